// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: only the members this app calls.
package com.huawei.hms.mlplugin.card.bcr;

/**
 * Settings of a card capture: the screen orientation of the capture screen.
 */
public class MLBcrCaptureConfig {

    private final int orientation;

    private MLBcrCaptureConfig(int orientation) {
        this.orientation = orientation;
    }

    public static class Factory {
        private int orientation;

        public Factory setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public MLBcrCaptureConfig create() {
            return new MLBcrCaptureConfig(orientation);
        }
    }
}
