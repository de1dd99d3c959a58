/*
 * Deletes the stored member access token on the device rather than through a keyed request.
 * exchange asks the repository singleton to delete the token and records either success or an
 * internal error in the result DTO. No API key is set here, and the inner SDK check uses the base
 * class's connectionless variant.
 */
package jp.cyvotec.sppay.sdk.api.customer;

import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenDeleteDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenDeleteResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPCustomerAccessTokenDeleteValidator;

/**
 * 会員用アクセストークン削除用のSPPayAPIクラス<br>
 */
public class CSPCustomerAccessTokenDeleteImpl
        extends
        CSPCustomerBase<CSPCustomerAccessTokenDeleteDto, CSPCustomerAccessTokenDeleteResultDto>
        implements CSPCustomerAccessTokenDelete {

    /**
     * コンストラクタ
     */
    public CSPCustomerAccessTokenDeleteImpl() {
        super();
        mCspDto = new CSPCustomerAccessTokenDeleteDto();
        mCspValidator = new CSPCustomerAccessTokenDeleteValidator();
    }

    @Override
    protected boolean exchange() {
        // When the repository reports failure, an internal error is recorded, tagged with the
        // platform name and this class's simple name. false is then returned without marking
        // success.
        if (!CSPRepository.getInstance().deleteAccessToken()) {
            CSPDtoUtilities.setErrorInternalError(mCspResultDto,
                    "Android", CSPCustomerAccessTokenDeleteImpl.class.getSimpleName(),
                    "会員用アクセストークンの削除に失敗しました");
            return false;
        }

        // Success is recorded only after the delete returned true.
        CSPDtoUtilities.setSucceeded(mCspResultDto);

        return true;
    }

    @Override
    protected void initResultDto() {
        mCspResultDto = new CSPCustomerAccessTokenDeleteResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        // Uses the connectionless check, unlike the charge and account APIs, which use the
        // connection-API check.
        return super.isConnectionLessApiInnerSdkCheck();
    }

}
