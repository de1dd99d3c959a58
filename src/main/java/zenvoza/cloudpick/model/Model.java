package zenvoza.cloudpick.model;

/**
 * Common reply fields of the beans parsed on their own (code "0000" = success, message).
 */
public class Model extends BaseModel {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
