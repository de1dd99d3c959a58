package jp.cyvotec.sppay.sdk.connector.instant;

import androidx.appcompat.app.AppCompatActivity;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.common.CSPWebViewStatus;

/**
 * Base for the account registration screens. Whatever webViewStatus holds when the activity is
 * destroyed for good (not recreated for a configuration change) is handed to the shared queue.
 */
public class CSPAccountInstantWebViewActivityBase extends AppCompatActivity {
    private boolean isSynchronousQueue = true; // 同期Queue用
    protected CSPWebViewStatus webViewStatus = new CSPWebViewStatus(); // 決済処理結果を格納

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 処理結果をQueueに格納
        if (!isChangingConfigurations()) {
            putQueue(webViewStatus);
        }
    }

    public void putQueue(CSPWebViewStatus accountInstantStatus) {
        try {
            // The flag allows at most one put per instance, even if putQueue is called again.
            if (isSynchronousQueue) {
                // Queueに処理結果を格納
                isSynchronousQueue = false;
                CSPContextManager.getInstance().getQueue().put(accountInstantStatus);
            }
        } catch (InterruptedException e) {
        }
    }
}
