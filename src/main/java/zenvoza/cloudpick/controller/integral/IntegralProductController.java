package zenvoza.cloudpick.controller.integral;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BaseAction;

/**
 * Requests of the points product screen; the exchange is the points shop's own.
 */
public class IntegralProductController extends BaseController {

    private final IntegralShopController shopController;

    public IntegralProductController(BaseActivity activity) {
        super(activity);
        shopController = new IntegralShopController(activity);
    }

    /**
     * 兑换积分商品
     */
    public void exchangeIntegralProduct(String productId, BaseAction action) {
        shopController.exchangeIntegralProduct(productId, action);
    }
}
