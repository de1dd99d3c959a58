package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;

/**
 * Credit card account register API (plain or with 3-D Secure).
 */
public interface CSPAccountCreditRegister extends CSPApi<CSPAccountCreditDto, CSPAccountRegisterResultDto> {
}
