package zenvoza.cloudpick.model;

/**
 * Reply of a pay-type signing request (dut/sign).
 */
public class PayBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
