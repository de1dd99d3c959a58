/*
 * Wraps a list of catalog entries, on top of Model. The list is null until setList is called.
 */
package zenvoza.cloudpick.model;

import java.util.List;

public class IntegralProductCatelogRequest extends Model {

    private List<IntegralProductCatelogBean> list;

    public List<IntegralProductCatelogBean> getList() {
        return list;
    }

    public void setList(List<IntegralProductCatelogBean> list) {
        this.list = list;
    }
}
