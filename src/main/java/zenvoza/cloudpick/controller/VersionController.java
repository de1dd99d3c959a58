/*
 * Sends the app type, the installed version and the channel to the version endpoint and passes the
 * returned VersionData to the caller. The byUser flag decides whether loading and error messages
 * appear; the action only ever hears about a success that carries data.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.VersionData;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 版本检查: asks the server for the newest app version.
 */
public class VersionController extends BaseController {

    public VersionController(BaseActivity activity) {
        super(activity);
    }

    /**
     * @param byUser true when the user asked, so loading and failures are shown; a check in the
     *               background stays silent
     */
    public void checkVersion(boolean byUser, VersionAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("version", VersionData.getVersion(context));
        params.put("channel", Constants2.CHANNEL);
        if (byUser) {
            showLoading();
        }
        Requests.getAsync(Constants.URL_APP_VERSION, params, new Callback<Response<VersionData>>() {
            @Override
            public void error(Exception e) {
                // hideLoading runs even for a background check that never showed it; on error the
                // action is not called in either mode.
                hideLoading();
                if (byUser) {
                    showError(R.string.network_error);
                }
            }

            @Override
            public void ok(Response<VersionData> response) {
                hideLoading();
                // A success without data is handled like a refusal, so ok() never gets null.
                if (response.isSuccess() && response.getData() != null) {
                    handler.post(() -> action.ok(response.getData()));
                } else if (byUser) {
                    showError(response.getMessage());
                }
            }
        });
    }

    /**
     * Only a result is reported here; failures reach the user through showError, and only when
     * byUser is true.
     */
    public interface VersionAction {
        void ok(VersionData versionData);
    }
}
