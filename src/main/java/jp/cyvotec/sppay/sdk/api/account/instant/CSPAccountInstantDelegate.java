package jp.cyvotec.sppay.sdk.api.account.instant;

import android.content.Intent;

/**
 * Implemented by the app for the bank's web step of an instant account register/modify.
 * Both are called on the thread that runs execute(). After showWebPage that thread waits until the
 * page activity is closed: start the activity (with FLAG_ACTIVITY_NEW_TASK when the context is not
 * an Activity) and return.
 */
public interface CSPAccountInstantDelegate {

    /**
     * Shows the SDK's web page activity.
     *
     * @param intent the Intent of the activity to start
     */
    void showWebPage(Intent intent);

    /**
     * Called when the web step has ended.
     *
     * @param intent the Intent given to showWebPage
     */
    void dismissWebPage(Intent intent);
}
