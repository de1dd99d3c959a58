package zenvoza.cloudpick.model;

/**
 * The overall comment score of a goods item, in stars.
 */
public class GoodsScoreBean {

    private float commentScore;

    public float getCommentScore() {
        return commentScore;
    }
}
