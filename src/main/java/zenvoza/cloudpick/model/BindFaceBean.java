package zenvoza.cloudpick.model;

/**
 * Reply to a face-binding request: the id to poll its result with.
 */
public class BindFaceBean extends Model {

    private String applyId;

    public String getApplyId() {
        return applyId;
    }
}
