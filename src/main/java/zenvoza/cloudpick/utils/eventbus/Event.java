package zenvoza.cloudpick.utils.eventbus;

/**
 * Base of the app's EventBus events: code 0 means success.
 */
public class Event {

    protected int code;

    public Event() {
    }

    public boolean isOk() {
        return code == 0;
    }
}
