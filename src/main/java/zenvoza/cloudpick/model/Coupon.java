package zenvoza.cloudpick.model;

/**
 * A coupon of the user. Dates are "yyyy-MM-dd HH:mm:ss"; scence picks the colour of the amount
 * ("1" to "4") or, as "#" followed by a URL, an image shown instead of the amount.
 */
public class Coupon {

    private String couponName;
    private String couponDesc;
    private String showAmount;
    private String fromDate;
    private String toDate;
    private String scence = "";

    public String getCouponName() {
        return couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getScence() {
        return scence == null ? "" : scence;
    }
}
