// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: only the members this app calls.
package com.huawei.hms.mlplugin.card.bcr;

/**
 * What the recognizer read off a bank card.
 */
public class MLBcrCaptureResult {

    private final String number;

    MLBcrCaptureResult(String number) {
        this.number = number;
    }

    /** The card number. */
    public String getNumber() {
        return number;
    }
}
