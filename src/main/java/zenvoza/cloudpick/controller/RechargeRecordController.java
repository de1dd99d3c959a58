/*
 * Fetches one page of the user's recharge history and hands the flow entries to a callback. The
 * request goes through Dao as an Rx Observable bound to the activity lifecycle and observed on the
 * Android main thread. A non-success code or an error reports fail with a message.
 */
package zenvoza.cloudpick.controller;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.RechargeFlowBean;
import zenvoza.cloudpick.model.RechargeFlowRequest;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Dao;

public class RechargeRecordController extends BaseController {

    public RechargeRecordController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 充值记录
     * @param action
     */
    public void getRechargeRecord(boolean isShowLoading, int pageNum, int pageSize, final RechargeRecordAction action) {
        // isShowLoading only controls whether the indicator is shown; both consumers call
        // hideLoading regardless, so a quiet call also clears an indicator that is already up.
        if (isShowLoading) {
            showLoading();
        }

        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        // Page number and size are sent as decimal strings, so pageNum 2 and pageSize 20 become
        // "2" and "20"; no range check is made here.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        Dao.getInstance().get(Constants.URL_RECHARGE_FLOW, params, RechargeFlowRequest.class)
                .compose(context.<RechargeFlowRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RechargeFlowRequest>() {
                    @Override
                    public void accept(RechargeFlowRequest request) throws Exception {
                        hideLoading();
                        if (request.getCode().equals(Constants.RESP_SUCCESS)) {
                            // The flow list is passed on exactly as the reply holds it, an empty
                            // page included.
                            action.ok(request.getCardFlowList());
                        } else {
                            action.fail(request.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        action.fail(throwable.getMessage());
                    }
                });
    }

    public interface RechargeRecordAction {
        void ok(List<RechargeFlowBean> flows);
        void fail(String message);
    }

}
