package jp.cyvotec.sppay.sdk.connector.certification;

import androidx.appcompat.app.AppCompatActivity;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPWebViewStatus;

/**
 * Base for the 3-D Secure screens. Whatever webViewStatus holds when the activity is destroyed is
 * handed to the shared queue, unless it is only recreated for a configuration change.
 */
public class CSPThreeDSecureWebViewActivityBase  extends AppCompatActivity {
    private boolean isSynchronousQueue = true; // 同期Queue用
    protected CSPWebViewStatus webViewStatus = new CSPWebViewStatus(); // 認証処理結果を格納

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 処理結果をQueueに格納
        if (!isChangingConfigurations()) {
            putQueue(webViewStatus);
        }
    }

    public void putQueue(CSPWebViewStatus webViewStatus) {
        try {
            // The flag allows at most one put per instance, even if putQueue is called again.
            if (isSynchronousQueue) {
                // Queueに処理結果を格納
                isSynchronousQueue = false;
                CSPContextManager.getInstance().getQueue().put(webViewStatus);
            }
        } catch (InterruptedException e) {
        }
    }
}
