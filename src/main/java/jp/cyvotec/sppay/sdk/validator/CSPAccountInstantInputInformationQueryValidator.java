package jp.cyvotec.sppay.sdk.validator;

import java.util.ArrayList;
import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;

/**
 * 入力情報クエリ実行パラメ−タ-入力チェック
 *
 */
public class CSPAccountInstantInputInformationQueryValidator extends CSPValidatorBase<CSPAccountInstantInputInformationQueryDto, CSPAccountInstantInputInformationQueryResultDto> {
	/** コンストラクタ */
	public CSPAccountInstantInputInformationQueryValidator() {
	}

	@Override
	public boolean validate(CSPAccountInstantInputInformationQueryDto inDto, CSPAccountInstantInputInformationQueryResultDto outDto) {
		List<String> errorKeys = new ArrayList<String>();

		// Only bankCode is checked. Its key is added when checkStringParam rejects it, and the
		// result comes from hasNoErrors.
		if (!checkStringParam(inDto.getBankCode())) {
			errorKeys.add("bankCode");
		}

		return hasNoErrors(outDto, errorKeys);
	}
}
