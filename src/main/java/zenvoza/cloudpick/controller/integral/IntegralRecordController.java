/*
 * Requests one page of the current user's points flow between two times through Dao's Rx get, with
 * the user id from User.getUser(). The stream is tied to the screen's lifecycle, and the reply is
 * handled on the Android main thread. IntegralRecordAction gets the flow list on success, or a
 * failure message.
 */
package zenvoza.cloudpick.controller.integral;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.IntegralFlowBean;
import zenvoza.cloudpick.model.IntegralFlowRequest;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Dao;

/**
 * Loads one page of the user's points flow within a time range.
 */
public class IntegralRecordController extends BaseController {

    public IntegralRecordController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 积分流水。startTime and endTime are "yyyy-MM-dd HH:mm:ss", both inclusive. ok() always gets
     * a list, empty when the page has none.
     */
    public void getIntegralRecord(boolean isShowLoading, String startTime, String endTime, int pageNum, int pageSize,
                                  final IntegralRecordAction action) {
        if (isShowLoading) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("channel", Constants2.CHANNEL);
        // Both times are sent as given; their format and order are not checked here.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("pageNum", "" + pageNum);
        // Page number and size go as decimal strings; page 1 with size 20 sends "1" and "20".
        params.put("pageSize", "" + pageSize);
        Dao.getInstance().get(Constants.URL_INTEGRAL_FLOW, params, IntegralFlowRequest.class)
                .compose(context.<IntegralFlowRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IntegralFlowRequest>() {
                    @Override
                    public void accept(IntegralFlowRequest request) throws Exception {
                        hideLoading();
                        // Success is judged by the code; a null getMktScoreFlows result becomes an
                        // empty list.
                        if (Constants.RESP_SUCCESS.equals(request.getCode())) {
                            List<IntegralFlowBean> list = request.getMktScoreFlows();
                            action.ok(list != null ? list : new ArrayList<IntegralFlowBean>());
                        } else {
                            action.fail(request.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // hideLoading runs even when isShowLoading was false, and the throwable's
                        // message may be null.
                        hideLoading();
                        action.fail(throwable.getMessage());
                    }
                });
    }

    public interface IntegralRecordAction {
        void ok(List<IntegralFlowBean> flowList);

        /**
         * msg is the server message on a refusal and the exception message otherwise.
         */
        void fail(String msg);
    }
}
