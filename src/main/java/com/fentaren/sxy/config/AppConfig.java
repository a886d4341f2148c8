/*
 * Picks the API host and H5 base address from App.appStatus and holds shared preference keys,
 * data-type codes and fixed constants. getHostURL is evaluated on each call, while H5_BASE_URL is
 * fixed once when the class is initialized and ignores the api.host property.
 */
package com.fentaren.sxy.config;

import com.fentaren.sxy.app.App;

/**
 * 描述：app-配置
 */
public class AppConfig {

    /**
     * A non-null api.host system property wins; otherwise appStatus 1 gives online, 2 dev, 3 test,
     * 4 pre, and any other value falls back to online. Example: appStatus 3 with no property
     * returns the test host on port 8034.
     */
    public static String getHostURL() {
        if (System.getProperty("api.host") != null) return System.getProperty("api.host");
        if (App.appStatus == 1) {
            // 正式地址
            return AppConfig.API_HOST_ONLINE;
        } else if (App.appStatus == 2) {
            return AppConfig.API_HOST_DEV;
        }else if (App.appStatus == 3) {
            return AppConfig.API_HOST_TEST;
        }else if (App.appStatus == 4) {
            return AppConfig.API_HOST_PRE;
        }
        return AppConfig.API_HOST_ONLINE;

    }

    public static final String MEMBER_CODE_PARAM = "H5?memberCode";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String ADDRESS = "address";
    public static final String CITY_CODE = "city_code";
    public static final String CITY = "city";
    public static final String CURR_CITY_NAME = "curr_city_name";
    public static final String CURR_CITY_CODE = "curr_city_code";
    public static final String LOGIN_KEY = "login_key";
    public static final String LOGIN_USER_NAME = "login_user_name";
    /**
     * 极光推送  注册ID
     */
    public static final String REGISTER_ID_KEY = "registerid_key";
    public static final String REGISTER_ID = "registerid";

    /**
     * 视频播放  移动网络播放保存KEY
     */
    public static final String VIDEO_NET_KEY = "video_net_key";
    public static final String VIDEO_NET_PLAY = "video_net_play";

    //生产接口地址
    public static final String API_HOST_ONLINE = "https://api.company.example";

    //开发接口地址
    public static final String API_HOST_DEV = "https://devapi.company.example";

    //测试接口地址
    public static final String API_HOST_TEST = "https://testapi.company.example:8034";

    //预览地址
    public static final String API_HOST_PRE = "https://preapi.company.example";

    public static final int DATA_TYPE_DEFAULT = 0;
    public static final int DATA_TYPE_ONE = 1;
    public static final int DATA_TYPE_THREE = 3;
    /**
     * BrowserActivity loads its Intent URL only when the dataType extra equals this value.
     */
    public static final int DATA_TYPE_BROWSER = 4;

//     H5基础地址
    public static final String  H5_BASE_URL = App.appStatus == 1 ? "http://h5.company.example/" : (App.appStatus == 2 ? "http://apptest.company.example/" : (App.appStatus == 3 ? "http://app.company.example:8033/" : (App.appStatus == 4 ? "http://h5pre.company.example/" : "http://h5.company.example/")));

    // 服务电话
    public static final String SERVICE_PHONE = "400-000-0000";

}
