package zenvoza.cloudpick.utils.enums;

/**
 * What the main screen should show when it is opened with an AppAction.
 */
public enum AppActionTypes {
    /**
     * Open the "Mine" tab.
     */
    APP_ACTION_MINE,
    /**
     * Open the order list tab.
     */
    APP_ACTION_ORDERLIST
}
