package zenvoza.cloudpick.utils.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply handler for Requests' async calls. Make it an anonymous subclass
 * ({@code new Callback<X>() {...}}) so the type argument X is kept and the reply is parsed into
 * it. ok and error are called on the main thread.
 */
public abstract class Callback<T> {

    private final Type type;

    protected Callback() {
        Type superclass = getClass().getGenericSuperclass();
        type = (superclass instanceof ParameterizedType)
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0]
                : Object.class;
    }

    public Type getType() {
        return type;
    }

    public abstract void ok(T t);

    public abstract void error(Exception e);
}
