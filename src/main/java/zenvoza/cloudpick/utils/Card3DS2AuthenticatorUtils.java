/*
 * Wraps the Adyen card checkout for one activity at a time, as a process-wide singleton. Set
 * publicKey, call init with the activity, then either encrypt and bind a card through
 * bindCardAdyen or run a 3DS redirect through bindCardAdyen3DS2. The redirect result comes back
 * through handleRedirectResponse, which feeds the RedirectComponent; its observer passes the data
 * on to BindCardController. The controller, configuration and component all belong to the activity
 * passed last to init.
 */
package zenvoza.cloudpick.utils;

import android.net.Uri;
import android.widget.Toast;

import com.adyen.checkout.base.model.payments.response.Action;
import com.adyen.checkout.card.CardConfiguration;
import com.adyen.checkout.core.api.Environment;
import com.adyen.checkout.cse.Card;
import com.adyen.checkout.cse.EncryptedCard;
import com.adyen.checkout.cse.internal.CardEncryptorImpl;
import com.adyen.checkout.redirect.RedirectComponent;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.BindCardController;
import zenvoza.cloudpick.model.SignRequestInfoBean;

public class Card3DS2AuthenticatorUtils {
    /**
     * Read once per activity when init builds the configuration, and read again on every
     * bindCardAdyen call for encryption, so it must be set before both.
     */
    public String publicKey = "";
    private BaseActivity mContext;


    private CardConfiguration cardConfiguration = null;

    private BindCardController bindCardController = null;


    // redirect
    private RedirectComponent redirectComponent = null;


    private Card3DS2AuthenticatorUtils() {

    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily, and
     * JVM class initialisation makes that creation happen once.
     */
    private static class SingleInnerHolder {
        private static Card3DS2AuthenticatorUtils instance = new Card3DS2AuthenticatorUtils();
    }

    public static Card3DS2AuthenticatorUtils getInstance() {
        return SingleInnerHolder.instance;
    }


    /**
     * The first call for an activity builds the controller, configuration and redirect component
     * for it. Later calls with the same activity keep them.
     */
    public void init(BaseActivity context) {
        // Compared by reference: a different activity clears the configuration, so the block below
        // rebuilds the controller, configuration and component for it.
        if (mContext != context) cardConfiguration = null;
        mContext = context;

        if (cardConfiguration == null) {
            bindCardController = new BindCardController(context);
            cardConfiguration = new CardConfiguration.Builder(mContext, publicKey).
                    setHolderNameRequire(true).
                    setEnvironment(Environment.TEST).
                    build();

            // Bound to mContext, which is also the lifecycle owner later used for observing
            // results.
            redirectComponent = RedirectComponent.PROVIDER.get(mContext);
        }
    }

    public void bindCardAdyen(String holderName, Card card, BindCardController.BindCardAdyenAction action) {
        CardEncryptorImpl cardEncryptor = new CardEncryptorImpl();

        try {
            //加密card类
            EncryptedCard encryptedCard = cardEncryptor.encryptFields(card, publicKey);
            bindCardController.bindCardAdyen(holderName, encryptedCard, action);
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            bindCardController.hideLoading();
        }


    }

    public void bindCardAdyen3DS2(SignRequestInfoBean signInfo, BindCardController.BindDetail3DAction action) {
        // 3d 参数
        SignRequestInfoBean.Action actionInfo = signInfo.getAction();

        // The bean's action goes through Gson to a JSON string and then to a JSONObject, because
        // the Adyen serializer reads org.json objects.
        String actionJson = new Gson().toJson(actionInfo);

        JSONObject actionObject = null;
        try {
            actionObject = new JSONObject(actionJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Action action3ds = Action.SERIALIZER.deserialize(actionObject);

        // Starts the redirect before the observer is attached. The result only arrives later, once
        // handleRedirectResponse passes the returning URI in.
        redirectComponent.handleAction(mContext, action3ds);

        redirectComponent.removeObservers(mContext); // an earlier attempt's observer would submit the result again
        redirectComponent.observe(mContext, componentData -> {
            // Forwards each component result together with the caller's action, so the completion
            // goes to whoever started this attempt.
            bindCardController.bindCard3DAdyen(componentData, action);
        });

    }

    /**
     * Requires a prior init and bindCardAdyen3DS2; the component then emits data to the observer
     * registered there.
     */
    public void handleRedirectResponse(Uri uri) {
        redirectComponent.handleRedirectResponse(uri);
    }
}
