/*
 * Fetches the current user's feedback list for the feedback-list screen, filtered by userId and
 * the Constants2.CHANNEL value, and reports it to a FeedbackListAction through handler.post.
 * Showing the loading indicator is optional per call; every response path hides it and ends in
 * either ok or fail.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.FeedbackListBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;

/**
 * 反馈列表页逻辑
 */
public class FeedbackListController extends BaseController {
    public FeedbackListController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取反馈列表
     *
     * @param isShowLoading 是否显示加载框
     * @param action        回调
     */
    public void getFeedbackList(boolean isShowLoading, FeedbackListAction action) {
        String url = Constants.URL_FEEDBACK_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("channel", Constants2.CHANNEL);
        if (isShowLoading) {
            showLoading();
        }
        Requests.getAsync(url, params, new Callback<FeedbackListBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                // A network error shows a generic error through showError(null) before fail() is
                // posted.
                showError(null);
                handler.post(() -> action.fail());
            }

            @Override
            public void ok(FeedbackListBean bean) {
                hideLoading();
                // A non-success code only posts fail() and shows no message, unlike the
                // network-error path.
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * 反馈列表
     */
    public interface FeedbackListAction {
        void ok(FeedbackListBean bean);

        void fail();
    }
}
