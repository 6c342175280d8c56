/*
 * Holds process-wide static state for request code: the city code (default "340"), a cached
 * query-string suffix of device details, the last latitude and longitude, and a road list.
 * getCommonUrl and getCommonUrlLaLong both prepend "citycode=" to that suffix. Only getCommonUrl
 * builds the suffix when it is empty, through setCommonUrlParams, so the latitude variant carries
 * no device details until one of those two methods has run.
 */
package cc.tting.tools.common;

import android.content.Context;

import cc.tting.tools.App;
import cc.tting.tools.pojo.RoadWay;

import com.gt.utils.CommonUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 全局变量管理类.
 */
public class GlobalData {
    /**
     * 城市简码
     */
    private static String cityCode = "340";

    /**
     * 获取城市简码
     * @return 城市简码
     */
    public static String getCityCode() {
        return cityCode;
    }

    /**
     * 设置城市简码
     * @param cityCode 城市简码
     */
    public static void setCityCode(String cityCode) {
        GlobalData.cityCode = cityCode;
    }

    /**
     * 公共变量
     */
    private static String commonUrl = "";

    /**
     * 获取城市简码和固定参数
     * @return url
     */
    public static String getCommonUrl() {
        if (CommonUtil.isEmpty(commonUrl)) {
            commonUrl = setCommonUrlParams(App.getContext());
        }
        // With the default code this yields "citycode=340&mac=...&cid=...". The suffix is built
        // once and reused on later calls.
        return "citycode=" + getCityCode() + commonUrl;
    }

    /**
     * 获取城市简码和固定参数和经纬度
     * @return url
     */
    public static String getCommonUrlLaLong() {
        // An unset latitude or longitude is null, which string concatenation writes as the text
        // "null".
        return "citycode=" + getCityCode() + "&longitude=" + getLongitude() + "&latitude=" + getLatitude() + commonUrl;
    }

    /**
     * 纬度
     */
    private static String latitude;

    /**
     * 经度
     */
    private static String longitude;

    /**
     * 设置公共url
     * @param commonUrl url
     */
    public static void setCommonUrl(String commonUrl) {
        GlobalData.commonUrl = commonUrl;
    }

    /**
     * 获取纬度
     * @return 纬度
     */
    public static String getLatitude() {
        return latitude;
    }

    /**
     * 设置纬度
     * @param latitude 纬度
     */
    public static void setLatitude(String latitude) {
        GlobalData.latitude = latitude;
    }

    /**
     * 获取经度
     * @return 经度
     */
    public static String getLongitude() {
        return longitude;
    }

    /**
     * 设置经度
     * @param longitude 经度
     */
    public static void setLongitude(String longitude) {
        GlobalData.longitude = longitude;
    }

    /**
     * 设置公共url
     * @param context 上下文
     * @return url
     */
    public static String setCommonUrlParams(Context context) {
        // Each build draws a new random UUID for serial, so serial stays fixed while the cached
        // suffix is reused and changes only when this method runs again. The context supplies only
        // the version; cid is read through App.getContext().
        StringBuilder sb = new StringBuilder();
        sb.append("&mac=")
                .append(PhoneInfoUtil.getMac())
                .append("&version=")
                .append(PhoneInfoUtil.getVersion(context))
                .append("&resolution=")
                .append(PhoneInfoUtil.getResolution())
                .append("&model=")
                .append(PhoneInfoUtil.getPhoneModel())
                .append("&ip=")
                .append(PhoneInfoUtil.getPhoneIp())
                .append("&serial=")
                .append(UUID.randomUUID().toString())
                .append("&system=")
                .append(PhoneInfoUtil.getSystem())
                .append("&cid=")
                .append(RequestParams.getMetaData(App.getContext(), "CID"));
        // Stores the suffix itself, so calling this method directly also refreshes what both URL
        // getters append.
        setCommonUrl(sb.toString());
        return sb.toString();
    }

    /**
     * 道路
     */
    private static List<RoadWay> roadList = new ArrayList<>();

    /**
     * 获取道路
     * @return ArrayList
     */
    public static List<RoadWay> getRoadList() {
        // Returns the stored list itself, so a caller's changes are seen by every other caller
        // until setRoadList replaces the reference.
        return roadList;
    }

    /**
     * 设置道路名称
     * @param roadList ArrayList
     */
    public static void setRoadList(List<RoadWay> roadList) {
        GlobalData.roadList = roadList;
    }
}
