/*
 * Pairs each face-binding outcome with a status string and a display label; FAIL and SUCCESS have
 * status codes unlike their constant names, so match on getStatus, not valueOf.
 */
package zenvoza.cloudpick.utils.enums;

public enum BindFaceResultEnum {
    BINDING("BINDING", "商店绑定中"),
    FAIL("BIND_FAIL", "商店注册失败"),
    SUCCESS("BIND_SUCCESS", "商店绑定成功"),
    ;

    private final String status;
    private final String name;

    BindFaceResultEnum(String status, String name) {
        this.status = status;
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
