/*
 * Carries a result code, a message, a success flag and a nested user record as public fields with
 * no accessors, so callers read and write them directly.
 */
package zenvoza.cloudpick.model;

public class PersonalInfoBean {

    public String code;
    public String message;
    /**
     * Defaults to false when never assigned, while the string fields and userInfo default to null.
     */
    public boolean success;
    public UserInfoBean userInfo;


    public static class UserInfoBean {

        public String alipayAcctount;
        public String birthday;
        public String email;
        public String ext;
        public String gender;
        public String identityGrade;
        public String identityId;
        public String identityType;
        public String mobile;
        public String nickName;
        public String payBind;
        public String picUrl;
        public String realName;
        public String registerChannel;
        public String status;
        public String statusDesc;
        public String type;
        public String typeDesc;
        public String userId;
        public String wechatAccount;
    }
}
