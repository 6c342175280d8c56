/*
 * Keeps a static, insertion-ordered table from a one-character province abbreviation to the plate
 * letters allowed after it, and fills it lazily. getKey fills the table on first use. getValue
 * only looks a key up and never fills the table, so it returns null until getKey or init has run,
 * and also for any unknown key.
 */
package cc.tting.tools.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市简称.
 */
public class CityAbbreviation {

    /**
     * 城市简称Map:key代表省份简称，value代表车牌可用的字母
     */
    public static Map<String, String> data = new LinkedHashMap<>();

    /**
     * 初始化City
     */

    public static void init() {
        // Calling init again puts the same 31 keys and overwrites each value with the same
        // letters, so init alone never grows the map past 31 entries.
        data.put("冀", "ABCDEFGHJKLNPQRST");
        data.put("辽", "ABCDEFGHJKLMNP");
        data.put("皖", "ABCDEFGHJKLMNPQR");
        data.put("苏", "ABCDEFGHJKL");
        data.put("鄂", "ABCDEFGHJKLMNPQ");
        data.put("晋", "ABCDEFGHJKLM");
        data.put("吉", "ABCDEFGH");
        data.put("粤", "ABCDEFGHJKLMNPQRSTUV");
        data.put("宁", "ABCD");
        data.put("京", "ABCD");
        data.put("豫", "ABCDEFGHJKLMNPQRS");
        data.put("黑", "ABCDEFGHJKLMNP");
        data.put("鲁", "ABCDEFGHJKLMNPQRS");
        data.put("浙", "ABCDEFGHJKL");
        data.put("桂", "ABCDEFGHJKLMNP");
        data.put("蒙", "ABCDEFGHJKL");
        data.put("闽", "ABCDEFGHJ");
        data.put("川", "ACDEFGHJKLMNPQRSTUVW");
        data.put("渝", "ABCFGH");
        data.put("津", "ACDE");
        data.put("云", "ABCDEFGHJKLMNPQRS");
        data.put("湘", "ABCDEFGHJKLMNP");
        data.put("新", "ABCDEFGHJKLMNPQR");
        data.put("赣", "ABCDEFGHJKL");
        data.put("甘", "ABCDEFGHJKLMNP");
        data.put("陕", "ABCDEFGHJK");
        data.put("贵", "ABCDEFGHJ");
        data.put("青", "ABCDEFGH");
        data.put("藏", "ABCDEFG");
        data.put("琼", "ABC");
        data.put("沪", "ABCD");
    }

    /**
     * 获取汉字Key
     *
     * @return city key
     */
    public static List<String> getKey() {
        // The empty check is the only place that triggers init. A first call returns all 31 keys
        // in the order init adds them, from 冀 to 沪.
        if (data.size() == 0) {
            init();
        }
        List<String> result = new ArrayList<String>();
        for (String key : data.keySet()) {
            result.add(key);
        }
        return result;
    }

    /**
     * 获取字母Value
     *
     * @param key 汉字City
     * @return string
     */
    public static String getValue(String key) {
        return data.get(key);
    }
}
