/*
 * Holds the reply for the stored-value card list: a code and message plus a list of cards. Each
 * card carries its id, name, description, background image URL, balance as text and an on/off
 * status. Only status has a setter, so it is the one card field callers can change after the reply
 * is read.
 */
package zenvoza.cloudpick.model;

import java.util.List;

/**
 * Reply of the user's stored-value card list. status is 1 when the card is on, 0 when off.
 */
public class UserCardBean {

    private String code;
    private String message;
    private List<CardBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CardBean> getData() {
        return data;
    }

    public static class CardBean {

        private String cardId;
        private String cardName;
        private String cardDesc;
        private String bgImgUrl;
        /**
         * The balance is kept as text exactly as received, not as a number.
         */
        private String spareAmount;
        private int status;

        public String getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardDesc() {
            return cardDesc;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public String getSpareAmount() {
            return spareAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
