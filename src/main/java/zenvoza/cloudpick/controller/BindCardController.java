/*
 * Drives card binding against the payment backend for the current user. It offers a plain sign
 * request, an Adyen sign request that carries client-encrypted card fields, and the follow-up
 * Adyen 3-D Secure details request. Each request goes out through Requests with an async callback
 * and checks the response code against Constants.RESP_SUCCESS. The result is then handed to a
 * caller-supplied action interface, posted through the inherited handler. queryPublicKey stores a
 * fetched key in the shared Card3DS2AuthenticatorUtils singleton and initialises it, and getCard
 * lists the user's signed cards using BindedCardController's action type.
 */
package zenvoza.cloudpick.controller;

import com.adyen.checkout.base.ActionComponentData;
import com.adyen.checkout.cse.EncryptedCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.Detail3DBean;
import zenvoza.cloudpick.model.ExtField;
import zenvoza.cloudpick.model.PayBean;
import zenvoza.cloudpick.model.SignContractBean;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Card3DS2AuthenticatorUtils;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * Holds no state of its own; context, handler and the loading and error helpers come from
 * BaseController.
 */
public class BindCardController extends BaseController {

    public BindCardController(BaseActivity context) {
        super(context);
    }

    /**
     * Sends the channel and a fixed key name as query parameters. Only a success code with a
     * non-null value replaces the authenticator's public key and re-runs its init with this
     * controller's context. The error callback is empty, so a network failure leaves the
     * authenticator unchanged and shows nothing.
     */
    public void queryPublicKey() {
        String url = Constants.URL_QUERY_3D_KEY;
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        params.put("key", "CHEERS_SDK_KEY");

        Requests.getAsync(url, params, new Callback<Response>() {
            @Override
            public void ok(Response response) {
                hideLoading();
                if (Constants.RESP_SUCCESS.equals(response.getCode()) && response.getValue() != null) {
                    Card3DS2AuthenticatorUtils.getInstance().publicKey = response.getValue();
                    Card3DS2AuthenticatorUtils.getInstance().init(context);
                }
            }

            @Override
            public void error(Exception e) {}
        });
    }

    /**
     * Requests a plain sign for the current user with the configured pay type and an APP terminal
     * channel. Both callbacks hide the indicator, so needLoading false only means it was never
     * shown. A non-success code calls fail() with no message, while a network error also shows the
     * network_error string.
     */
    public void bindCard(boolean needLoading, BindCardAction action) {
        if (needLoading) showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("payType", Constants2.PAY_TYPE.getCode());
        params.put("terminalChannel", "APP");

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
                // The constant comes first in equals, so a null code counts as failure instead of
                // throwing.
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    handler.post(() -> action.fail());
                }
            }
        });
    }

    /**
     * The card fields come pre-encrypted from EncryptedCard and are forwarded unchanged. Unlike
     * bindCard, no loading indicator is shown here; it is hidden only on a network error.
     */
    public void bindCardAdyen(String holderName, EncryptedCard encryptedCard,
                              BindCardAdyenAction action) {
        // Only the encrypted values from EncryptedCard are sent for the card itself. The holder
        // name and the SGD currency go in plain beside them, inside the same ExtField JSON string.
        final Map<String, String> map = new HashMap<>();

        ExtField extField = new ExtField();
        extField.channel = "Android";
        extField.returnUrl = "adyencheckout://shop.example";
        extField.encryptedCardNumber = encryptedCard.getEncryptedNumber();
        extField.encryptedExpiryMonth = encryptedCard.getEncryptedExpiryMonth();
        extField.encryptedExpiryYear = encryptedCard.getEncryptedExpiryYear();
        extField.encryptedSecurityCode = encryptedCard.getEncryptedSecurityCode();
        extField.holderName = holderName;
        extField.currency = "SGD";

        // Serialised with the explicit ExtField type, then sent as the single extField form value
        // next to payType and userId.
        final String extFieldJson = new Gson().toJson(extField, ExtField.class);
        map.put("payType", Constants2.PAY_TYPE_ADYEN.getCode());
        map.put("userId", User.getUser().getUserId());
        map.put("extField", extFieldJson);
        // Uses the same sign endpoint as bindCard, but with the Adyen pay type and a
        // SignContractBean response.
        Requests.postAsync(Constants.URL_PAY_SIGN, map, new Callback<SignContractBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail("network error"));
                showError("network error");
                e.printStackTrace();
            }

            @Override
            public void ok(SignContractBean bean) {
                // Uses equalsIgnoreCase, unlike bindCard, so a code that differs only in case
                // still counts as success. On failure, the server message is passed to fail.
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    handler.post(() -> action.fail(bean.getMessage()));
                }
            }
        });

    }

    /**
     * Sends the result of an Adyen action component to the sign-details endpoint. No userId is
     * sent; the payload alone carries paymentData and details.
     */
    public void bindCard3DAdyen(ActionComponentData actionComponentData,
                                BindDetail3DAction action) {
        final Map<String, String> map = new HashMap<>();

        String detailsJson = actionComponentData.getDetails().toString();
        // The JSON is assembled by hand: paymentData is wrapped in quotes, while the details
        // object's toString output is spliced in unquoted, so it must already be JSON text. For
        // paymentData abc and details {"x":1}, the payload is
        // {"paymentData":"abc","details":{"x":1}}.
        String payloadJson = "{" +
                "\"paymentData\":\"" + actionComponentData.getPaymentData() + "\"," +
                "\"details\":" + detailsJson +
                "}";

        map.put("payType", Constants2.PAY_TYPE_ADYEN.getCode());
        map.put("payload", payloadJson);
        Requests.postAsync(Constants.URL_PAY_SIGN_DETAILS, map, new Callback<Detail3DBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(() -> action.fail("network error"));
                showError("network error");
                e.printStackTrace();
            }

            @Override
            public void ok(Detail3DBean bean) {
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    handler.post(() -> action.fail(bean.getMessage()));
                }
            }
        });

    }

    /**
     * Runs a blocking GET on ThreadUtil's executor, and every result is posted back through
     * handler. A non-success code shows the server message and calls fail. Only entries whose
     * isSigned() is true are kept: three entries with one signed yield a one-element list. A null
     * or empty list yields an empty list, not fail.
     */
    public void getCard(BindedCardController.GetCardsAction action) {
        ThreadUtil.getInstance().execute(() -> {
            try {
                // The TypeToken gives the deserialiser the full generic type, and the cast
                // restores it for the compiler.
                Response<ArrayList<ThirdTypeSignInfo>> resp = (Response<ArrayList<ThirdTypeSignInfo>>) Requests.get(String.format(
                        Constants.URL_DUT_LIST, User.getUser().getUserId()), null,
                        new TypeToken<Response<ArrayList<ThirdTypeSignInfo>>>() {}.getType());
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
                // Any exception in the block, including one from deserialisation or a null
                // response, is reported as a network error.
                hideLoading();
                showError(R.string.network_error);
                handler.post(action::fail);
                e.printStackTrace();
            }
        });
    }

    /**
     * Callbacks for bindCard; fail carries no reason.
     */
    public interface BindCardAction {
        void ok(PayBean payBean);

        void fail();
    }

    /**
     * fail receives either the server message or the literal text network error.
     */
    public interface BindCardAdyenAction {
        void ok(SignContractBean signContractBean);

        void fail(String msg);
    }

    public interface BindDetail3DAction {
        void ok(Detail3DBean detail3DBean);

        void fail(String msg);
    }
}
