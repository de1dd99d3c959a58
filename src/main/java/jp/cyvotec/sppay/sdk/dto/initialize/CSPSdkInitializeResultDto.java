package jp.cyvotec.sppay.sdk.dto.initialize;

import jp.cyvotec.sppay.sdk.dto.CSPResultDtoBase;

/**
 * Result of the SDK initialization.
 */
public class CSPSdkInitializeResultDto extends CSPResultDtoBase {
}
