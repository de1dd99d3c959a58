// Stand-in for BGA QRCode 1.3.x (cn.bingoogolapple:bga-qrcode-core), not served by any registry:
// only the members this app calls.
package cn.bingoogolapple.qrcode.core;

/**
 * The text read from one camera frame (null when the frame held no readable code).
 */
public class ScanResult {
    String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
