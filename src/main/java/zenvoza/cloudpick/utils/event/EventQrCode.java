/*
 * Event that carries a QR code string and a calledBy int alongside the event code.
 */
package zenvoza.cloudpick.utils.event;

import zenvoza.cloudpick.utils.eventbus.Event;

public class EventQrCode extends Event {
    public String qrcode;
    public int calledBy;

    /**
     * Writes eventCode into the code field inherited from Event; the other fields stay public and
     * mutable through setters.
     */
    public EventQrCode(int eventCode, String qrcode, int calledBy) {
        this.code = eventCode;
        this.qrcode = qrcode;
        this.calledBy = calledBy;
    }


    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(int calledBy) {
        this.calledBy = calledBy;
    }
}
