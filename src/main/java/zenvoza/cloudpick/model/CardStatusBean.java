package zenvoza.cloudpick.model;

/**
 * Reply of switching a stored-value card on or off.
 */
public class CardStatusBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
