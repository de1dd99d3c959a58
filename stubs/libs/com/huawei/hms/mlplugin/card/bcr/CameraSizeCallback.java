// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: only the members this app calls.
package com.huawei.hms.mlplugin.card.bcr;

/**
 * Told the preview size the camera settled on.
 */
public interface CameraSizeCallback {
    void onPreviewSize(int width, int height);
}
