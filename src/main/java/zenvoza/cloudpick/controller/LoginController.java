package zenvoza.cloudpick.controller;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.LoginBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.SpUtils;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * Login by phone number and SMS code. A successful login is kept in User, with the time the token
 * stops being valid.
 */
public class LoginController extends BaseController {

    /**
     * When the stored token expires, in milliseconds since the epoch.
     */
    private static final String KEY_TOKEN_EXPIRE_TIME = "tokenExpireTime";

    public LoginController(BaseActivity activity) {
        super(activity);
    }

    /**
     * @return true when a login is stored and its token has not expired yet
     */
    public static boolean isLoginValid() {
        return User.getUser().isLogin() && System.currentTimeMillis() < SpUtils.getLong(KEY_TOKEN_EXPIRE_TIME);
    }

    /**
     * Asks the server to send an SMS code to the phone number.
     */
    public void sendSMS(String mobile, String regionCode, final BaseAction action) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("regionCode", regionCode);
        Requests.postAsync(Constants.URL_SENDSMS_V2, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail(context.getResources().getString(R.string.network_error)));
            }

            @Override
            public void ok(Response response) {
                hideLoading();
                if (response.isSuccess()) {
                    handler.post(action::ok);
                } else {
                    handler.post(() -> action.fail(response.getMessage(context.getResources().getString(R.string.network_error))));
                }
            }
        });
    }

    /**
     * Logs in with the SMS code. On success the token, user id, token lifetime (days) and the user
     * are stored before ok() is called; otherwise fail() gets the server's message.
     */
    public void login(String mobile, String code, String regionCode, boolean notification, final BaseAction action) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("regionCode", regionCode);
        params.put("notification", "" + notification);
        Requests.postAsync(Constants.URL_ENTRY, params, new Callback<Response<LoginBean>>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail(context.getResources().getString(R.string.network_error)));
            }

            @Override
            public void ok(Response<LoginBean> response) {
                hideLoading();
                LoginBean bean = response.getData();
                if (response.isSuccess() && bean != null && !TextUtils.isEmpty(bean.getToken())) {
                    saveLogin(mobile, bean);
                    handler.post(action::ok);
                } else {
                    handler.post(() -> action.fail(response.getMessage(context.getResources().getString(R.string.login_failed))));
                }
            }
        });
    }

    private void saveLogin(String mobile, LoginBean bean) {
        User user = User.getUser();
        user.setToken(bean.getToken());
        user.setUserId(bean.getUserId());
        user.setTokenExpiredIn(bean.getExpiredIn());
        if (bean.getUserInfo() != null) {
            user.setMobile(TextUtils.isEmpty(bean.getUserInfo().mobile) ? mobile : bean.getUserInfo().mobile);
            user.setNickname(bean.getUserInfo().nickName);
        } else {
            user.setMobile(mobile);
        }
        long days;
        try {
            days = Long.parseLong(bean.getExpiredIn().trim());
        } catch (Exception e) {
            // Without a lifetime the login is not kept for the next start.
            days = 0;
        }
        SpUtils.putLong(KEY_TOKEN_EXPIRE_TIME, System.currentTimeMillis() + days * DateUtils.DAY_IN_MILLIS);
    }
}
