/*
 * Holds the app's shared keys, request codes and server endpoints. getURL builds an address from a
 * stored environment host when one is set, and from Host otherwise. The URL_ constants, by
 * contrast, are concatenated with Host when the class initialises, so they ignore that stored
 * override. Endpoints containing %s are templates that callers fill in order, for example with
 * String.format, before sending. The KEY_ strings name entries in stored data or request and
 * response fields, and several of them share a string value.
 */
package zenvoza.cloudpick.utils;

import android.Manifest;
import android.text.TextUtils;
import android.text.format.DateUtils;

public class Constants {

    /**
     * Tag string for log output.
     */
    public static final String LOG_TAG = "Cloudpick";

    /**
     * Scheme used to build the LINK_TO_ deep links near the end of the class.
     */
    public static final String APP_SCHEME = "zenvoza";
    public static final String APP_NAMESPACE = "com.cloudpick.zenvoza";

    /**
     * 获取完整URL
     *
     * @param urlPath
     * @return
     */
    public static String getURL(String urlPath) {
        // KEY_ENV_HOST is looked up in AppData. With stored host H and path /p the result is H/p.
        // TextUtils.isEmpty treats null like an empty string, so a missing entry falls back to
        // Host.
        String baseUrl = AppData.getAppData().getAsString(KEY_ENV_HOST);
        if (TextUtils.isEmpty(baseUrl)) {
            return Host + urlPath;

        } else {
            return baseUrl + urlPath;
        }

    }

    /**
     * AppData key under which an alternative server host may be stored for getURL.
     */
    public static final String KEY_ENV_HOST = "env";

    /**
     * Keys for remembering the most recent app version and where to fetch it.
     */
    public static final String VERSION_RECENT = "VERSION_RECENT";
    public static final String VERSION_RECENT_URL = "VERSION_RECENT_URL";


    /**
     * 服务器域名
     */
    public static final String Host = Constants2.Host;

    /**
     * 请求响应成功
     */
    public static final String RESP_SUCCESS = "0000";

    /**
     * 定时刷新session时间
     */
    public static final Integer REFRESH_QRCODE_INTERVAL = (int) (2 * DateUtils.MINUTE_IN_MILLIS);

    /**
     * Keys for update-check state and for whether a face is registered.
     */
    public static final String HAS_NEW_VERSION = "has_new_version";
    public static final String UPDATE_VERSION_TIME = "update_version_time";
    public static final String HAS_FACE = "has_face";

    public static final String KEY_USER_DEFAULT_ICON = "KEY_USER_DEFAULT_ICON";
    public static final String KEY_ACCOUNT_Method = "accountMethod";

    /**
     * 首页
     */
    public static final int INDEX_FRAG_QRCODE = 0;
    /**
     * 商品
     */
    public static final int INDEX_FRAG_GOODS = 1;
    /**
     * 购物车
     */
    public static final int INDEX_FRAG_ORDERS = 1;
    /**
     * 我的
     */
    public static final int INDEX_FRAG_UCENTER = 2;

    /**
     * Request code for the runtime permission request over the permissions array below.
     */
    public static final int PERMISSION_REQUEST = 10000;
    /**
     * Request code for camera results; the value is written in hex.
     */
    public static final int REQUEST_CODE_CAMERA = 0x29a;

    /**
     * Key recording whether the push subscriber id has been registered.
     */
    public static final String KEY_SUBSCRIBER_ID_REGIST_STATUS = "subscriberIdRegisted";
    /**
     * Keys for the login token and for user, language and store details that go with it.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LANG = "lang";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_STORE_ID = "storeId";
    public static final String KEY_USER_ID = "userId";

    public static final String KEY_PAY_TYPE = "payType";

    /**
     * The key constant name and its string differ: the value looked up or sent is receiverId.
     */
    public static final String KEY_SUBSCRIBER_ID = "receiverId";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_GOODS_ID = "goodsId";
    public static final String KEY_GOODS_SCORE = "score";
    public static final String KEY_PIC_URL = "picUrl";
    /**
     * Holds the same string as KEY_NICK_NAME, so both constants address one entry.
     */
    public static final String KEY_NICKNAME = "nickName";
    public static final String KEY_USER_ICON = "userIcon";
    public static final String KEY_COMMENT = "comment";

    /**
     * 推送类型
     */
    public static final String KEY_PUSH_TYPE = "type";
    /**
     * Key carrying the push SDK app key.
     */
    public static final String KEY_JPUSH_APPKEY = "appkey";

    /**
     * 返回状态
     */
    public static final String KEY_TRADE_STATUS = "transStatus";

    /**
     * token 到期时间
     */
    public static final String KEY_TOKEN_EXPIREDIN = "expiredIn";

    /**
     * Keys for the entry and captcha addresses.
     */
    public static final String KEY_ENTRY_URL = "entryUrl";
    public static final String KEY_CAPTCHA_URL = "captchaUrl";

    /**
     * 分页内容
     */
    public static final String PAGE_NUM = "pageNum";
    /**
     * Paging parameter names; ORDER_PAGE_SIZE gives the page size used for order queries.
     */
    public static final String PAGE_SIZE = "pageSize";

    /**
     * 订单查询分页数量
     */
    public static final Integer ORDER_PAGE_SIZE = 10;

    /**
     * Key flagging whether a coupon is present.
     */
    public static final String KEY_HAS_COUPON = "coupon";

    /**
     * 用户信息
     */
    public static final String KEY_USER_INFO = "userInfo";


    //首页滚动图
    public static final String URL_BANNER = Host + "/cloudpick/rest/api/v1/cms/content/query";
    //优惠信息
    public static final String URL_PREFERENTIAL_GOODS = Host + "/cloudpick/rest/api/v1/cms/query?reqId=2cc90938028e4b0fac0464d436da1471";
    // 二维码首页
    public static final String URL_QRCODE = Host + "/cloudpick/rest/api/v1/logon/qrcode";
    //红包
    public static final String URL_SHARE_INFO = Host + "/cloudpick/rest/api/v1/cms/query?reqId=ffebd118569b46e3ac146c0a200396b7";
    //每日签到
    public static final String URL_DAILY_BONUS = Host + "/erp/rest/market/scan";
    //发送短信
    public static final String URL_SENDSMS_V2 = Host + "/cloudpick/rest/api/v1/logon/sendsmsV2";
    //线下登录
    public static final String URL_ENTRY = Host + "/cloudpick/rest/api/v1/logon/entry";
    // 上传设备信息
    public static final String URL_UPLOAD_DEVICE_INFO = Host + "/cloudpick/rest/api/v1/user/%s/device";
    //刷新验证码
    public static final String URL_REFRESH_CAPTCHA = Host + "/cloudpick/rest/api/v1/logon/captcha";
    //优惠列表
    public static final String URL_COUPON = Host + "/erp/rest/api/v1/market/coupon/%s/list";
    /**
     * Two %s placeholders, filled in the order they appear.
     */
    public static final String URL_GET_COUPON = Host + "/cloudpick/rest/api/v1/coupon/%s/%s";
    /**
     * 该接口用于查询APP最新版本
     */
    public static final String URL_APP_VERSION = Host + "/cloudpick/rest/api/v2/app/version";
    /**
     * 解绑设备
     */
    public static final String URL_DUT_UNSIGN = Host + "/cloudpick/rest/api/v1/dut/unsign";
    /**
     * 设备列表
     */
    public static final String URL_DUT_LIST = Host + "/cloudpick/rest/api/v1/dut/%s/list";
    /***
     * 提交问题
     */
    public static final String URL_FEEDBACK_INSERT = Host + "/cloudpick/rest/api/v1/feedback/insert";
    /***
     * 绑定人脸
     */
    public static final String URL_USER_FACE = Constants2.Host + "/cloudpick/rest/api/v1/user/%s/userFace";

    /**
     * 订单
     */
    public static final String URL_ORDERS = Host + "/cloudpick/rest/api/v1/order/%s";
    /**
     * %s is filled with a trade identifier placed in the path.
     */
    public static final String TRADE_INFO = Host + "/cloudpick/rest/api/v1/trade/%s/info";

    /**
     * Goods query endpoint; this and the comment endpoints below take no placeholders.
     */
    public static final String URL_GOODS_INFO = Host + "/cloudpick/rest/api/v1/goods/query";

    /**
     * 通知后台刷新本地缓存的头像
     */
    public static final String URL_NOTIFY_UPLOAD_ICON = Host + "/cloudpick/rest/api/v1/user/%s/resource";


    /**
     * 短信通知
     */
    public static final String QUERY_SMS_NOTIFACATION = Host + "/cloudpick/rest/api/v1/user/settings/info";
    /**
     * Pairs with QUERY_SMS_NOTIFACATION: one reads the user's notification settings, the other
     * writes them.
     */
    public static final String UPDATE_SMS_NOTIFACATION = Host + "/cloudpick/rest/api/v1/user/settings/addOrUpdate";

    /**
     * Order deletion endpoint; the order is not part of the path.
     */
    public static final String URL_ORDER_DELTE = Host + "/cloudpick/rest/api/v1/order/delete";

    /***
     * 查询问题
     */
    public static final String URL_FEEDBACK_QUERY = Host + "/cloudpick/rest/api/v1/feedback/select/%s";
    /**
     * 优惠券
     */
    public static final String URL_ORDER_DISCOUNT = Host + "/erp/rest/operator/api/v1/market/display/search";
    /**
     * Same path template as URL_RECHASGE_STATUS further down.
     */
    public static final String URL_ORDER_INFO = Host + "/cloudpick/rest/api/v1/order/%s/info";
    /**
     * Comment, score and comment-upload endpoints for goods, all without placeholders.
     */
    public static final String URL_GOODS_COMMENT = Host + "/cloudpick/rest/api/v1/goods/comment/query";
    public static final String URL_GOODS_SCORE = Host + "/cloudpick/rest/api/v1/goods/comment/score/query";
    public static final String UPLOAD_COMMENT = Host + "/cloudpick/rest/api/v1/goods/comment/insert";

    /**
     * erp-用户信息
     */
    public static final String URL_USER_INFO = Host + "/cloudpick/rest/api/v1/user/%s/getNormalUser";
    /**
     * Same path template as URL_GET_USERINFO further down.
     */
    public static final String URL_GET_USER_INFO = Host + "/cloudpick/rest/api/v1/user/%s/get";

    /**
     * 一人一面注册
     */
    public static final String URL_CFG = Host + "/sto/rest//admin/api/v1/cloud/cfg";

    /**
     * mainActivity
     */
    //store list
    public static final String URL_STORE_LIST = Host + "/cloudpick/rest/api/v1/goodsdisplay/store/list";

    //goods type
    public static final String URL_GOODS_TYPE = Host + "/cloudpick/rest/api/v1/goodsdisplay/%s/goodsTypes";

    //goods list
    public static final String URL_GOODS_LIST = Host + "/cloudpick/rest/api/v1/goodsdisplay/%s/type/%s/goodslist";

    //版本维护
    public static final String URL_VERSION = Host + "/cloudpick/rest/api/v1/cms/app/version";

    //卡券信息
    public static final String URL_USER_CARDS = Host + "/erp/rest/api/v1/market/card/%s";
    /**
     * %s selects which card is switched.
     */
    public static final String URL_CARD_ON_OFF = Host + "/erp/rest/api/v1/market/card/switch/%s";
    /**
     * Card flow endpoints for the card section, on two different service paths.
     */
    public static final String URL_CARD_FLOW = Host + "/erp/rest/api/v1/market/card/flow";
    public static final String URL_CARD_DISCOUNT_FLOW = Host + "/erp/rest/operator/api/v1/market/recharge_code/flow/list";

    /**
     * -------------<支付相关接口>-------------
     */
    //ccess token
    public static final String URL_CACCESS_TOKEN = Host + "/cloudpick/rest/api/v1/dut/sign";

    //获取支付参数
    public static final String URL_ACCOUNT_METHOD = Host + "/cloudpick/rest/api/v1/ntt/sign/notify";
    //grabpay
    public static final String URL_GRAB_PAY = Host + "/cloudpick/rest/api/v1/grabpay/sign";
    /**
     * Same address as URL_CACCESS_TOKEN.
     */
    public static final String URL_PAY_SIGN = Host + "/cloudpick/rest/api/v1/dut/sign";

    //querykey
    public static final String URL_QUERY_3D_KEY = Host + "/cloudpick/rest/operator/api/v1/mcp/arg/config/get";

    /**
     * Endpoint that takes payment details after an Adyen step.
     */
    public static final String URL_PAY_SIGN_DETAILS = Host + "/cloudpick/rest/api/v1/adyen/payments/details";

    //paytype
    public static final String URL_PAYTYPE_AVAILABLE = Host + "/cloudpick/rest/api/v1/pay/payType/available";
    /**
     * Built from Constants2.Host directly, which holds the same value as Host.
     */
    public static final String URL_VERIFY_PAYLOAD = Constants2.Host + "/cloudpick/rest/api/v1/adyen/verifyresult";

    //setting default paytype
    public static final String URL_DEFAULT_PAYTYPE = Host + "/cloudpick/rest/api/v1/user/favor/payType/add";

    /**
     * -------------<grabpay接口>-------------
     */
    public static final String URL_GRAB_PAY_CUSTOMER = Host + "/cloudpick/rest/api/v1/order/%s/tryPay";

    /**
     * Same address as URL_RECHASGE in the recharge block.
     */
    public static final String URL_TRADE_PAY = Host + "/cloudpick/rest/api/v1/trade/pay";

    /**
     * -------------<人脸1u1注册>-------------
     */
    public static final String URL_USER_FACE_DEL = Host + "/cloudpick/rest/api/v1/user/%s/delFace";
    /**
     * Second face-deletion endpoint, alongside the user-scoped URL_USER_FACE_DEL.
     */
    public static final String URL_USER_FACE_DEL_2 = Host + "/cloudpick/rest/api/v1/sos/operation/apply/face/delete";
    /**
     * Face-related store and resource endpoints.
     */
    public static final String URL_FACE_STORE = Host + "/sto/rest/api/v1/store/face";
    /**
     * Face binding appears both as a user-scoped path with %s and as an operation-apply path;
     * URL_FACE_BIND_RESULT shares that operation-apply prefix.
     */
    public static final String URL_FACE_BIND = Host + "/cloudpick/rest/api/v1/user/%s/creditFace";
    public static final String URL_FACE_BIND_2 = Host + "/cloudpick/rest/api/v1/sos/operation/apply/face/register";
    public static final String URL_FACE_BIND_RESULT = Host + "/cloudpick/rest/api/v1/sos/operation/apply";
    /**
     * Resource signing endpoint on the same service as URL_FACE_STORE.
     */
    public static final String URL_ICON_SIGN = Host + "/sto/rest/api/v1/resource/sign";

    /**
     * -------------<客服系统接口>-------------
     */
    public static final String URL_FEEDBACK = Host + "/cloudpick/rest/operator/api/v1/fbk/feedback";
    /**
     * Same address as URL_FEEDBACK; likewise URL_FEEDBACK_DETAIL and URL_FEEDBACK_REPLY share one
     * address.
     */
    public static final String URL_FEEDBACK_LIST = Host + "/cloudpick/rest/operator/api/v1/fbk/feedback";
    public static final String URL_FEEDBACK_DETAIL = Host + "/cloudpick/rest/operator/api/v1/fbk/reply";
    public static final String URL_FEEDBACK_REPLY = Host + "/cloudpick/rest/operator/api/v1/fbk/reply";
    /**
     * Close, evaluate and mark-read endpoints for feedback threads.
     */
    public static final String URL_FEEDBACK_CLOSE = Host + "/cloudpick/rest/operator/api/v1/fbk/closed";
    public static final String URL_FEEDBACK_EVALUATE = Host + "/cloudpick/rest/operator/api/v1/fbk/evaluate";
    public static final String URL_FEEDBACK_READ = Host + "/cloudpick/rest/operator/api/v1/fbk/read";

    /**
     * -------------<退出登录接口>-------------
     */
    public static final String URL_SKD_INFO = Host + "/cloudpick/rest/api/v1/logon/sdkInfo";
    /**
     * Logout endpoint, listed next to the SDK info endpoint.
     */
    public static final String URL_LOGOUT = Host + "/cloudpick/rest/api/v1/logon/out";

    /**
     * ----------------------------<积分商城>-----------------------------------------------
     */
    //积分分类
    public static final String URL_INTEGRAL_CATEGORY = Host + "/erp/rest/api/v1/mkt/score/catelog/list";
    //积分方案
    public static final String URL_INTEGRAL_PROGRAMME = Host + "/erp/rest/api/v1/mkt/score/product/list";
    //积分兑换记录
    public static final String URL_INTEGRAL_RECORD = Host + "/erp/rest/api/v1/mkt/score/record/list";
    //积分兑换
    public static final String URL_INTEGRAL_EXCHANGE = Host + "/erp/rest/api/v1/mkt/score/exchange";
    //用户总积分
    public static final String URL_USER_INTEGRAL = Host + "/erp/rest/api/v1/mkt/score/user";
    //积分流水
    public static final String URL_INTEGRAL_FLOW = Host + "/erp/rest/api/v1/mkt/score/flow";
    //积分规则
    public static final String URL_INTEGRAL_RULE = Host + "/erp/rest/api/v1/mkt/score/flow";
    //查询下一次积分过期值和过期时间
    public static final String URL_Expiring_Score = Host + "/erp/rest/api/v1/mkt/score/getExpiringScore";
    /**
     * ----------------------------<余额充值>-----------------------------------------------
     */
    //charge list
    public static final String URL_RECHASGE_LIST = Host + "/erp/rest/api/v1/market/goods/list";
    //balance
    public static final String URL_RECHASGE_BALANCE = Host + "/erp/rest/operator/api/v1/account/balance";
    //credit order id
    public static final String URL_RECHASGE_ORDER = Host + "/cloudpick/rest/api/v1/trade/market/order";
    //rechase pay
    public static final String URL_RECHASGE = Host + "/cloudpick/rest/api/v1/trade/pay";
    //order status
    public static final String URL_RECHASGE_STATUS = Host + "/cloudpick/rest/api/v1/order/%s/info";
    //paytype
    public static final String URL_PAY_TYPE = Host + "/cloudpick/rest/api/v1/trade/list/pay/type";
    // 流水查询
    public static final String URL_RECHARGE_FLOW = Host + "/erp/rest/operator/api/v1/account/flow";
    /***
     *个人信息查询
     */
    public static final String URL_GET_USERINFO = Host + "/cloudpick/rest/api/v1/user/%s/get";
    /***
     *个人信息保存
     */
    public static final String URL_SAVE_USERINFO = Host + "/cloudpick/rest/api/v1/user/%s/userInfo";

    /**
     * -------------<设备购买>-------------
     */
    //货道数据
    public static final String URL_COFFEE_GOODS = Host + "/cloudpick/rest/api/v1/devicePurchase/%s/goodsList";
    //购买商品
    public static final String URL_COFFEE_GOODS_PAY = Host + "/cloudpick/rest/api/v1/devicePurchase/%s/createAndPay";
    //预创建设备订单
    public static final String URL_CREATE_DEVICE_ORDER_ID = Host + "/cloudpick/rest/api/v1/devicePurchase/%s/orderId";
    /**
     * 需要检测的权限列表
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE
    };

    public static final String LINK_TO_GUIDE = Constants.APP_SCHEME + "://OperationGuide";
    public static final String LINK_TO_STORE_LIST = Constants.APP_SCHEME + "://storeList";
    /**
     * Fixed addresses of the terms and policy web pages.
     */
    public static final String WEB_TC = "http://www.site-pages.example/static/Revised_T&Cs.html";
    public static final String WEB_PP = "http://www.site-pages.example/static/Protection_Policy.html";

    /**
     * Coupon type value and the key under which a coupon type is passed.
     */
    public static final String COUPON_TYPE_EMPLOYEE = "ZENVOZA_EMPLOYEE";
    public static final String KEY_COUPON_TYPE = "couponType";

    /***
     * 优惠券状态
     */
    public static final String TYPE_COUPON_UNUSED="list";
    /**
     * Status values for the coupon list; the unused status is sent as list.
     */
    public static final String TYPE_COUPON_USED="used";
    public static final String TYPE_COUPON_OUTTIME="outoftime";
}
