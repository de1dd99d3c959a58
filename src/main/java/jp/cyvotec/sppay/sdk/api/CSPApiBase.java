/*
 * Fixes the run order of an API call: execute builds a result DTO, runs the subclass's inner SDK
 * check, then the validator, then the connector exchange, and returns false at the first step that
 * fails. Subclasses supply the input DTO, validator and API key, and pick one of the two prepared
 * checks. Failed checks write their error into the result DTO, so callers read getResultDto after
 * a false return to learn why. SDK state is read from the shared CSPRepository and
 * CSPContextManager singletons.
 */
package jp.cyvotec.sppay.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;

import jp.cyvotec.sppay.sdk.common.CSPContextManager;
import jp.cyvotec.sppay.sdk.connector.CSPConnector;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;
import jp.cyvotec.sppay.sdk.dto.CSPDto;
import jp.cyvotec.sppay.sdk.dto.CSPDtoUtilities;
import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;
import jp.cyvotec.sppay.sdk.validator.CSPValidator;

/**
 * APIの実行
 */
public abstract class CSPApiBase<I extends CSPDto, O extends CSPResultDtoBase> implements CSPApi<I, O> {

    /**
     * 入力値用Dto.
     */
    protected I mCspDto = null;

    /**
     * 出力用Dto.
     */
    protected O mCspResultDto = null;

    /**
     * 接続用コネクタ.
     */
    protected CSPConnector mConnector = null;

    /**
     * バリデータ.
     */
    protected CSPValidator<I, O> mCspValidator = null;

    /**
     * 実行するAPI KEY
     */
    protected String mApiKey = null;

    @Override
    public final boolean execute() {
        // Runs first because the checks and the validator write errors into mCspResultDto, which
        // must exist before they run.
        initResultDto();

        if (!isInnerSdkCheck()) {
            return false;
        }

        if (!validateDto()) {
            return false;
        }

        return exchange();
    }

    /**
     * バリデータ呼び出し.
     *
     * @return 完了状態
     */
    protected boolean validateDto() {
        return mCspValidator.validate(mCspDto, mCspResultDto);
    }

    /**
     * 通信処理を実行する。
     *
     * @return 完了状態
     */
    protected boolean exchange() {
        // mConnector is only assigned through setConnector, so a connector has to be set before
        // execute reaches this step.
        return mConnector.exchange(mApiKey, mCspDto, mCspResultDto);
    }

    /**
     * 利用側から取得、設定する場合のために公開.
     *
     * @return DTO
     */
    @Override
    public final I getDto() {
        return mCspDto;
    }

    /**
     * API結果を返す。
     *
     * @return API結果.
     */
    @Override
    public final O getResultDto() {
        return mCspResultDto;
    }

    /**
     * コネクタを設定する。
     */
    public final void setConnector(final CSPConnector connector) {
        mConnector = connector;
    }

    /**
     * API実行前の内部SDK検証を行う。
     *
     * @return 検証結果
     */
    protected abstract boolean isInnerSdkCheck();

    /**
     * 返却用オブジェクトを初期化する。
     * (派生クラスで実装)
     */
    protected abstract void initResultDto();

    /**
     * 接続API用内部SDK検証を行う。
     *
     * @return 検証結果
     */
    protected final boolean isConnectionApiInnerSdkCheck() {

        // SDK 未初期化チェック
        if (!isSdkInitialized()) {
            // Checks return at the first failure, so an uninitialized SDK with no access token
            // reports only the uninitialized error.
            CSPDtoUtilities.setErrorSdkUnInitialized(mCspResultDto);
            return false;
        }

        // モードがTEST_SDKを除いてネットワーク疎通チェック
        if (!CSPSdkMode.TEST_SDK.equals(CSPRepository.getInstance().getMode()) && !isNetworkReachability()) {
            // In TEST_SDK mode this check is skipped, so an initialized SDK with a token passes
            // even with no network.
            CSPDtoUtilities.setErrorNetworkUnConnected(mCspResultDto);
            return false;
        }

        // アクセストークン未設定チェック
        if (!hasCustomerAccessToken()) {
            CSPDtoUtilities.setErrorAccessTokenUnSet(mCspResultDto);
            return false;
        }

        return true;
    }

    /**
     * 接続を持たないAPI用内部SDK検証を行う。
     *
     * @return 検証結果
     */
    protected final boolean isConnectionLessApiInnerSdkCheck() {

        // SDK 未初期化チェック
        if (!isSdkInitialized()) {
            // Only initialization is checked here, not network or access token.
            CSPDtoUtilities.setErrorSdkUnInitialized(mCspResultDto);
            return false;
        }
        return true;
    }

    /**
     * SDKが初期化済みチェック
     *
     * @return true 初期化済み/false 未初期化
     */
    private boolean isSdkInitialized() {
        CSPRepository repository = CSPRepository.getInstance();

        // Both are required: a stored application id and a mode other than NONE; missing either
        // counts as uninitialized.
        if (repository.readApplicationId() == null
                || repository.getMode() == CSPSdkMode.NONE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * ネットワーク疎通チェック
     *
     * @return true 疎通OK/false 疎通NG
     */
    private boolean isNetworkReachability() {

        Context context = CSPContextManager.getInstance().getContext();
        // Without a context the connectivity service cannot be reached, so a missing context
        // counts as unreachable.
        if (context == null) {
            return false;
        }

        ConnectivityManager connManager =
                    (ConnectivityManager) CSPContextManager.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is treated as unreachable.
        if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * アクセストークン設定チェック
     *
     * @return true 設定済/false 未設定
     */
    private boolean hasCustomerAccessToken() {

        // Any non-null token counts as set; its content is not inspected.
        if (CSPRepository.getInstance().readAccessToken() == null) {
            return false;
        } else {
            return true;
        }
    }
}
