/*
 * Sends background requests through the shared async Requests helper: it loads the remote config
 * and caches its image host in AppData, checks whether the current user has any signed payment
 * bindings, and posts a snapshot of device and app details for the current user. getPayType and
 * uploadDeviceInfo read the user id from User.getUser(), so a user must be set before either runs.
 * Results come back only through callbacks. getPayType forwards its result to the caller's
 * BaseAction, while the other two methods report nothing to their caller.
 */
package zenvoza.cloudpick.controller;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import zenvoza.cloudpick.App;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.ConfigBean;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.DeviceUtil;
import zenvoza.cloudpick.utils.SpUtils;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

public class MainController extends BaseController {

    public MainController(BaseActivity context) {
        super(context);
    }

    public void initConfig() {
        // Fetches the config with no parameters. Only a response whose code matches the success
        // code, ignoring case, updates the image host, and failures are dropped, so any host
        // stored earlier stays in place.
        Requests.getAsync(Constants.URL_CFG, null, new Callback<ConfigBean>() {
            @Override
            public void ok(ConfigBean configBean) {
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(configBean.getCode())) {
                    // Stored in the app-wide AppData map under the key img.
                    AppData.getAppData().put("img", configBean.getCloudCfgList().getImgHost());
                }
            }

            @Override
            public void error(Exception e) {

            }
        });
    }

    /**
     * 获取绑定签约的列表
     */
    public void getPayType(final BaseAction action) {
        // The loading indicator is hidden on every path below before the action is told the
        // result.
        showLoading();
        // The current user's id fills the placeholder in the sign-list URL.
        Requests.getAsync(String.format(Constants.URL_DUT_LIST, User.getUser()
                .getUserId()), null, new Callback<Response<ArrayList<ThirdTypeSignInfo>>>() {
            @Override
            public void ok(Response<ArrayList<ThirdTypeSignInfo>> response) {
                hideLoading();
                if (Constants.RESP_SUCCESS.equals(response.getCode())) {
                    // Only a successful reply with at least one sign record counts as bound. A
                    // null or empty list, a non-success code and a network error all end in fail
                    // with an empty message.
                    if (response.getData() != null && response.getData().size() > 0) {
                        action.ok();
                    } else {
                        action.fail("");
                    }
                } else {
                    action.fail("");
                }
            }

            @Override
            public void error(Exception e) {
                hideLoading();
                action.fail("");
            }
        });
    }

    public void unRegisterJpush(String userId) {

    }

    public void uploadDeviceInfo() {
        // Any exception while gathering device details or starting the request is printed and
        // swallowed, so no failure reaches the caller of this method.
        try {
            // The app id is read from the sp_zenvoza_data preferences and is sent as an empty
            // string when none was saved.
            String app_id = SpUtils.getString("sp_zenvoza_data", "app_id", "");
            String userId = User.getUser().getUserId();
            String url = String.format(Constants.URL_UPLOAD_DEVICE_INFO, userId);
            // A LinkedHashMap keeps the fields in the order they are put below.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("userId", userId);
            params.put("deviceName", DeviceUtil.getDeviceName());
            params.put("deviceOs", "Android");
            params.put("deviceVersion", DeviceUtil.getSystemVersion());
            params.put("deviceModel", DeviceUtil.getDeviceBrand());
            params.put("deviceResolution", DeviceUtil.getDisplayMetrics(App.getContext()));
            params.put("deviceMac", DeviceUtil.getLocalMacAddress(App.getContext()));
            params.put("deviceId", DeviceUtil.getDeviceId(App.getContext()));
            params.put("app_type", "App");
            params.put("app_version", "1.0.20");
            params.put("app_id", app_id);
            params.put("channel", Constants2.CHANNEL);
            Log.e("zxy",app_id);
            // The reply is not inspected. Success and error only log.
            Requests.postAsync(url, params, new Callback<Response>() {
                @Override
                public void ok(Response response) {
                    Log.e("tag","");
                }

                @Override
                public void error(Exception e) {
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
