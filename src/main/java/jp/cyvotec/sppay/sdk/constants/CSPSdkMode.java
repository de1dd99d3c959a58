package jp.cyvotec.sppay.sdk.constants;

/**
 * Operating mode of the SDK: which connector the APIs use.
 */
public enum CSPSdkMode {
    /** Not initialized. */
    NONE,
    /** REST, production server. */
    RELEASE,
    /** REST, test server R1. */
    TEST_R1,
    /** REST, test server R2. */
    TEST_R2,
    /** Offline test connector (canned responses, no network). */
    TEST_SDK
}
