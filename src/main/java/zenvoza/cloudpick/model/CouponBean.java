package zenvoza.cloudpick.model;

/**
 * Coupon attached to a recharge package, keyed by goods id in RechargeListRequest's couponMap.
 */
public class CouponBean {

    private String couponName;

    public String getCouponName() {
        return couponName;
    }
}
