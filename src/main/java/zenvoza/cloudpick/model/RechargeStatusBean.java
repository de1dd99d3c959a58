package zenvoza.cloudpick.model;

/**
 * Reply of the order info request made after paying a recharge order; data.status is "success"
 * once paid.
 */
public class RechargeStatusBean {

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

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
