/*
 * Backs the settings screens: the token-expiry choice kept on the current User, sending feedback,
 * reading the user's face record, and reading or changing an SMS notification flag. The network
 * methods use the asynchronous Requests calls with a Callback and pass results to the caller's
 * action through handler.post. Most errors are shown with showMessage. Loading indicators from
 * BaseController wrap the feedback, face and update calls.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.NotificationBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.model.UserFaceBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

public class SettingController extends BaseController {
    public SettingController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns the stored expiry in its selection form, as an int, while the setter takes a string;
     * the conversion between the two lives in User.
     */
    public int getTokenExpiredIn() {
        return User.getUser().getTokenExpiredInSelection();
    }

    public void setTokenExpiredIn(String tokenExpiredIn) {
        User.getUser().setTokenExpiredIn(tokenExpiredIn);
    }

    public void commitFeedback(String feedbackDesc, String feedbackTypeId, final commitFeedbackAction action) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("feedbackDesc", feedbackDesc);
        params.put("feedbackTypeId", feedbackTypeId);
        params.put("userId", User.getUser().getUserId());
        params.put("notifyType", "D");
        params.put("channel", Constants2.CHANNEL);
        // notifyNo is a hand-built JSON object that maps the notify type D to the user's mobile,
        // so a mobile of 123 is sent as {"D":"123"}; the key matches the notifyType D set above.
        params.put("notifyNo", "{" + "\"D\":" + "\"" + User.getUser().getMobile() + "\"}");
        Requests.postAsync(Constants.URL_FEEDBACK, params, new Callback<Response<Object>>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A transport error reports the localized network-error string, looked up
                        // inside the posted Runnable.
                        action.failure(context.getResources().getString(R.string.network_error));
                    }
                });
            }

            @Override
            public void ok(final Response<Object> response) {
                hideLoading();
                if (response.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The commit-failed string is handed to Response.getMessage, and the
                            // result becomes the failure text.
                            action.failure(response.getMessage(context.getResources().getString(R.string.commit_failed)));
                        }
                    });
                }
            }
        });
    }

    public void getUserFace(final UserFaceAction action) {
        // The user id fills the URL template and is also sent in the query map; a failed reply
        // only shows its message, and the action is called on success alone.
        String url = String.format(Constants.URL_USER_FACE, User.getUser().getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        showLoading();
        Requests.getAsync(url, params, new Callback<UserFaceBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(final UserFaceBean bean) {
                hideLoading();
                if (bean.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok(bean);
                        }
                    });
                } else {
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * Reads one notification setting by argsKey without showing a loading indicator; a failed
     * reply only shows the message and does not call the action.
     */
    public void queryNotication(String argsKey, final NotificationAction action) {
        String url = Constants.QUERY_SMS_NOTIFACATION;
        Map<String, String> params = new HashMap<>();
        params.put("argsKey", argsKey);
        Requests.getAsync(url, params, new Callback<NotificationBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(final NotificationBean bean) {
                if (bean.getSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok(bean);
                        }
                    });
                } else {
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    public void updateNotication(String argsKey, boolean argsValue, final NotificationAction action) {
        String url = Constants.UPDATE_SMS_NOTIFACATION;
        Map<String, String> params = new HashMap<>();
        params.put("argsKey", argsKey);
        // The boolean is sent as the string "true" or "false".
        params.put("argsValue", "" + argsValue);
        showLoading();
        Requests.postAsync(url, params, new Callback<NotificationBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
                // On a transport error, failure() is posted as well as the network message, so the
                // caller is told and not only the user.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.failure();
                    }
                });
            }

            @Override
            public void ok(final NotificationBean bean) {
                hideLoading();
                if (bean.getSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok(bean);
                        }
                    });
                } else {
                    // A rejected update also posts failure before showing the server message.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.failure();
                        }
                    });
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * Shared by queryNotication and updateNotication; only updateNotication ever calls failure.
     */
    public interface NotificationAction {
        void ok(NotificationBean result);

        void failure();
    }

    public interface UserFaceAction {
        void ok(UserFaceBean result);
    }

    /**
     * Callback for commitFeedback; failure carries the text to display.
     */
    public interface commitFeedbackAction {
        void ok();

        void failure(String message);
    }

}
