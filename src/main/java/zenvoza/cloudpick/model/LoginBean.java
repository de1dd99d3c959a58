package zenvoza.cloudpick.model;

/**
 * The data of a successful login: the token, its lifetime in days and the user.
 */
public class LoginBean {

    private String token;
    private String userId;
    private String expiredIn;
    private PersonalInfoBean.UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getExpiredIn() {
        return expiredIn;
    }

    public PersonalInfoBean.UserInfoBean getUserInfo() {
        return userInfo;
    }
}
