/*
 * Uploads a local file with PUT as image/jpeg, adds an Authorization header when one is given, and
 * returns the raw status code. The target URL passes through resolveUrl first: without a stored
 * host setting it is used as given. With a host setting, Requests.resolveUrl may rewrite it; only
 * if that leaves it unchanged is a storage-domain URL rebuilt with Constants.getURL from its path
 * and query. The OkHttp client is built once on first use and shared by every upload.
 */
package zenvoza.cloudpick.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import zenvoza.cloudpick.utils.http.HttpLogger;
import zenvoza.cloudpick.utils.http.Requests;

/**
 * Uploads a file to the object storage with an HTTP PUT signed by the backend. With the host
 * setting (AppData Constants.KEY_ENV_HOST) stored, the storage host is replaced by it, path kept.
 */
public class UploadUtil {

    private static final String STORAGE_DOMAIN = ".myqcloud.com";
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");

    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLogger())
                            .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                    .build();
        }
        return client;
    }

    /**
     * PUTs the file at filePath to url with the given Authorization header.
     *
     * @return the HTTP status (200 = stored)
     */
    public static int putImg(String url, String filePath, String authorization) throws IOException {
        File file = new File(filePath);
        // A missing path or a directory fails with IOException before any request is sent.
        if (!file.isFile()) {
            throw new IOException("No file: " + filePath);
        }
        Request.Builder builder = new Request.Builder()
                .url(resolveUrl(url))
                .put(RequestBody.create(IMAGE, file));
        if (!TextUtils.isEmpty(authorization)) {
            builder.header("Authorization", authorization);
        }
        // The call is synchronous, so it must run off the main thread; try-with-resources closes
        // the response body.
        try (Response response = client().newCall(builder.build()).execute()) {
            return response.code();
        }
    }

    private static String resolveUrl(String url) {
        String envHost = AppData.getAppData().getAsString(Constants.KEY_ENV_HOST);
        if (TextUtils.isEmpty(envHost)) {
            return url;
        }
        String resolved = Requests.resolveUrl(url);
        // A rewrite by Requests.resolveUrl wins, and the storage-domain check below is skipped.
        if (!resolved.equals(url)) {
            return resolved;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && httpUrl.host().endsWith(STORAGE_DOMAIN)) {
            // Example: a host ending in the storage domain with path /a/b.jpg and query sign=1
            // gives Constants.getURL("/a/b.jpg?sign=1").
            String pathAndQuery = httpUrl.encodedPath()
                    + (httpUrl.encodedQuery() == null ? "" : "?" + httpUrl.encodedQuery());
            return Constants.getURL(pathAndQuery);
        }
        return url;
    }
}
