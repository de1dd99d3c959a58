/*
 * Loads and deletes the faces linked to the current user for the face-list screen. getUserFace
 * fetches the list; the loading indicator is optional, so refreshes can run without it. Every one
 * of its response paths ends in either ok or fail on the UserFaceAction. delFace posts a deletion
 * and calls DelUserFaceAction.ok only on success. Both methods read the user id from
 * User.getUser() and deliver callbacks through handler.post.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.model.UserFaceBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 人脸列表页逻辑
 */
public class FaceListController extends BaseController {

    public FaceListController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取关联人脸
     *
     * @param loading 是否显示加载框
     * @param action  获取结果
     */
    public void getUserFace(boolean loading, UserFaceAction action) {
        // The user id is sent twice: formatted into the URL and again as a userId query parameter.
        String url = String.format(Constants.URL_USER_FACE, User.getUser().getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        if (loading) {
            showLoading();
        }
        Requests.getAsync(url, params, new Callback<UserFaceBean>() {
            @Override
            public void error(Exception e) {
                // hideLoading runs whether or not showLoading was called for this request.
                hideLoading();
                // fail() is posted on a network error as well as on a failed response, so both
                // failure paths reach the caller the same way.
                handler.post(() -> action.fail());
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(UserFaceBean bean) {
                hideLoading();
                if (bean.isSuccess()) {
                    handler.post(() -> action.ok(bean));
                } else {
                    handler.post(() -> action.fail());
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * 删除人脸
     *
     * @param faceId 人脸id
     */
    public void delFace(String faceId, DelUserFaceAction action) {
        String url = Constants.URL_USER_FACE_DEL_2;
        Map<String, Object> params = new HashMap<>();
        params.put("faceId", faceId);
        params.put("userId", User.getUser().getUserId());
        showLoading();
        Requests.postAsync(url, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(Response response) {
                // The success branch posts action.ok() without calling hideLoading; only the
                // failure branch hides the indicator and shows the server message.
                if (response.isSuccess()) {
                    handler.post(() -> action.ok());
                } else {
                    hideLoading();
                    showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取用户关联人脸视图
     */
    public interface UserFaceAction {
        void ok(UserFaceBean bean);

        /**
         * Called with no argument; any message has already been shown by the controller.
         */
        void fail();
    }

    /**
     * 删除用户关联人脸视图
     */
    public interface DelUserFaceAction {
        void ok();
    }
}
