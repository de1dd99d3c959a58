/*
 * Registers or changes a credit card account through mConnector, with an optional 3-D Secure round
 * before the real call. When the DTO's 3-D Secure flag is set, exchange sends the card number and
 * expiry under the fixed "threeds_request" key. It then checks the reply for bgConnectUrl,
 * mpiHostingInfo and TermURL, adds card and access-token fields to mpiHostingInfo, and verifies
 * through mConnector.transfer. Finally it sends the DTO together with the verification result
 * under mApiCreditThreedSecureKey. Subclass constructors must set that key, the inherited mApiKey,
 * mCspDto and mCspValidator before exchange runs; without the flag the DTO goes straight out under
 * mApiKey.
 */
package jp.cyvotec.sppay.sdk.api.account.credit;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto;
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditThreeDSecureDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureResultDto;
import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureVerifyResultDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * クレジットカード口座登録/変更の実装クラスのベースクラス<br>
 * CSPAccountBase<CSPAccountCreditDto, CSPAccountRegisterResultDto>
 * のサブクラスです
 */
public abstract class CSPAccountCreditBase extends CSPAccountBase<CSPAccountCreditDto,
    CSPAccountRegisterResultDto>
{
    /**
     * クレジットカード3Dセキュア認証時のAPIの識別名Key
     */
    private static final String ACCOUNT_CREDIT_THREED_SECURE_KEY = "threeds_request";

    /**
     * クレジットカード3Dセキュア認証時のSPPayAPIのKey値
     */
    protected String mApiCreditThreedSecureKey = null;

    /**
     * MPI Hosting Infoのフィールド名
     */
    private static final String PAN_FILED_NAME = "PAN";
    /**
     * MPI Hosting Infoのフィールド名
     */
    private static final String EXPIRY_DATE_FILED_NAME = "ExpiryDate";
    /**
     * MPI Hosting Infoのフィールド名
     */
    private static final String OPTIONAL_AREA_NAME_FILED_NAME = "OptionalAreaName";
    /**
     * MPI Hosting Infoのフィールド名
     */
    private static final String OPTIONAL_AREA_VALUE_FILED_NAME = "OptionalAreaValue";
    /**
     * MPI Hosting Infoのフィールド名
     */
    private static final String TERM_URL_FILED_NAME = "TermURL";
    /**
     * OptionalAreaNameに設定する名称
     */
    private static final String CUSTOMER_ACCESS_TOKEN_FILED_NAME = "cAccessToken";

    /**
     * Returns the connector's success flag, and on any failure it first writes the server's error
     * details into mCspResultDto so the caller reads them from the usual result object.
     */
    @Override
    protected boolean exchange()
    {
        // The flag is a Boolean, so the null test comes first to avoid unboxing null; a null or
        // false flag skips 3-D Secure and ends at the plain exchange below.
        if (mCspDto.getIsThreeDSecure() != null && mCspDto.getIsThreeDSecure())
        {   // ３Dセキュア認証あり

            // The request carries only the card number and expiry, and the result DTO is empty
            // until the connector fills it.
            CSPThreeDSecureDto threedSecureDto = new CSPThreeDSecureDto();
            CSPThreeDSecureResultDto threeDSecureResultDto = new CSPThreeDSecureResultDto();

            threedSecureDto.setAccountNum(mCspDto.getAccountNum());
            threedSecureDto.setExpiryDate(mCspDto.getExpiryDate());

            // クレジットカード3Dセキュア
            if (!mConnector.exchange(ACCOUNT_CREDIT_THREED_SECURE_KEY, threedSecureDto,
                threeDSecureResultDto))
            {   // 失敗
                // On a failed 3-D Secure request, the server's identifiers, messages and status
                // code are copied from the 3-D Secure reply into the caller's result.
                mCspResultDto.setMerchantId(threeDSecureResultDto.getMerchantId());
                mCspResultDto.setMerchantUserId(threeDSecureResultDto.getMerchantUserId());
                mCspResultDto.setDevelopmentMessage(threeDSecureResultDto.getDevelopmentMessage());
                mCspResultDto.setErrorMessage(threeDSecureResultDto.getErrorMessage());
                mCspResultDto.setProcessingDate(threeDSecureResultDto.getProcessingDate());
                mCspResultDto.setTransactionId(threeDSecureResultDto.getTransactionId());
                mCspResultDto.setStatusCode(threeDSecureResultDto.getStatusCode());
                mCspResultDto.setMoreInfo(threeDSecureResultDto.getMoreInfo());

                // The result is set to false explicitly, so the stored result and the return value
                // agree.
                mCspResultDto.setResult(false);
                return mCspResultDto.getResult();
            }

            // On a missing item the validator has already written an invalid-parameter error
            // naming it into mCspResultDto, and that stored result is returned unchanged.
            if (!validateThreeDSecureResultDto(threeDSecureResultDto))
            {   // 認証URL、MPI Hosting Info、TermURLが無い場合はエラー
                return mCspResultDto.getResult();
            }
            // This must follow validation, because it writes into mpiHostingInfo, which validation
            // has shown to be non-null.
            appendMpiHostingInfoItems(threeDSecureResultDto);
            // The caller's delegate travels on the result DTO, which is the object handed to
            // transfer next.
            threeDSecureResultDto.setDelegate(mCspDto.getDelegate());

            // ３Dセキュア認証
            CSPThreeDSecureVerifyResultDto verifyResultDto = new CSPThreeDSecureVerifyResultDto();
            // The verification transfer reuses the same request key and takes the enriched 3-D
            // Secure reply as input, filling verifyResultDto.
            if (!mConnector.transfer(ACCOUNT_CREDIT_THREED_SECURE_KEY, threeDSecureResultDto,
                verifyResultDto))
            {
                // On a failed verification, the error details come from the verification reply
                // rather than the earlier 3-D Secure reply.
                mCspResultDto.setMerchantId(verifyResultDto.getMerchantId());
                mCspResultDto.setMerchantUserId(verifyResultDto.getMerchantUserId());
                mCspResultDto.setDevelopmentMessage(verifyResultDto.getDevelopmentMessage());
                mCspResultDto.setErrorMessage(verifyResultDto.getErrorMessage());
                mCspResultDto.setProcessingDate(verifyResultDto.getProcessingDate());
                mCspResultDto.setTransactionId(verifyResultDto.getTransactionId());
                mCspResultDto.setStatusCode(verifyResultDto.getStatusCode());
                mCspResultDto.setMoreInfo(verifyResultDto.getMoreInfo());

                mCspResultDto.setResult(false);
                return mCspResultDto.getResult();
            }

            // ３Dセキュア認証結果付きで登録・変更
            CSPAccountCreditThreeDSecureDto threedSecureNoticeDto = new
                CSPAccountCreditThreeDSecureDto(mCspDto, verifyResultDto);
            // The subclass-specific 3-D Secure key is used here, and this call fills mCspResultDto
            // directly, so its flag is the method's result.
            return mConnector.exchange(mApiCreditThreedSecureKey, threedSecureNoticeDto,
                mCspResultDto);
        }

        // This is the path without 3-D Secure, using the subclass's ordinary API key.
        return mConnector.exchange(mApiKey, mCspDto, mCspResultDto);
    }

    /**
     * 必須パラメータチェック<br>
     * {@link CSPThreeDSecureResultDto}の必須パラメタをチェックする
     *
     * @param threeDSecureResultDto クレジットカード3Dセキュア認証結果DTO
     * @return true:必須パラメタが入力済み　false:未入力の必須パラメタあり
     */
    private boolean validateThreeDSecureResultDto(CSPThreeDSecureResultDto threeDSecureResultDto)
    {
        // Checks run in order and stop at the first gap; for example, when both bgConnectUrl and
        // mpiHostingInfo are null, only "bgConnectUrl" is reported.
        if (threeDSecureResultDto.getBgConnectUrl() == null)
        {
            CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "bgConnectUrl");
            return false;
        }
        else if (threeDSecureResultDto.getMpiHostingInfo() == null)
        {
            CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, "mpiHostingInfo");
            return false;
        }
        else if (!threeDSecureResultDto.getMpiHostingInfo().has(TERM_URL_FILED_NAME))
        {
            // Only the presence of the TermURL key is tested, not its value.
            CSPDtoUtilities.setErrorResponseInvalidParameter(mCspResultDto, TERM_URL_FILED_NAME);
            return false;
        }

        return true;
    }

    /**
     * MPI Hosting Infoパラメタ補完<br>
     * MPI Hosting Infoにフィールドを追加します
     *
     * @param threeDSecureResultDto クレジットカード3Dセキュア認証結果DTO
     */
    private void appendMpiHostingInfoItems(CSPThreeDSecureResultDto threeDSecureResultDto)
    {
        // The JSONObject is changed in place, so the added fields are part of
        // threeDSecureResultDto when it is passed to transfer.
        JSONObject mpiHostingInfo = threeDSecureResultDto.getMpiHostingInfo();
        try
        {
            mpiHostingInfo.put(PAN_FILED_NAME, mCspDto.getAccountNum());
            mpiHostingInfo.put(EXPIRY_DATE_FILED_NAME, mCspDto.getExpiryDate());
            // OptionalAreaName gets the fixed label "cAccessToken", and OptionalAreaValue gets the
            // access token read from CSPRepository.
            mpiHostingInfo.put(OPTIONAL_AREA_NAME_FILED_NAME, CUSTOMER_ACCESS_TOKEN_FILED_NAME);
            mpiHostingInfo.put(OPTIONAL_AREA_VALUE_FILED_NAME,
                CSPRepository.getInstance().readAccessToken());
        }
        catch (JSONException e)
        {
            // A JSONException silently ends the additions: fields put before it stay, later ones
            // are skipped, and exchange still goes on to the transfer.
            return;
        }
    }
}
