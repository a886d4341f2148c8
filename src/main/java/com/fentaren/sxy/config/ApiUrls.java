/*
 * Lists the backend endpoints as host-less paths beginning with a slash, so a caller has to put a
 * host in front. Most share the /apiTwoPOne prefix, while NEWS_STATUS_UPDATE sits under
 * /userCenter instead. LOGIN, REGISTER, SMS_SEND and MEMBER_VIEW are not final and can be
 * reassigned at runtime, and ORDER_ID_CARD and ORDER_ID_CARD_ALT hold the same path.
 */
package com.fentaren.sxy.config;

/**
 * 描述:接口Urls
 */
public class ApiUrls {

    /**
     * 提交支付
     */
    public static final String PAY_DO = "/apiTwoPOne/pay/do-pay";

    /**
     * 视频列表
     */
    public static final String VIDEO_LIST = "/apiTwoPOne/video/video-list";


    /**
     * 视频播放权限获取
     */
    public static final String VIDEO_PLAY_AUTH = "/apiTwoPOne/video/get-play-auth";


    /**
     * 实名认证
     */
    public static final String ORDER_ID_CARD = "/apiTwoPOne/order/id-card";

    /**
     * 获取通知列表
     */
    public static final String NEWS_LIST = "/apiTwoPOne/user-news/news-list";

    /**
     * Deletion path in the same user-news group as NEWS_LIST.
     */
    public static final String NEWS_DELETE = "/apiTwoPOne/user-news/delete-news";

    /**
     * Read-state update path, also in the user-news group.
     */
    public static final String NEWS_UPDATE_READ = "/apiTwoPOne/user-news/update-read";
    /**
     * 检查版本
     */
    public static final String HOME_VERSION = "/apiTwoPOne/home/getversion";

    /**
     * 实名认证修改
     */
    public static final String ID_CARD_EDIT = "/apiTwoPOne/user-idcard/edit";

    /**
     * Member-group path next to LOGIN and REGISTER.
     */
    public static final String FIND_PASS = "/apiTwoPOne/member/find-pass";

    /**
     * 检测视频订单
     */
    public static final String CHECK_VIDEO_ORDER = "/apiTwoPOne/order/check-video-order";


    /**
     * Unread check in the user-news group, beside NEWS_LIST and NEWS_UPDATE_READ.
     */
    public static final String NEWS_CHECK_UNREAD = "/apiTwoPOne/user-news/check-unread";
    /**
     * 通知中心 :更新消息状态
     */
    public static final String NEWS_STATUS_UPDATE = "/userCenter/newsCenter/newsPush/updateNewsStatus";


    /**
     * Pay-group path alongside PAY_DO, PAY_BEGIN and PAY_READY.
     */
    public static final String PAY_REPLACE = "/apiTwoPOne/pay/replace-pay";

    public static final String PAY_BEGIN = "/apiTwoPOne/pay/pay-begin";

    /**
     * Single-order view under my-order, the group that also holds the order list paths such as
     * ORDER_PAID_LIST.
     */
    public static final String MY_ORDER_VIEW = "/apiTwoPOne/my-order/view";

    /**
     * 用户登录
     */
    public static String LOGIN = "/apiTwoPOne/member/login";

    /**
     * 用户注册
     */
    public static String REGISTER = "/apiTwoPOne/member/register";

    /**
     * 短信发送
     */
    public static String SMS_SEND = "/apiTwoPOne/sms/send";

    /**
     * 获取用户信息
     */
    public static String MEMBER_VIEW = "/apiTwoPOne/member/view";

    /**
     * 首页数据接口
     */
    public static final String HOME_INDEX = "/apiTwoPOne/home/index";

    /**
     * 课程列表
     */
    public static final String HOME_CLASS_LIST = "/apiTwoPOne/home/class-list";

    /**
     * 创建支付预订单地址
     */

    public static final String ORDER_APP_PAY = "/apiTwoPOne/order/app_pay";

    /**
     * 证件信息选择
     */
    public static final String ORDER_ID_CARD_ALT = "/apiTwoPOne/order/id-card";

    /**
     * 创建订单
     */
    public static final String ORDER_CREATE = "/apiTwoPOne/order/create";

    /**
     * Video order creation path, separate from ORDER_CREATE in the same order group.
     */
    public static final String ORDER_VIDEO_CREATE = "/apiTwoPOne/order/video-create";

    /**
     * 判断是否可以下单
     */
    public static final String ORDER_CHECK = "/apiTwoPOne/order/check";

    /**
     * 课程详细信息
     */
    public static final String CLASS_DETAIL = "/apiTwoPOne/class/class-detail";
    /**
     * 退款列表查询接口
     */
    public static final String REFUND_LIST = "/apiTwoPOne/my-order/refund-list";

    /**
     * 课程订单已支付列表查询接口
     */
    public static final String ORDER_PAID_LIST = "/apiTwoPOne/my-order/had-pay";

    /**
     * 课程订单待支付列表查询
     */
    public static final String ORDER_WAIT_PAY_LIST = "/apiTwoPOne/my-order/wait-pay";

    /**
     * 课程订单未开始列表查询
     */
    public static final String ORDER_NOT_BEGIN_LIST = "/apiTwoPOne/my-order/not-begin";

    /**
     * 课程订单进行中列表查询
     */
    public static final String ORDER_BEGINNING_LIST = "/apiTwoPOne/my-order/beginning";

    /**
     * 课程订单已结束列表查询
     */
    public static final String ORDER_END_LIST = "/apiTwoPOne/my-order/end";

    /**
     * 课程订单已关闭列表查询
     */
    public static final String ORDER_CLOSE_LIST = "/apiTwoPOne/my-order/close";

    /**
     * 视频详细信息
     */
    public static final String VIDEO_DETAIL = "/apiTwoPOne/video/video-detail";
    /**
     * 支付准备
     */
    public static final String PAY_READY = "/apiTwoPOne/pay/pay-ready";
}
