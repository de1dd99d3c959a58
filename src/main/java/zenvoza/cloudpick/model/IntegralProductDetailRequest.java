/*
 * Wraps a list of product entries, on top of Model. The getter returns the stored list itself, not
 * a copy.
 */
package zenvoza.cloudpick.model;

import java.util.List;

public class IntegralProductDetailRequest extends Model {

    private List<IntegralProductBean> productList;

    public List<IntegralProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<IntegralProductBean> productList) {
        this.productList = productList;
    }
}
