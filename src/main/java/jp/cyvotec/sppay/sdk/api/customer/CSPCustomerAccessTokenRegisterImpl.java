/*
 * Saves the member access token from the request DTO into the repository singleton on the device.
 * No API key is set for this class. exchange writes the token and records either success or an
 * internal error in the result DTO. The inner SDK check uses the base class's connectionless
 * variant.
 */
package jp.cyvotec.sppay.sdk.api.customer;

import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterDto;
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPCustomerAccessTokenRegisterValidator;

/**
 * 会員用アクセストークン保存用のSPPayAPIクラス<br>
 */
public class CSPCustomerAccessTokenRegisterImpl
        extends
        CSPCustomerBase<CSPCustomerAccessTokenRegisterDto, CSPCustomerAccessTokenRegisterResultDto>
        implements CSPCustomerAccessTokenRegister {

    /**
     * コンストラクタ
     */
    public CSPCustomerAccessTokenRegisterImpl() {
        super();
        mCspDto = new CSPCustomerAccessTokenRegisterDto();
        mCspValidator = new CSPCustomerAccessTokenRegisterValidator();
    }

    @Override
    protected boolean exchange() {
        // The token comes straight from the request DTO, after whatever checks the validator set
        // in the constructor applies.
        if (!CSPRepository.getInstance().writeAccessToken(
                getDto().getcAccessToken())) {
            // A failed write is reported as an internal error carrying the platform name and this
            // class's simple name, and false is returned.
            CSPDtoUtilities.setErrorInternalError(mCspResultDto,
                    "Android",
                    CSPCustomerAccessTokenRegisterImpl.class.getSimpleName(),
                    "会員用アクセストークンの保存に失敗しました");
            return false;
        }

        // Success is recorded only after the write returned true.
        CSPDtoUtilities.setSucceeded(mCspResultDto);

        return true;
    }

    @Override
    protected void initResultDto() {
        mCspResultDto = new CSPCustomerAccessTokenRegisterResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck() {
        return super.isConnectionLessApiInnerSdkCheck();
    }

}
