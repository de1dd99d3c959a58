package jp.cyvotec.sppay.sdk.dto.initialize;

import android.content.Context;

import java.util.Map;

import jp.cyvotec.sppay.sdk.constants.CSPSdkMode;
import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * SDK初期化Dtoクラス
 *
 */
public class CSPSdkInitializeDto implements CSPDto {

	/** <code>Context</code> */
	private Context applicationContext = null;

	/** 動作モード */
	private CSPSdkMode mode = null;

	/** パラメーターリスト */
	private Map<Object, Object> param = null;

	/**
	 * <code>Context</code>を取得します
	 * @return the applicationContext
	 */
	public Context getApplicationContext() {
		// Returns whatever was set, or null if setApplicationContext was never called. No
		// application-context conversion is done here.
		return applicationContext;
	}

	/**
	 * <code>Context</code>を設定します
	 * @param applicationContext the applicationContext to set
	 */
	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * 動作モードを取得します
	 * @return the mode
	 */
	public CSPSdkMode getMode() {
		return mode;
	}

	/**
	 * 動作モードを設定します
	 * @param mode the mode to set
	 */
	public void setMode(CSPSdkMode mode) {
		// Null is accepted and means no mode is set.
		this.mode = mode;
	}

	/**
	 * パラメーターリストを取得します
	 * @return the param
	 */
	public Map<Object, Object> getParam() {
		// Returns the stored map itself, not a copy. Keys and values are untyped Objects, so
		// callers must cast them.
		return param;
	}

	/**
	 * パラメーターリストを設定します
	 * @param param the param to set
	 */
	public void setParam(Map<Object, Object> param) {
		// Keeps the caller's map reference as is. Null is accepted.
		this.param = param;
	}
}
