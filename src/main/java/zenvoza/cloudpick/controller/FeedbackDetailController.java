/*
 * Backs the feedback-detail screen: loading one feedback item and marking it read, posting a
 * follow-up reply, and closing a feedback with a score. feedbackDetail and evaluate each run
 * chained blocking requests as one task on ThreadUtil's executor, while feedback uses a single
 * async post. In feedbackDetail the read mark is best effort: its failure does not stop the detail
 * from being delivered. In evaluate, the score is sent only after the close request returns
 * RESP_SUCCESS. Results reach the caller's action interfaces through handler.post.
 */
package zenvoza.cloudpick.controller;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.FeedbackDetailBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 反馈详情逻辑
 */
public class FeedbackDetailController extends BaseController {
    public FeedbackDetailController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 查看反馈详情，成功后标记为已读
     */
    public void feedbackDetail(boolean isShowLoading, String feedbackId, FeedbackDetailAction feedbackDetailAction) {
        String url = Constants.URL_FEEDBACK_DETAIL;
        Map<String, String> params = new HashMap<>();
        params.put("feedbackId", feedbackId);
        if (isShowLoading) {
            showLoading();
        }
        ThreadUtil.getInstance().execute(() -> {
            try {
                // A blocking get. Any exception from it, or from using the bean, falls to the
                // outer catch and is reported as fail().
                FeedbackDetailBean bean = Requests.get(url, params, FeedbackDetailBean.class);
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    // The read-mark post has its own try, so its failure is only printed and the
                    // detail is still delivered; its Response is not checked.
                    try {
                        String url2 = Constants.URL_FEEDBACK_READ;
                        Map<String, Object> param2 = new HashMap<>();
                        param2.put("feedbackId", feedbackId);
                        Requests.post(url2, param2, Response.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // hideLoading is called whether or not isShowLoading started the indicator.
                    hideLoading();
                    handler.post(() -> feedbackDetailAction.ok(bean));
                } else {
                    hideLoading();
                    handler.post(() -> feedbackDetailAction.fail());
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
                handler.post(() -> feedbackDetailAction.fail());
            }
        });
    }

    /**
     * 再次反馈
     */
    public void feedback(String feedbackId, String reply, FeedbackReplyAction feedbackReplyAction) {
        String url = Constants.URL_FEEDBACK_REPLY;
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackId", feedbackId);
        params.put("content", reply);
        // replyTime is the device's current time as date then time (%tF, then %<tT reusing the
        // same Date argument), in the form yyyy-MM-dd HH:mm:ss.
        params.put("replyTime", String.format("%tF %<tT", new Date()));
        showLoading();
        Requests.postAsync(url, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                // A network error calls neither ok nor fail on the FeedbackReplyAction;
                // showError(null) is the only report.
                showError(null);
            }

            @Override
            public void ok(Response response) {
                // On success only ok() is posted; hideLoading is called only in the failure
                // branch.
                if (Constants.RESP_SUCCESS.equals(response.getCode())) {
                    handler.post(() -> feedbackReplyAction.ok());
                } else {
                    handler.post(() -> feedbackReplyAction.fail());
                    showError(response.getMessage());
                    hideLoading();
                }
            }
        });
    }

    /**
     * 关闭反馈并评价
     */
    public void evaluate(int score, String feedbackId, FeedbackEvaluteAction action) {
        String url = Constants.URL_FEEDBACK_CLOSE;
        showLoading();
        ThreadUtil.getInstance().execute(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("feedbackId", feedbackId);
            try {
                // Step one closes the feedback; the score is sent in a second request only if this
                // code equals RESP_SUCCESS.
                Response response = Requests.post(url, params, Response.class);
                if (Constants.RESP_SUCCESS.equals(response.getCode())) {
                    String url2 = Constants.URL_FEEDBACK_EVALUATE;
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("feedbackId", feedbackId);
                    // The score is sent as its decimal string, for example 4 becomes "4"; no range
                    // check is done here.
                    params2.put("score", String.valueOf(score));
                    Response response2 = Requests.post(url2, params2, Response.class);
                    if (Constants.RESP_SUCCESS.equals(response2.getCode())) {
                        // ok() is posted only when both requests succeed. A failure in either step
                        // shows that step's message and never calls the action.
                        handler.post(() -> action.ok());
                    } else {
                        hideLoading();
                        showError(response2.getMessage());
                    }
                } else {
                    hideLoading();
                    showError(response.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
                showError(null);
            }
        });
    }

    /**
     * 查看反馈详情
     */
    public interface FeedbackDetailAction {
        void ok(FeedbackDetailBean bean);

        /**
         * Covers both a non-success code and any exception thrown during the task.
         */
        void fail();
    }

    /**
     * 再次反馈
     */
    public interface FeedbackReplyAction {
        void ok();

        void fail();
    }

    /**
     * 评价回调
     */
    public interface FeedbackEvaluteAction {
        /**
         * Called only after both the close and the evaluate requests return RESP_SUCCESS.
         */
        void ok();
    }
}
