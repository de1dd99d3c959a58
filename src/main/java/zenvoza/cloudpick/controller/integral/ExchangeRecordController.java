/*
 * Requests one page of the current user's points exchange records through Dao's Rx get, with the
 * user id from User.getUser(). The stream is tied to the screen's lifecycle, and the reply is
 * handled on the Android main thread. ExchangeRecordAction gets the record list on success and the
 * server or exception message otherwise.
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
import zenvoza.cloudpick.model.ExchangeRecordBean;
import zenvoza.cloudpick.model.ExchangeRecordRequest;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Dao;

/**
 * Loads one page of the user's points exchanges.
 */
public class ExchangeRecordController extends BaseController {

    public ExchangeRecordController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 兑换记录。ok() always gets a list, empty when the page has none.
     */
    public void getExchangeRecord(boolean isShowLoading, int pageNum, int pageSize, final ExchangeRecordAction action) {
        // The indicator is shown only on request, but hideLoading is called on every outcome
        // regardless.
        if (isShowLoading) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("channel", Constants2.CHANNEL);
        // Page number and size are sent as decimal strings; page 2 with size 20 sends "2" and
        // "20".
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        Dao.getInstance().get(Constants.URL_INTEGRAL_RECORD, params, ExchangeRecordRequest.class)
                .compose(context.<ExchangeRecordRequest>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeRecordRequest>() {
                    @Override
                    public void accept(ExchangeRecordRequest request) throws Exception {
                        hideLoading();
                        // Success is judged by the code alone; a null record list is then replaced
                        // by an empty one.
                        if (Constants.RESP_SUCCESS.equals(request.getCode())) {
                            List<ExchangeRecordBean> list = request.getRecoedList();
                            action.ok(list != null ? list : new ArrayList<ExchangeRecordBean>());
                        } else {
                            action.fail(request.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // The throwable's message is passed as it is and may be null.
                        action.fail(throwable.getMessage());
                    }
                });
    }

    public interface ExchangeRecordAction {
        void ok(List<ExchangeRecordBean> data);

        /**
         * error is the server message on a refusal and the exception message otherwise, so it can
         * be null.
         */
        void fail(String error);
    }
}
