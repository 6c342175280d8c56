/*
 * Declares an empty class with no fields or methods.
 */
package cc.tting.tools.pojo;

public class ParkRecord {
}
