package jp.cyvotec.sppay.sdk.connector;

/**
 * REST コネクタ (折衝クラス) 接続先 "_release"
 */
public class CSPConnectorRestReleaseImpl extends CSPConnectorRestBase {

    /**
     * インスタンス作成
     */
    private CSPConnectorRestReleaseImpl() {
        // Runs once, when the instance is created, so every exchange of this instance reads
        // "_release" resources.
        setUriIdSuffix();
    }

    /**
     * Holder
     */
    private static class CSPConnectorRestReleaseImplHolder {
        /**
         * The holder class is loaded on the first getInstance call, and class initialisation
         * creates exactly one instance.
         */
        private static final CSPConnectorRestReleaseImpl INSTANCE = new CSPConnectorRestReleaseImpl();
    }

    /**
     * Singleton getter.
     *
     * @return インスタンス
     */
    public static CSPConnector getInstance() {
        return CSPConnectorRestReleaseImplHolder.INSTANCE;
    }

    /**
     * uriIdSuffix を "_release" に設定します.
     */
    @Override
    protected void setUriIdSuffix() {
        uriIdSuffix = "_release";
    }
}
