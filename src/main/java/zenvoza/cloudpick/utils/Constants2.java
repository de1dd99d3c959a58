package zenvoza.cloudpick.utils;

import android.text.TextUtils;

import zenvoza.cloudpick.utils.enums.ThirdType;

/**
 * Constants of this app flavour: backend host, channel, pay types, CMS ids.
 */
public class Constants2 {

    /**
     * Backend root, no trailing slash.
     */
    public static final String Host = "https://shop-api.example";

    /**
     * Channel id sent with the requests that name one.
     */
    public static final String CHANNEL = "cheers";

    public static final ThirdType PAY_TYPE = ThirdType.GRABPAY;
    public static final ThirdType PAY_TYPE_ADYEN = ThirdType.SUTD_ADYEN;

    /**
     * Store list page; empty would hide the store-list link.
     */
    public static final String URL_SHPS = "https://api.example/store/rest/api/v1/cms/content/query";

    /**
     * CMS placeholder of the store list.
     */
    public static final String storelist_id = "storelist";

    /**
     * @return the goods image URL pattern, %s = goods id, on the image host the config gave
     * (AppData "img"), else on Host
     */
    public static String getImgWithSuffix() {
        String imgHost = AppData.getAppData().getAsString("img");
        if (TextUtils.isEmpty(imgHost)) {
            imgHost = Constants.getURL("/img");
        }
        if (imgHost.endsWith("/")) {
            imgHost = imgHost.substring(0, imgHost.length() - 1);
        }
        return imgHost.replace("%", "%%") + "/goods/%s.png";
    }
}
