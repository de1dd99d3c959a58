package zenvoza.cloudpick.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.utils.Tools;

/**
 * Base of the controllers: holds the screen they work for and shows loading, messages and errors
 * on it from any thread.
 */
public abstract class BaseController {

    protected BaseActivity context;
    protected Handler handler;

    /**
     * @param activity the screen; may be null (a controller restored from a Bundle has none), then
     *                 the loading and message calls do nothing
     */
    public BaseController(BaseActivity activity) {
        this.context = activity;
        this.handler = activity != null ? activity.getHandler() : new Handler(Looper.getMainLooper());
    }

    public void showLoading() {
        if (context != null) {
            context.showLoading();
        }
    }

    public void hideLoading() {
        if (context != null) {
            context.hideLoading();
        }
    }

    /**
     * Shows msg, or the generic network error when msg is null or empty.
     */
    public void showError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showError(R.string.network_error);
        } else {
            showMessage(msg);
        }
    }

    public void showError(@StringRes int res) {
        showMessage(res);
    }

    public void showMessage(String msg) {
        if (context == null) {
            return;
        }
        handler.post(() -> Tools.ToastMessage(context, msg));
    }

    public void showMessage(@StringRes int res) {
        if (context == null) {
            return;
        }
        handler.post(() -> Tools.ToastMessage(context, res));
    }
}
