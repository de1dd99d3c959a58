/*
 * Builds API objects by reflection. getApi loads the class named after the given interface with an
 * Impl suffix and instantiates it. It then attaches the connector singleton that matches the mode
 * held by the CSPRepository singleton. The mode is read on every call, so the repository should
 * hold its mode before the first call if a connector is to be attached.
 */
package jp.cyvotec.sppay.sdk.factory;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.api.CSPApiBase;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorRestReleaseImpl;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorRestTestR1Impl;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorRestTestR2Impl;
import jp.cyvotec.sppay.sdk.connector.CSPConnectorTestSdkImpl;
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.data.CSPRepository;

/**
 * APIファクトリークラス
 *
 */
public class CSPApiFactory {

	@SuppressWarnings("unchecked")
	public static <T extends CSPApi<?, ?>> T getApi(Class<T> interfaceClass) {
		T ins = null;

		Class<?> implClass = null;
		try {
			// For an interface named a.b.CSPXApi this loads a.b.CSPXApiImpl, which must be in the
			// same package and have a no-argument constructor for newInstance to succeed.
			implClass = Class.forName(interfaceClass.getName() + "Impl");
			ins = (T)implClass.newInstance();
		} catch (Exception e) {
			// Any failure, from a missing class to a failing constructor, gives the caller null
			// rather than an exception.
			return null;
		}

		// リポジトリから現在の動作モードを取得してコネクタを設定
		CSPSdkMode mode = CSPRepository.getInstance().getMode();
		// A mode that matches none of the four branches, including null, returns the instance
		// without a connector.
		if (mode == CSPSdkMode.RELEASE) {
			((CSPApiBase)ins).setConnector(CSPConnectorRestReleaseImpl.getInstance());
		} else if (mode == CSPSdkMode.TEST_R2) {
			((CSPApiBase)ins).setConnector(CSPConnectorRestTestR2Impl.getInstance());
		} else if (mode == CSPSdkMode.TEST_R1) {
			((CSPApiBase)ins).setConnector(CSPConnectorRestTestR1Impl.getInstance());
		} else if (mode == CSPSdkMode.TEST_SDK) {
			((CSPApiBase)ins).setConnector(CSPConnectorTestSdkImpl.getInstance());
		}

		return ins;
	}
}
