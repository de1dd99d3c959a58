/*
 * Instant balance query. It extends CSPAccountBase directly, without the registration and notice
 * sequence of CSPAccountInstantBase. The constructor sets the query DTO, its validator and the key
 * "account_instant_balance_query". No exchange override exists here, so the request goes through
 * CSPAccountBase's own flow under that key.
 */
package jp.cyvotec.sppay.sdk.api.account.instant;

import jp.cyvotec.sppay.sdk.api.account.CSPAccountBase;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryDto;
import jp.cyvotec.sppay.sdk.dto.account.instant.CSPAccountInstantBalanceQueryResultDto;
import jp.cyvotec.sppay.sdk.validator.CSPAccountInstantBalanceQueryValidator;

/**
 * 自動振替残高照会APIの実装クラス<br>
 * {@link CSPAccountInstantBalanceQuery}インターフェースを実装します
 */
public class CSPAccountInstantBalanceQueryImpl extends CSPAccountBase<CSPAccountInstantBalanceQueryDto,
    CSPAccountInstantBalanceQueryResultDto> implements CSPAccountInstantBalanceQuery
{
    /**
     * 自動振替残高照会APIの識別名Key
     */
    private static final String API_KEY =
        "account_instant_balance_query";

    /**
     * CSPAccountInstantBalanceQueryImplクラスのコンストラクタ<br>
     * CSPAccountBaseのmCspDto, mCspValidator, mApiKeyの初期化を行う<br>
     */
    public CSPAccountInstantBalanceQueryImpl()
    {
        super.mCspDto = new CSPAccountInstantBalanceQueryDto();
        super.mCspValidator = new CSPAccountInstantBalanceQueryValidator();
        // This key is the only API identifier this class supplies; nothing here adds a notice or
        // 3-D Secure step.
        super.mApiKey = API_KEY;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initResultDto()
    {
        // It supplies the balance query result type matching the second generic parameter.
        super.mCspResultDto = new CSPAccountInstantBalanceQueryResultDto();
    }

    @Override
    protected boolean isInnerSdkCheck()
    {
        // It delegates to the inherited connection-API check shared by all Impl classes here.
        return super.isConnectionApiInnerSdkCheck();
    }
}
