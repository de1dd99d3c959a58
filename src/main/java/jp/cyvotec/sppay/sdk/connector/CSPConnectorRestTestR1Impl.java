package jp.cyvotec.sppay.sdk.connector;

/**
 * REST コネクタ (折衝クラス) 接続先 "_test_r1"
 */
public class CSPConnectorRestTestR1Impl extends CSPConnectorRestBase {

    /**
     * インスタンス作成
     */
    private CSPConnectorRestTestR1Impl() {
        // Runs once, when the instance is created, so every exchange of this instance reads
        // "_test_r1" resources.
        setUriIdSuffix();
    }

    /**
     * Holder
     */
    private static class CSPConnectorRestTestR1ImplHolder {
        /**
         * Loaded on the first getInstance call, and class initialisation creates exactly one
         * instance.
         */
        private static final CSPConnectorRestTestR1Impl INSTANCE = new CSPConnectorRestTestR1Impl();
    }

    /**
     * Singleton getter.
     *
     * @return インスタンス
     */
    public static CSPConnector getInstance() {
        return CSPConnectorRestTestR1ImplHolder.INSTANCE;
    }

    /**
     * uriIdSuffix を "_test_r1" に設定します.
     */
    @Override
    protected void setUriIdSuffix() {
        uriIdSuffix = "_test_r1";
    }
}
