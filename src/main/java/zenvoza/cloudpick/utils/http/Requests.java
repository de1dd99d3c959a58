/*
 * Builds, sends and parses the app's HTTP calls over one shared OkHttp client. buildGet or
 * buildPost first turns a URL and its parameters into a request, sending backend hosts through
 * resolveUrl. execute then runs that request on the calling thread, while enqueue runs it on
 * OkHttp's threads and posts the outcome to the main thread through MAIN. The client's first
 * interceptor adds the token, lang and channel headers before the logging interceptor sees the
 * request. Failures, from a bad URL to an empty reply, reach callers as an IOException or through
 * the callback's error.
 */
package zenvoza.cloudpick.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.language.MultiLanguageUtil;

/**
 * HTTP client of the app. GET sends its parameters as a query string, POST sends a JSON body (the
 * map or bean given). Every request carries the logged-in user's token and the lang and channel
 * headers. When the host setting (AppData Constants.KEY_ENV_HOST) is set, the backend hosts the
 * code names are replaced by it. Async replies are parsed on the network thread and handed to the
 * callback on the main thread.
 */
public final class Requests {

    /**
     * Media type of every POST body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Hosts the code names for its backend; the host setting replaces them.
     */
    private static final String[] BACKEND_HOSTS = {Constants2.Host, "https://api.example"};

    /**
     * One Gson shared by all calls, both to write POST bodies and to read replies.
     */
    private static final Gson GSON = new Gson();
    /**
     * Handler on the main looper; every ok and error call of a Callback is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * volatile so that the double-checked creation in getClient hands other threads a fully built
     * client.
     */
    private static volatile OkHttpClient client;

    private Requests() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (Requests.class) {
                if (client == null) {
                    // Built once on first use; every later call shares its connection pool and
                    // interceptors.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                Request.Builder builder = chain.request().newBuilder();
                                // The token is read on each request, so a login or logout applies
                                // to the next call without rebuilding the client; an empty token
                                // sends no token header.
                                String token = User.getUser().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    builder.header(Constants.KEY_TOKEN, token);
                                }
                                builder.header(Constants.KEY_LANG, langCode());
                                builder.header(Constants.KEY_CHANNEL, Constants2.CHANNEL);
                                return chain.proceed(builder.build());
                            })
                            .addInterceptor(new HttpLoggingInterceptor(new HttpLogger())
                                    .setLevel(HttpLoggingInterceptor.Level.BODY))
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * The app language as the server names it: EN, JP, KO or CH.
     */
    static String langCode() {
        Locale locale = MultiLanguageUtil.getInstance().getLanguageLocale();
        // Comparing with == works because getLanguageLocale returns these Locale constants
        // themselves; any other locale, Chinese included, falls through to CH.
        if (locale == Locale.ENGLISH) {
            return "EN";
        } else if (locale == Locale.JAPAN) {
            return "JP";
        } else if (locale == Locale.KOREAN) {
            return "KO";
        }
        return "CH";
    }

    /**
     * Points a backend URL at the host setting when one is stored; other URLs stay as they are.
     */
    public static String resolveUrl(String url) {
        // With no host setting stored, every URL is returned unchanged.
        if (url == null || TextUtils.isEmpty(AppData.getAppData().getAsString(Constants.KEY_ENV_HOST))) {
            return url;
        }
        for (String host : BACKEND_HOSTS) {
            // The first matching host is cut off and the rest kept: with Constants2.Host +
            // "/order/list" the call becomes Constants.getURL("/order/list").
            if (url.startsWith(host)) {
                return Constants.getURL(url.substring(host.length()));
            }
        }
        return url;
    }

    private static Request buildGet(String url, Map<String, ?> params) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(resolveUrl(url));
        // HttpUrl.parse returns null for anything that is not an http or https URL, and that is
        // reported as an IOException like a network failure.
        if (httpUrl == null) {
            throw new IOException("Bad url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are left out instead of being sent as "null": {page=1, q=null}
                // yields only ?page=1.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static Request buildPost(String url, Object body) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(resolveUrl(url));
        if (httpUrl == null) {
            throw new IOException("Bad url: " + url);
        }
        // A null body is sent as an empty JSON object, never as an empty request body.
        String json = body == null ? "{}" : GSON.toJson(body);
        return new Request.Builder().url(httpUrl).post(RequestBody.create(JSON, json)).build();
    }

    /**
     * Runs the request and parses the reply body into type.
     */
    private static <T> T execute(Request request, Type type) throws IOException {
        Call call = getClient().newCall(request);
        // try-with-resources closes the response and frees its connection on every path, the
        // thrown ones included.
        try (okhttp3.Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            String body = response.body() == null ? "" : response.body().string();
            try {
                T t = GSON.fromJson(body, type);
                // Gson returns null for an empty or blank body, so a call that returns at all
                // never returns null.
                if (t == null) {
                    throw new IOException("Empty reply");
                }
                return t;
            } catch (JsonParseException e) {
                // Wrapped so that callers handle IOException alone.
                throw new IOException(e);
            }
        }
    }

    private static <T> void enqueue(final Request request, final Callback<T> callback) {
        getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T t;
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body() == null ? "" : r.body().string();
                    // Parsed here on OkHttp's thread into the type read from the anonymous
                    // Callback subclass, which keeps JSON work off the main thread.
                    t = GSON.fromJson(body, callback.getType());
                    if (t == null) {
                        throw new IOException("Empty reply");
                    }
                } catch (Exception e) {
                    // Runtime failures such as Gson's parse exceptions are caught too, so they
                    // reach error instead of escaping on OkHttp's thread.
                    deliverError(callback, e);
                    return;
                }
                final T result = t;
                // ok is posted only after the response has been closed.
                MAIN.post(() -> callback.ok(result));
            }
        });
    }

    private static void deliverError(Callback<?> callback, Exception e) {
        MAIN.post(() -> callback.error(e));
    }

    public static <T> void getAsync(String url, Map<String, ?> params, Callback<T> callback) {
        try {
            enqueue(buildGet(url, params), callback);
        } catch (IOException e) {
            // A bad URL is also reported through the main handler, so the callback never runs
            // before getAsync returns.
            deliverError(callback, e);
        }
    }

    /**
     * @param body a Map or a bean, sent as JSON; null sends an empty object
     */
    public static <T> void postAsync(String url, Object body, Callback<T> callback) {
        try {
            enqueue(buildPost(url, body), callback);
        } catch (IOException e) {
            deliverError(callback, e);
        }
    }

    public static <T> T get(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return execute(buildGet(url, params), cls);
    }

    public static Object get(String url, Map<String, ?> params, Type type) throws IOException {
        // Returns Object because type may be a generic type such as a parameterized Response; the
        // caller casts the result.
        return execute(buildGet(url, params), type);
    }

    public static <T> T post(String url, Object body, Class<T> cls) throws IOException {
        return execute(buildPost(url, body), cls);
    }
}
