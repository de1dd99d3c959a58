package zenvoza.cloudpick.utils.http;

import android.text.TextUtils;

import zenvoza.cloudpick.utils.Constants;

/**
 * The common reply of the backend: code ("0000" on success), message and the payload in data
 * (value or result where a call answers there).
 */
public class Response<T> {

    private String code;
    private String message;
    private T data;
    private String value;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @return the server's message, or def when it is empty
     */
    public String getMessage(String def) {
        return TextUtils.isEmpty(message) ? def : message;
    }

    public boolean isSuccess() {
        return Constants.RESP_SUCCESS.equals(code);
    }

    public T getData() {
        return data;
    }

    public String getValue() {
        return value;
    }

    public String getResult() {
        return result;
    }
}
