package zenvoza.cloudpick.model;

import zenvoza.cloudpick.utils.enums.ThirdType;

/**
 * One row of the signed pay-type list (dut/{userId}/list): the pay type's code, whether the user
 * has signed it and whether it is the user's default.
 */
public class ThirdTypeSignInfo {

    private String payType;
    private boolean signed;
    private boolean defaultPayType;

    public boolean isSigned() {
        return signed;
    }

    public boolean isDefaultPayType() {
        return defaultPayType;
    }

    /**
     * The raw code as the server sent it, e.g. "grabpay".
     */
    public String getPayTypeValue() {
        return payType;
    }

    /**
     * The code matched ignoring case against ThirdType; UNKNOWN when none matches.
     */
    public ThirdType getPayType() {
        for (ThirdType type : ThirdType.values()) {
            if (type.getCode().equalsIgnoreCase(payType)) {
                return type;
            }
        }
        return ThirdType.UNKNOWN;
    }
}
