package zenvoza.cloudpick.model;

/**
 * State of a face-binding request: status is one of BindFaceResultEnum's codes, result the reason
 * of a failure.
 */
public class BindFaceResultBean extends Model {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
