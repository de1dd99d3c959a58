package zenvoza.cloudpick.utils.enums;

/**
 * Feedback types of the feedback insert call.
 */
public enum FeedbackType {
    /**
     * An appeal against an order, the same code as the order feedback type (FeedbackTypeEnum.Feedback_3).
     */
    APPEAL("3");

    private final String code;

    FeedbackType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
