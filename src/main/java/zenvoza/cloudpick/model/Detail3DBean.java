package zenvoza.cloudpick.model;

/**
 * Reply of the 3-D Secure details request (adyen/payments/details).
 */
public class Detail3DBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
