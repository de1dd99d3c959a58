package jp.cyvotec.sppay.sdk.connector;

/**
 * REST コネクタ (折衝クラス) 接続先 "_test_r2"
 */
public class CSPConnectorRestTestR2Impl extends CSPConnectorRestBase {

    /**
     * インスタンス作成
     */
    private CSPConnectorRestTestR2Impl() {
        // Runs once, when the instance is created, so every exchange of this instance reads
        // "_test_r2" resources.
        setUriIdSuffix();
    }

    /**
     * Holder
     */
    private static class CSPConnectorRestTestR2ImplHolder {
        /**
         * Loaded on the first getInstance call, and class initialisation creates exactly one
         * instance.
         */
        private static final CSPConnectorRestTestR2Impl INSTANCE = new CSPConnectorRestTestR2Impl();
    }

    /**
     * Singleton getter.
     *
     * @return インスタンス
     */
    public static CSPConnector getInstance() {
        return CSPConnectorRestTestR2ImplHolder.INSTANCE;
    }

    /**
     * uriIdSuffix を "_test_r2" に設定します.
     */
    @Override
    protected void setUriIdSuffix() {
        uriIdSuffix = "_test_r2";
    }
}
