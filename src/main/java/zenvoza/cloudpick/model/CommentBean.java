package zenvoza.cloudpick.model;

import java.util.List;

import zenvoza.cloudpick.utils.http.Response;

/**
 * One page of a goods item's comments, in data.
 */
public class CommentBean extends Response<List<CommentBean.DataBean>> {

    /**
     * One comment: the stars given, the commenter's mobile number and the text.
     */
    public static class DataBean {

        private float score;
        private String mobile;
        private String comment;

        public float getScore() {
            return score;
        }

        public String getMobile() {
            return mobile;
        }

        public String getComment() {
            return comment;
        }
    }
}
