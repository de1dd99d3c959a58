package zenvoza.cloudpick.model;

/**
 * Reply of the balance request. total, capital (recharged) and bonus (given) sit at the top level
 * and are shown as the server formats them.
 */
public class BalanceRequest {

    private String code;
    private String message;
    private String total;
    private String capital;
    private String bonus;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal() {
        return total;
    }

    public String getCapital() {
        return capital;
    }

    public String getBonus() {
        return bonus;
    }
}
