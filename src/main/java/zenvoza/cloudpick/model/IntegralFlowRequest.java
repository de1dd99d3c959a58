/*
 * Holds a count and a list of score flow records, on top of Model. Setting the list does not
 * update the count, so the two values can disagree.
 */
package zenvoza.cloudpick.model;

import java.util.List;

public class IntegralFlowRequest extends Model {

    private int count;
    private List<IntegralFlowBean> mktScoreFlows;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<IntegralFlowBean> getMktScoreFlows() {
        return mktScoreFlows;
    }

    public void setMktScoreFlows(List<IntegralFlowBean> mktScoreFlows) {
        this.mktScoreFlows = mktScoreFlows;
    }

}
