/*
 * Holds the flow reply of a stored-value card. There are only getters, so the fields are filled
 * from outside the class. The amounts and the date stay strings as the server sends them, and a
 * list never filled reads null.
 */
package zenvoza.cloudpick.model;

import java.util.List;

/**
 * Reply of a stored-value card's flow list: the spare amount and one page of flows.
 */
public class CardFlowBean {

    private String code;
    private String message;
    private String spareAmount;
    /**
     * One page of flow entries; it stays null if the reply never filled it.
     */
    private List<CardFlowsBean> cardFlows;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSpareAmount() {
        return spareAmount;
    }

    public List<CardFlowsBean> getCardFlows() {
        return cardFlows;
    }

    /**
     * One flow entry: its amount, date, card type and flow type, all kept as strings.
     */
    public static class CardFlowsBean {

        private String amount;
        private String flowDate;
        private String cardType;
        private String type;

        public String getAmount() {
            return amount;
        }

        public String getFlowDate() {
            return flowDate;
        }

        public String getCardType() {
            return cardType;
        }

        public String getType() {
            return type;
        }
    }
}
