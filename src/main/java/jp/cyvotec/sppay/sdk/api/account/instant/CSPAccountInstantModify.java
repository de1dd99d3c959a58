package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;

/**
 * Instant (bank) account modify API.
 */
public interface CSPAccountInstantModify extends CSPApi<CSPAccountInstantDto, CSPAccountRegisterResultDto> {
}
