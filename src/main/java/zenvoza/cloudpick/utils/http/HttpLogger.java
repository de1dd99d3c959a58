/*
 * Sends each OkHttp logging-interceptor line to Logcat at error level under the tag HttpLogInfo.
 */
package zenvoza.cloudpick.utils.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Http 日志拦截
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.e("HttpLogInfo", message);
    }
}
