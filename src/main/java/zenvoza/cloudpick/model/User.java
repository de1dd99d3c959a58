package zenvoza.cloudpick.model;

import android.text.TextUtils;

import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.SpUtils;

/**
 * The logged-in user, kept in the app's preferences so a login survives a restart. getUser never
 * returns null: with nobody logged in the fields are empty.
 */
public class User {

    /**
     * Token lifetimes the settings picker offers, in the order of its rows (days).
     */
    private static final String[] TOKEN_EXPIRED_IN_VALUES = {"7", "30", "90", "365"};

    private static User user;

    private User() {
    }

    public static synchronized User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public String getUserId() {
        return SpUtils.getStringDefString(Constants.KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        SpUtils.putString(Constants.KEY_USER_ID, userId);
    }

    public String getMobile() {
        return SpUtils.getStringDefString(Constants.KEY_MOBILE, "");
    }

    public void setMobile(String mobile) {
        SpUtils.putString(Constants.KEY_MOBILE, mobile);
    }

    public String getToken() {
        return SpUtils.getStringDefString(Constants.KEY_TOKEN, "");
    }

    public void setToken(String token) {
        SpUtils.putString(Constants.KEY_TOKEN, token);
    }

    public void setNickname(String nickname) {
        SpUtils.putString(Constants.KEY_NICKNAME, nickname);
    }

    public String getTokenExpiredIn() {
        return SpUtils.getStringDefString(Constants.KEY_TOKEN_EXPIREDIN, "");
    }

    /**
     * Stores the raw lifetime value the server takes.
     */
    public void setTokenExpiredIn(String tokenExpiredIn) {
        SpUtils.putString(Constants.KEY_TOKEN_EXPIREDIN, tokenExpiredIn);
    }

    /**
     * @return the picker row of the stored lifetime, 0 when none is stored or it is unknown
     */
    public int getTokenExpiredInSelection() {
        String value = getTokenExpiredIn();
        for (int i = 0; i < TOKEN_EXPIRED_IN_VALUES.length; i++) {
            if (TOKEN_EXPIRED_IN_VALUES[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUserId());
    }

    /**
     * Forgets the login.
     */
    public void logout() {
        SpUtils.remove(Constants.KEY_TOKEN);
        SpUtils.remove(Constants.KEY_USER_ID);
        SpUtils.remove(Constants.KEY_MOBILE);
        SpUtils.remove(Constants.KEY_NICKNAME);
    }
}
