package jp.cyvotec.sppay.sdk.api.initialize;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto;
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeResultDto;

/**
 * SDK initialization API.
 */
public interface CSPSdkInitialize extends CSPApi<CSPSdkInitializeDto, CSPSdkInitializeResultDto> {
}
