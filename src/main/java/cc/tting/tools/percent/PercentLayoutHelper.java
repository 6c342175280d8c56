/*
 * Static screen width; it is 0 until assigned, so getRealPx returns 0 before that.
 */
package cc.tting.tools.percent;

/**
 * 屏幕宽度，CommonUtil.getRealPx 以它换算设计稿尺寸
 */
public class PercentLayoutHelper {
    public static int screenWidth;
}
