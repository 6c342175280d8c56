package cc.tting.tools.common;

/**
 * 常量管理类.
 */
public class Constants {

    /**
     * 上传地址URL
     */
    public static String UPLOADURL = "http://server.example:84/";

    /**
     * 接口地址URL
     */
    public static final String SERVERURL = "http://server.example/";

    /**
     * 验证码图片URL
     */
    public static final String AUTHCODEURL = "http://server.example:9090/image";

    /**
     * 线上测试接口地址URL
     */
    public static final String TESTSERVERURL = "" ;

    /**
     * 统计上报地址URL
     */
    public static final String REPORTURL = "http://report.example:9081/plaf-stat/report";

    /**
     * 有车
     */
    public static final String HASCAR = "1";

    /**
     * 无车
     */
    public static final String NOSCAR = "2";

    /**
     * 发生故障
     */
    public static final String FAULTCAR = "3";

    /**
     * 预约正常泊车
     */
    public static final String APPOINT_NORMAL = "1";

    /**
     * 预约续约泊车
     */
    public static final String APPOINT_RENEWAL = "2";

    /**
     * 预定
     */
    public static final String FEE_YU = "1";

    /**
     * 续
     */
    public static final String FEE_XU = "2";

    /**
     * 超时费用、补费、基本费用
     */
    public static final String FEE_CHAO = "3,6,7";

    /**
     * 退
     */
    public static final String FEE_TUI = "4";

    /**
     * 截
     */
    public static final String FEE_JIE = "5";

    /**
     * 惩罚/违约金
     */
    public static final String PUNISH_COST = "3";

    /**
     * 完成停车
     */
    public static final String FINISHPARKING = "3";

    /**
     * 自助充值
     */
    public static final String SELFRECHARGE = "1";

    /**
     * 微信支付
     */
    public static final String WEIXIN = "2";

    /**
     * 支付宝支付
     */
    public static final String ZHIFUBAO = "3";

    /**
     * 好友充值
     */
    public static final String FRIENDSRCHARGE = "3";

    /**
     * 其他充值
     */
    public static final String OTHERCHARGE = "2";

    /**
     * session的key
     */
    public static final String SESSIONID = "sessionid";

    /**
     * 登录用户名的key
     */
    public static final String LOGINNAME = "loginname";

    /**
     * 登录的结果信息key
     */
    public static final String LOGININFO = "login_info";

    /**
     * 密码两次MD5加密的key
     */
    public static final String PASSWDMD5 = "passwd_two_md5";

    /**
     * 包名
     */
    public static final String PACKAGENAME = "cc.tting.tools";

    /**
     * 是否是第一次支付的key
     */
    public static final String FIRSTPAY = "first_pay";

    /**
     * 计时器起始时间的key
     */
    public static final String STARTCOUNTER = "start_counter";

    /**
     * 最近一次选择车位号码的key
     */
    public static final String LASTSELECTPARKSPACENO = "last_select_park_space";

    /**
     * 崩溃保存日志文件夹
     */
    public static final String CRASHLOG = "crash_log";

    /**
     * 验证码 注册
     */
    public static final String PHONECODE_REGISTER = "1";

    /**
     * 验证码 更新
     */
    public static final String PHONECODE_UPDATE = "2";
}
