package zenvoza.cloudpick.model;

import java.util.List;
import java.util.Map;

/**
 * Reply of the recharge package list: the packages and the coupons keyed by goods id.
 */
public class RechargeListRequest {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Map<String, CouponBean> couponMap;
        private List<RechargeGoodsBean> mktGoodsModels;

        public Map<String, CouponBean> getCouponMap() {
            return couponMap;
        }

        public List<RechargeGoodsBean> getMktGoodsModels() {
            return mktGoodsModels;
        }
    }
}
