package zenvoza.cloudpick.utils.enums;

import androidx.annotation.StringRes;

import zenvoza.cloudpick.R;

/**
 * Pay types an unpaid order can be paid with; codes are the server's payType values, the same
 * as ThirdType's.
 */
public enum PayType {
    GRAB_PAY(ThirdType.GRABPAY.getCode(), R.string.pay_name_grabpay),
    ADYEN_PAY(ThirdType.SUTD_ADYEN.getCode(), R.string.pay_name_adyen);

    private final String code;
    private final int name;

    PayType(String code, @StringRes int name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    @StringRes
    public int getName() {
        return name;
    }
}
