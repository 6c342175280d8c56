/*
 * One form field, read directly as key and value by the request builders in this package.
 */
package com.gt.utils.http;

public class Param {
    String key;
    String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
