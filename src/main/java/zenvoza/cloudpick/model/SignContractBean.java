package zenvoza.cloudpick.model;

/**
 * Reply of the Adyen card signing request. data.signRequestInfo is a JSON string that parses to
 * SignRequestInfoBean.
 */
public class SignContractBean {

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

        private String signRequestInfo;

        public String getSignRequestInfo() {
            return signRequestInfo;
        }
    }
}
