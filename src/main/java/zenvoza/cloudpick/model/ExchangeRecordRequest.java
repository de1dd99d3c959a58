/*
 * Holds a count and a list of exchange records, on top of what Model provides. The count is stored
 * on its own and is not taken from the list's size.
 */
package zenvoza.cloudpick.model;

import java.util.List;

public class ExchangeRecordRequest extends Model {

    private int count;
    private List<ExchangeRecordBean> recoedList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ExchangeRecordBean> getRecoedList() {
        return recoedList;
    }

    public void setRecoedList(List<ExchangeRecordBean> recoedList) {
        this.recoedList = recoedList;
    }


}
