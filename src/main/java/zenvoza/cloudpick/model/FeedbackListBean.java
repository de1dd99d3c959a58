package zenvoza.cloudpick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The user's feedback list.
 */
public class FeedbackListBean extends Model {

    private List<FeedbackBean> feedbackList;

    public List<FeedbackBean> getFeedbackList() {
        return feedbackList;
    }

    /**
     * One feedback. feedbackStatus "D" means closed. A bean with isHistoryTitle set is the local
     * header placed before the closed ones.
     */
    public static class FeedbackBean implements MultiItemEntity {

        public boolean isHistoryTitle;
        private String feedbackId;
        private String feedbackDesc;
        private String gmtCreate;
        private String feedbackStatus;
        private String feedbackTypeId;
        private String unreadMsgCount;

        public FeedbackBean() {
        }

        public String getFeedbackId() {
            return feedbackId;
        }

        public String getFeedbackDesc() {
            return feedbackDesc;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getFeedbackStatus() {
            return feedbackStatus;
        }

        public String getFeedbackTypeId() {
            return feedbackTypeId;
        }

        public String getUnreadMsgCount() {
            return unreadMsgCount;
        }

        /**
         * 1 for the history header, 2 for a closed feedback, 0 for an open one.
         */
        @Override
        public int getItemType() {
            if (isHistoryTitle) {
                return 1;
            }
            return "D".equals(feedbackStatus) ? 2 : 0;
        }
    }
}
