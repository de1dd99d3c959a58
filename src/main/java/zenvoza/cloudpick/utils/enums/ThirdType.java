/*
 * Lists the third-party payment providers, each with a provider code and a string-resource label
 * id. Codes differ in case and wording from the constant names (INIPAY is "inipay", SUTD_ADYEN is
 * "cheers_adyen"), so lookups by code must compare getCode.
 */
package zenvoza.cloudpick.utils.enums;

import zenvoza.cloudpick.R;

public enum ThirdType {
    ALIPAY("ALIPAY", R.string.pay_name_ali)
    , WECHAT("WECHAT", R.string.pay_name_wechat)
    , INIPAY("inipay", R.string.pay_name_inipay)
    , UNKNOWN("UNKNOWN", R.string.pay_name_unknown)
    , NTT_PAY("ntt_pay", R.string.pay_name_ntt)
    , GRABPAY("grabpay", R.string.pay_name_grabpay)
    , SUTD_ADYEN("cheers_adyen", R.string.pay_name_adyen)
    ;

    private final String code;
    private final int name;

    ThirdType(String code, int name){
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }

    public int getName() { return name; }
}
