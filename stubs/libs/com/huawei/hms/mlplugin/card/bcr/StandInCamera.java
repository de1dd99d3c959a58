// Stand-in for the HMS ML Kit bank-card recognition plug-in (com.huawei.hms:ml-computer-card-bcr-plugin),
// not served by any registry: what the camera sees is a device matter, so this stand-in camera
// "films" the bank card a run or a test places before it. Not part of the plug-in's API.
package com.huawei.hms.mlplugin.card.bcr;

/**
 * The card before the stand-in camera: what a capture reads is the number of the card placed here,
 * until it is cleared.
 */
public final class StandInCamera {

    private static String cardNumber;

    private StandInCamera() {
    }

    /** Places a bank card with this number before the camera. */
    public static synchronized void placeCard(String number) {
        cardNumber = number;
    }

    /** Takes the card away. */
    public static synchronized void clear() {
        cardNumber = null;
    }

    static synchronized String cardNumber() {
        return cardNumber;
    }
}
