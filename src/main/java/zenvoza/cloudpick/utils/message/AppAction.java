package zenvoza.cloudpick.utils.message;

import java.io.Serializable;

import zenvoza.cloudpick.utils.enums.AppActionTypes;

/**
 * An action handed to the main screen in its intent (e.g. open the order list).
 */
public class AppAction implements Serializable {

    private final AppActionTypes type;

    public AppAction(AppActionTypes type) {
        this.type = type;
    }

    public AppActionTypes getType() {
        return type;
    }
}
