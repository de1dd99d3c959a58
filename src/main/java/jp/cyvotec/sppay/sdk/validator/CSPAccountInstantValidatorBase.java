/*
 * Holds the two field sets used by the instant-transfer account validators. Subclasses call one of
 * them from validate with a key list they own, and each method appends the names of failing fields
 * to that list and returns the same list. The transfer set requires a delegate and uses the flags
 * of an earlier input-information query result to decide which extra fields are required. The
 * other set requires all six bank fields without condition.
 */
package jp.cyvotec.sppay.sdk.validator;

import java.util.List;

import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantDto;

/**
 * 口座情報登録(即時振込・回収)パラメーター入力チェックベースクラス
 *
 */
public abstract class CSPAccountInstantValidatorBase extends CSPValidatorBase<CSPAccountInstantDto, CSPAccountRegisterResultDto> {

	@Override
	public abstract boolean validate(CSPAccountInstantDto inDto, CSPAccountRegisterResultDto outDto);

	/**
	 * 口座情報登録(即時振込・回収)以外用入力チェックを実行します
	 * @param inDto 入力Dto
	 * @param errorKeys エラーキーリスト
	 * @return エラーキーリスト
	 */
	protected List<String> validateForWithoutTransfer(CSPAccountInstantDto inDto, List<String> errorKeys) {
		// All six fields are checked without condition and none is skipped after an earlier
		// failure, so a Dto where all six fail yields six keys in this order.
		if (!checkStringParam(inDto.getAccountType())) {
			errorKeys.add("accountType");
		}

		if (!checkStringParam(inDto.getBankCode())) {
			errorKeys.add("bankCode");
		}

		if (!checkStringParam(inDto.getAccountNum())) {
			errorKeys.add("accountNum");
		}

		if (!checkStringParam(inDto.getBranchCode())) {
			errorKeys.add("branchCode");
		}

		if (!checkStringParam(inDto.getDepositType())) {
			errorKeys.add("depositType");
		}

		if (!checkStringParam(inDto.getAccountName())) {
			errorKeys.add("accountName");
		}

		// The returned list is the one passed in, so a caller can ignore the return value, as the
		// modify validator does.
		return errorKeys;
	}

	/**
	 * 口座情報登録(即時振込・回収)用入力チェックを実行します
	 * @param inDto 入力Dto
	 * @param errorKeys エラーキーリスト
	 * @return エラーキーリスト
	 */
	protected List<String> validateForTransfer(CSPAccountInstantDto inDto, List<String> errorKeys) {
		// accountType and bankCode are always required here, whatever the query result says.
		if (!checkStringParam(inDto.getAccountType())) {
			errorKeys.add("accountType");
		}

		if (!checkStringParam(inDto.getBankCode())) {
			errorKeys.add("bankCode");
		}

		if (inDto.getDelegate() == null) {
			errorKeys.add("delegate");
		}

		// Each flag in the query result that is true makes its field required, and a null or false
		// flag leaves that field unchecked. For example, if only accountNumFlag and
		// depositTypeFlag are true, an empty branchCode adds no key.
		if (inDto.getInputInformationQueryResultDto() != null) {
			if (inDto.getInputInformationQueryResultDto().getAccountNumFlag() != null
					&& inDto.getInputInformationQueryResultDto().getAccountNumFlag().booleanValue()) {
				if (!checkStringParam(inDto.getAccountNum())) {
					errorKeys.add("accountNum");
				}
			}

			if (inDto.getInputInformationQueryResultDto().getBranchCodeFlag() != null
					&& inDto.getInputInformationQueryResultDto().getBranchCodeFlag().booleanValue()) {
				if (!checkStringParam(inDto.getBranchCode())) {
					errorKeys.add("branchCode");
				}
			}

			if (inDto.getInputInformationQueryResultDto().getAccountNameFlag() != null
					&& inDto.getInputInformationQueryResultDto().getAccountNameFlag().booleanValue()) {
				if (!checkStringParam(inDto.getAccountName())) {
					errorKeys.add("accountName");
				}
			}

			if (inDto.getInputInformationQueryResultDto().getDepositTypeFlag() != null
					&& inDto.getInputInformationQueryResultDto().getDepositTypeFlag().booleanValue()) {
				if (!checkStringParam(inDto.getDepositType())) {
					errorKeys.add("depositType");
				}
			}
		} else {
			// Without a query result none of the four flag-driven fields can be judged, so the
			// missing result is itself reported as an error key.
			errorKeys.add("inputInformationQueryResultDto");
		}
		return errorKeys;
	}
}
