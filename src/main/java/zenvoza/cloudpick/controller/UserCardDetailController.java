/*
 * Fetches one page of a card's flow records by card id and page number and hands the parsed
 * CardFlowBean to the caller. Network errors and refusals are shown with showMessage before
 * fail(), which therefore carries no text.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.CardFlowBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;

/**
 * Loads one page of a stored-value card's flows. Only the first load shows the loading indicator.
 */
public class UserCardDetailController extends BaseController {

    public UserCardDetailController(BaseActivity activity) {
        super(activity);
    }

    public void flow(String cardId, int page, boolean isFirst, final CardFlowAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("pageNum", page + "");
        // Later pages load without the indicator, yet hideLoading runs on every outcome below.
        if (isFirst) showLoading();

        Requests.getAsync(Constants.URL_CARD_FLOW, params, new Callback<CardFlowBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
                handler.post(action::fail);
            }

            @Override
            public void ok(CardFlowBean bean) {
                hideLoading();
                // Success is judged only by comparing the code with RESP_SUCCESS, not by whether
                // the bean holds any flows.
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    showMessage(bean.getMessage());
                    handler.post(action::fail);
                }
            }
        });
    }

    public interface CardFlowAction {
        void ok(CardFlowBean data);

        /**
         * fail() lets the caller end a page load, for example stop a refresh, since the message is
         * already on screen.
         */
        void fail();
    }
}
