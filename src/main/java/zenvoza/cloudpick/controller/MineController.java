package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.PersonalInfoBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 我的页逻辑: the user's profile and signing out.
 */
public class MineController extends BaseController {

    public MineController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 个人信息查询. Failures are silent: the tab keeps what it shows.
     */
    public void getUserInfo(UserInfoAction action) {
        String url = String.format(Constants.URL_GET_USERINFO, User.getUser().getUserId());
        Requests.getAsync(url, null, new Callback<PersonalInfoBean>() {
            @Override
            public void error(Exception e) {
            }

            @Override
            public void ok(PersonalInfoBean bean) {
                if (Constants.RESP_SUCCESS.equals(bean.code) && bean.userInfo != null) {
                    handler.post(() -> action.ok(bean.userInfo));
                }
            }
        });
    }

    /**
     * 退出登录. The server ends the token; the local login is dropped whatever it answers, so a
     * token the server already refuses can still be signed out.
     */
    public void logout(LogoutAction action) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        Requests.postAsync(Constants.URL_LOGOUT, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> done(action));
            }

            @Override
            public void ok(Response response) {
                hideLoading();
                handler.post(() -> done(action));
            }
        });
    }

    private void done(LogoutAction action) {
        User.getUser().logout();
        action.ok();
    }

    public interface UserInfoAction {
        void ok(PersonalInfoBean.UserInfoBean userInfo);
    }

    public interface LogoutAction {
        void ok();
    }
}
