package zenvoza.cloudpick.utils.http;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava face of Requests: the same headers and host rules, one value per request.
 */
public final class Dao {

    private static final Dao INSTANCE = new Dao();

    private Dao() {
    }

    public static Dao getInstance() {
        return INSTANCE;
    }

    /**
     * GET on the io scheduler.
     */
    public <T> Observable<T> get(String url, Map<String, String> params, Class<T> cls) {
        return get_custom(url, params, cls).subscribeOn(Schedulers.io());
    }

    /**
     * POST (JSON of the bean or map) on the io scheduler.
     */
    public <T> Observable<T> post(String url, Object body, Class<T> cls) {
        return Observable.fromCallable(() -> Requests.post(url, body, cls)).subscribeOn(Schedulers.io());
    }

    /**
     * GET without a scheduler: the caller sets the threads.
     */
    public <T> Observable<T> get_custom(String url, Map<String, String> params, Class<T> cls) {
        return Observable.fromCallable(() -> Requests.get(url, params, cls));
    }
}
