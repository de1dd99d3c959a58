package jp.cyvotec.sppay.sdk.dto.account.token;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Request of the one-time token (accountMethod).
 */
public class CSPAccountOTATokenRequestDto extends CSPAccountDto {
}
