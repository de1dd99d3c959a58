package zenvoza.cloudpick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of one feedback thread, oldest first.
 */
public class FeedbackDetailBean extends Model {

    private List<FeedbackReplyListBean> feedbackReplyList;

    /**
     * Never null, and open to changes: the screen puts its own first reply in front.
     */
    public List<FeedbackReplyListBean> getFeedbackReplyList() {
        if (feedbackReplyList == null) {
            feedbackReplyList = new ArrayList<>();
        }
        return feedbackReplyList;
    }

    /**
     * One message of the thread. replyType "1" is the user's own message, "0" an answer from the
     * staff.
     */
    public static class FeedbackReplyListBean implements MultiItemEntity {

        private String content;
        private String replyType;
        private String gmtCreate;

        public FeedbackReplyListBean() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyType() {
            return replyType;
        }

        public void setReplyType(String replyType) {
            this.replyType = replyType;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        /**
         * 1 (ask layout) for the user's messages, 0 (answer layout) for the staff's.
         */
        @Override
        public int getItemType() {
            return "1".equals(replyType) ? 1 : 0;
        }
    }
}
