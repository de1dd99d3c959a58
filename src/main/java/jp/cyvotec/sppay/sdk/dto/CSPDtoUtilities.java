/*
 * Fills a result DTO in place with the outcome of an SDK call: success, or one of several error
 * kinds. Every method except setSucceeded looks up a message template in CSPConstants.errorMap by
 * its error code and formats in any values the caller supplied. It then writes the processing
 * timestamp, that message, the code, an empty moreInfo string, a null statusCode and the result
 * flag onto the same object. The methods return nothing and keep no state, so the caller creates
 * the DTO, passes it in, and reads its fields afterwards.
 */
package jp.cyvotec.sppay.sdk.dto;

import jp.cyvotec.sppay.sdk.common.CSPDateFormatter;
import jp.cyvotec.sppay.sdk.constants.CSPConstants;

/**
 * Static helpers only. Each method changes the DTO passed to it, and a null DTO throws
 * NullPointerException at its first setter call.
 */
public class CSPDtoUtilities {

	/**
	 * 正常終了のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setSucceeded(CSPResultDtoBase dto) {
		// Only the timestamp and result flag are written here. errorMessage, developmentMessage,
		// moreInfo and statusCode keep whatever the DTO already held, so a reused DTO that earlier
		// carried an error still holds that error text.
		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setResult(true);
	}
	/**
	 * ＣＳＰキャンセルのＤＴＯを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setFinanceWebCanceled(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_FINANCE_WEB_CANCEL);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		// developmentMessage receives the raw error code, while errorMessage holds the text looked
		// up for it. This lets callers branch on the code without parsing the message.
		dto.setDevelopmentMessage(CSPConstants.E_CODE_FINANCE_WEB_CANCEL);
		dto.setMoreInfo("");
		// moreInfo becomes an empty string and statusCode becomes null, replacing any values an
		// earlier call stored in this DTO.
		dto.setStatusCode(null);
		// Unlike the other error setters, this cancel outcome sets result to true. Callers that
		// check only the result flag will see it as a success and must read developmentMessage to
		// tell it apart.
		dto.setResult(true);
	}
	/**
	 * エラー(CSPSDK未初期化)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorSdkUnInitialized(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_SDK_UNINITIALIZED);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_SDK_UNINITIALIZED);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(ネットワーク未接続)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorNetworkUnConnected(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_NETWORK_UNCONNECTED);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_NETWORK_UNCONNECTED);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);

	}
	/**
	 * エラー(アクセストークン未設定)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorAccessTokenUnSet(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_ACCESS_TOKEN_UNSET);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_ACCESS_TOKEN_UNSET);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(パラメータエラー)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorParameterError(CSPResultDtoBase dto, String item) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_PARAMETER_ERROR);
		// String.format puts item into the template's format specifiers. For example, a template
		// containing %s with item "accountNum" yields that text with "accountNum" in place of %s.
		// If errorMap has no entry for the code, the template is null and format throws
		// NullPointerException.
		errorMessage = String.format(errorMessage, item);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_PARAMETER_ERROR);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(通信エラー)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorConnectionFailed(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_CONNECTION_FAILED);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_CONNECTION_FAILED);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(タイムアウト)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorNetworkTimeout(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_NETWORK_TIMEOUT);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_NETWORK_TIMEOUT);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(レスポンスパラメータ異常)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorResponseInvalidParameter(CSPResultDtoBase dto, String item) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_RESPONSE_INVALID_PARAMETER);
		// Same formatting rule as setErrorParameterError. A null item is rendered as "null" by %s
		// rather than failing.
		errorMessage = String.format(errorMessage, item);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_RESPONSE_INVALID_PARAMETER);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(WebViewエラー)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorWebViewError(CSPResultDtoBase dto, String... params) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_WEB_VIEW_ERROR);
		// Only params[0] to params[2] are used, so callers must pass at least three values. Fewer
		// throws ArrayIndexOutOfBoundsException, and any beyond the third are ignored. For
		// example, {"a","b","c"} fills the template's specifiers in that order.
		errorMessage = String.format(errorMessage, params[0], params[1], params[2]);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_WEB_VIEW_ERROR);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(WebViewキャンセル)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorWebViewCanceled(CSPResultDtoBase dto) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_WEB_VIEW_CANCELED);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_WEB_VIEW_CANCELED);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
	/**
	 * エラー(内部処理エラー)のDTOを設定します。
	 *
	 * @param dto  出力結果DTO
	 */
	public static void setErrorInternalError(CSPResultDtoBase dto, String... params) {
		String errorMessage = CSPConstants.errorMap.get(CSPConstants.E_CODE_INTERNAL_ERROR);
		// Same three-argument rule as setErrorWebViewError: params must hold at least three
		// entries.
		errorMessage = String.format(errorMessage, params[0], params[1], params[2]);

		dto.setProcessingDate(CSPDateFormatter.getNowDate());
		dto.setErrorMessage(errorMessage);
		dto.setDevelopmentMessage(CSPConstants.E_CODE_INTERNAL_ERROR);
		dto.setMoreInfo("");
		dto.setStatusCode(null);
		dto.setResult(false);
	}
}
