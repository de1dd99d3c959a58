/*
 * Adds a list of flow entries to Model; the list is stored by reference, so the caller's later
 * changes show through the getter.
 */
package zenvoza.cloudpick.model;

import java.util.List;

public class RechargeFlowRequest extends Model {

    private List<RechargeFlowBean> cardFlowList;

    public List<RechargeFlowBean> getCardFlowList() {
        return cardFlowList;
    }

    public void setCardFlowList(List<RechargeFlowBean> cardFlowList) {
        this.cardFlowList = cardFlowList;
    }
}
