package zenvoza.cloudpick.model;

/**
 * One entry of the points flow. score is text such as "20" (earned) or "-50" (spent).
 */
public class IntegralFlowBean {

    private String scoreTime;
    private String desc;
    private String score;

    public String getScoreTime() {
        return scoreTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getScore() {
        return score;
    }
}
