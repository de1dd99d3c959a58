// Stand-in for BGA QRCode 1.3.x (cn.bingoogolapple:bga-qrcode-core), not served by any registry:
// only the members this app calls.
package cn.bingoogolapple.qrcode.core;

/**
 * The kinds of code a QRCodeView looks for.
 */
public enum BarcodeType {
    /** Two-dimensional codes: QR Code, Data Matrix, Aztec, PDF 417, MaxiCode. */
    TWO_DIMENSION
}
