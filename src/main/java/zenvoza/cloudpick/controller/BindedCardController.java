/*
 * Manages the payment methods already linked to the current user: listing signed cards, starting a
 * new sign, unbinding one by third-party type and changing the default pay type. Every request
 * takes the user id from User.getUser() and treats any code other than Constants.RESP_SUCCESS as
 * failure. Results go to small action interfaces posted through the inherited handler. The loading
 * indicator is shown at the caller's choice for listing and binding, and unconditionally for
 * unbind and default changes.
 */
package zenvoza.cloudpick.controller;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.PayBean;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

public class BindedCardController extends BaseController {


    public BindedCardController(BaseActivity context) {
        super(context);
    }

    /**
     * Works like BindCardController.getCard, but hides loading as soon as the response arrives,
     * before the code check. The success, failure and exception paths therefore all clear the
     * indicator.
     */
    public void getCard(boolean needLoading, GetCardsAction action) {
        if (needLoading) showLoading();
        ThreadUtil.getInstance().execute(() -> {
            try {
                Response<ArrayList<ThirdTypeSignInfo>> resp = (Response<ArrayList<ThirdTypeSignInfo>>) Requests.get(String.format(
                        Constants.URL_DUT_LIST, User.getUser().getUserId()), null,
                        new TypeToken<Response<ArrayList<ThirdTypeSignInfo>>>() {}.getType());
                hideLoading();
                if (!Constants.RESP_SUCCESS.equals(resp.getCode())) {
                    showError(resp.getMessage());
                    handler.post(action::fail);
                } else {
                    ArrayList<ThirdTypeSignInfo> list = resp.getData();

                    if (list != null && list.size() > 0) {
                        ArrayList<ThirdTypeSignInfo> signedList = new ArrayList<>();
                        for (ThirdTypeSignInfo info : list) {
                            if (info.isSigned()) signedList.add(info);
                        }
                        handler.post(() -> action.ok(signedList));
                    } else {
                        handler.post(() -> action.ok(new ArrayList<>()));
                    }
                }
            } catch (Exception e) {
                hideLoading();
                showError(R.string.network_error);
                handler.post(action::fail);
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends only userId, with no payType or terminal channel. On a non-success code, it shows the
     * server message before calling fail.
     */
    public void bindCard(boolean needLoading, BindCardAction action) {
        if (needLoading) showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());

        Requests.postAsync(Constants.URL_PAY_SIGN, params, new Callback<PayBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail());
                showError(R.string.network_error);
            }

            @Override
            public void ok(PayBean bean) {
                hideLoading();
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    showError(bean.getMessage());
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * thirdType is sent as given alongside the user id. UnbindAction has no failure callback, so
     * errors surface only through showError. A network error passes null, and a non-success code
     * passes the server message.
     */
    public void unbind(String thirdType, UnbindAction action) {
        final String url = Constants.URL_DUT_UNSIGN;

        Map<String, String> map = new HashMap<>();
        map.put("userId", User.getUser().getUserId());
        map.put("thirdType", thirdType);
        showLoading();
        Requests.postAsync(url, map, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showError(null);
            }

            @Override
            public void ok(Response response) {
                // On success only ok() is posted; the indicator is hidden only in the failure
                // branches.
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(response.getCode())) {
                    handler.post(() -> action.ok());
                } else {
                    hideLoading();
                    showError(response.getMessage());
                }
            }
        });
    }


    /**
     * Posts the chosen payType for the user. Only success reaches the action, and failures are
     * shown through showError.
     */
    public void changeDefaultPayType(String payType, SetDefaultPayTypeAction action) {
        final String url = Constants.URL_DEFAULT_PAYTYPE;

        Map<String, String> map = new HashMap<>();
        map.put("payType", payType);
        map.put("userId", User.getUser().getUserId());
        showLoading();
        Requests.postAsync(url, map, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                showError(null);
                hideLoading();
            }

            @Override
            public void ok(Response response) {
                hideLoading();
                if (!Constants.RESP_SUCCESS.equalsIgnoreCase(response.getCode())) {
                    showError(response.getMessage());
                } else {
                    handler.post(() -> action.ok());
                }
            }
        });
    }

    public interface GetCardsAction {
        void ok(ArrayList<ThirdTypeSignInfo> resp);

        void fail();
    }

    public interface BindCardAction {
        void ok(PayBean payBean);

        void fail();
    }

    /**
     * Has no fail method; callers learn of failure only through the error the controller shows.
     */
    public interface UnbindAction {
        void ok();
    }


    public interface SetDefaultPayTypeAction {
        void ok();
    }

}
