package zenvoza.cloudpick.model;

/**
 * Reply of the recharge order request; data.orderId is the new order.
 */
public class RechargeResultRequest {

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

        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
