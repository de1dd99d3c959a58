/*
 * Instant input information query, extending CSPAccountBase directly with no state machine. The
 * constructor sets the query DTO, its validator and the key
 * "account_instant_input_information_query". Since exchange is not overridden, the request follows
 * CSPAccountBase's inherited flow under that key.
 */
package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantInputInformationQueryResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountInstantInputInformationQueryValidator;

/**
 * 自動振替入力情報照会APIの実装クラス<br>
 * {@link CSPAccountInstantInputInformationQuery}インターフェースを実装します
 */
public class CSPAccountInstantInputInformationQueryImpl extends
    CSPAccountBase<CSPAccountInstantInputInformationQueryDto,
    CSPAccountInstantInputInformationQueryResultDto> implements
    CSPAccountInstantInputInformationQuery
{
    /**
     * 自動振替入力情報照会APIの識別名Key
     */
    private static final String API_KEY = "account_instant_input_information_query";

    /**
     * CSPAccountInstantInputInformationQueryImplクラスのコンストラクタ<br>
     * CSPAccountBaseのmCspDto, mCspValidator, mApiKeyの初期化を行う<br>
     */
    public CSPAccountInstantInputInformationQueryImpl()
    {
        super.mCspDto = new CSPAccountInstantInputInformationQueryDto();
        super.mCspValidator = new CSPAccountInstantInputInformationQueryValidator();
        // This key is the only API identifier this class provides to the inherited flow.
        super.mApiKey = API_KEY;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void initResultDto()
    {
        // It supplies the result DTO type named by the second generic parameter, so the inherited
        // flow has a matching object to fill.
        super.mCspResultDto = new CSPAccountInstantInputInformationQueryResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck()
    {
        // Like the other Impl classes, it delegates the inner SDK check to the inherited
        // connection-API helper.
        return super.isConnectionApiInnerSdkCheck();
    }
}
