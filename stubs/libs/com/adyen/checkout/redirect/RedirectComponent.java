// Stand-in for Adyen Checkout 3.8.3 RedirectComponent (com.adyen.checkout:redirect), whose served
// build needs the pre-AndroidX support library: only the members this app calls. The payment
// provider's 3-D Secure page and its answer stay with the provider; this component only opens the
// redirect address and hands the provider's redirect result back to the app.
package com.adyen.checkout.redirect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.adyen.checkout.base.ActionComponentData;
import com.adyen.checkout.base.model.payments.response.Action;
import com.adyen.checkout.base.model.payments.response.RedirectAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a "redirect" action: {@link #handleAction} keeps the action's payment data and opens its
 * address in the browser; when the browser comes back to the app with the redirect result,
 * {@link #handleRedirectResponse} turns the result's parameters into details and gives them, with
 * the payment data, to the observers. One component per activity.
 */
public class RedirectComponent extends ViewModel {

    private static final String TAG = "RedirectComponent";
    private static final String[] RESULT_KEYS = {"payload", "redirectResult", "PaRes", "MD"};

    public static final Provider PROVIDER = new Provider();

    private final MutableLiveData<ActionComponentData> resultLiveData = new MutableLiveData<>();
    private String paymentData;

    public static final class Provider {
        private Provider() {
        }

        public RedirectComponent get(FragmentActivity activity) {
            return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(RedirectComponent.class);
        }
    }

    public void observe(LifecycleOwner owner, Observer<ActionComponentData> observer) {
        resultLiveData.observe(owner, observer);
    }

    public void removeObservers(LifecycleOwner owner) {
        resultLiveData.removeObservers(owner);
    }

    public void handleAction(Activity activity, Action action) {
        if (action == null || !RedirectAction.ACTION_TYPE.equals(action.getType())) {
            Log.e(TAG, "Action type not supported by this component - " + (action == null ? null : action.getType()));
            return;
        }
        paymentData = action.getPaymentData();
        String url = ((RedirectAction) action).getUrl();
        if (url == null) {
            Log.e(TAG, "Redirect action without an address");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No browser to open the redirect address", e);
        }
    }

    public void handleRedirectResponse(Uri data) {
        JSONObject details = new JSONObject();
        try {
            for (String key : RESULT_KEYS) {
                String value = data == null ? null : data.getQueryParameter(key);
                if (value != null) {
                    details.put(key, value);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing redirect result", e);
            return;
        }
        if (details.length() == 0) {
            Log.e(TAG, "Error parsing redirect result, could not find any query parameters");
            return;
        }
        ActionComponentData actionComponentData = new ActionComponentData();
        actionComponentData.setDetails(details);
        actionComponentData.setPaymentData(paymentData);
        resultLiveData.setValue(actionComponentData);
    }
}
