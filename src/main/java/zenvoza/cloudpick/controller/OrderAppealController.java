/*
 * Sends order complaints to the server as form posts built from the current user's id.
 * commitAppeal files an appeal-type feedback for an order and reports back through
 * commitAppealAction on the inherited handler, turning a server rejection or a network error into
 * a localized message. orderFeedback posts a typed feedback that names the user's mobile as the
 * notification target and shows a loading indicator during the call. It reports success through
 * CommitFeedbackAction, but it reports failures through showError.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.Order;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.enums.FeedbackType;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

public class OrderAppealController extends BaseController {


    public OrderAppealController(BaseActivity context) {
        super(context);
    }

    public void commitAppeal(Order order, String complaintInfo, commitAppealAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("desc", complaintInfo);
        params.put("orderNo", order.getOrderId());
        // Fixed to the APPEAL code, so every submission from this method is filed as an appeal.
        params.put("feedbackType", FeedbackType.APPEAL.getCode());
        Requests.postAsync(Constants.URL_FEEDBACK_INSERT, params, new Callback<Response<Object>>() {

            @Override
            public void ok(Response<Object> response) {
                if (response.isSuccess()) {
                    // Results are posted to the handler so the action runs on the handler's
                    // thread.
                    handler.post(() -> action.ok());
                } else {
                    // The localized commit-failed text is handed to getMessage, and the string it
                    // returns is what the action receives.
                    handler.post((() -> action.failure(response.getMessage(context.getResources().getString(R.string.commit_failed)))));
                }
            }

            @Override
            public void error(Exception e) {
                System.out.println(e.getMessage());
                // Any transport failure is shown as the generic network-error text. The exception
                // message only goes to standard output.
                handler.post((() -> action.failure(context.getResources().getString(R.string.network_error))));
            }
        });
    }


    //申诉
    public void orderFeedback(String feedbackDesc,String feedbackTypeId, String orderId
            , CommitFeedbackAction action) {
        // Unlike commitAppeal, this call shows a loading indicator, and hideLoading runs first in
        // both callbacks.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("feedbackDesc", feedbackDesc);
        params.put("feedbackTypeId", feedbackTypeId);
        params.put("userId", User.getUser().getUserId());
        params.put("orderId", orderId);
        // notifyType D pairs with the D key in the notifyNo object below.
        params.put("notifyType", "D");
        params.put("channel", Constants2.CHANNEL);
        // Builds a one-key JSON object by string concatenation, so a mobile of 123 becomes
        // {"D":"123"}.
        params.put("notifyNo", "{\"D\"" + ":\"" + User
                .getUser().getMobile() + "\"}");
        Requests.postAsync(Constants.URL_FEEDBACK, params,
                new Callback<Response>() {
                    @Override
                    public void ok(Response response) {
                        hideLoading();
                        if (response.isSuccess()) {
                            handler.post(() -> action.ok());
                        } else {
                            // Server rejections go to showError with the server's message, not to
                            // action.failure.
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void error(Exception e) {
                        hideLoading();
                        // null is passed for a network error, so showError chooses the text.
                        showError(null);
                    }
                });
    }

    /**
     * Callback contract for commitAppeal. Each outcome is delivered through the handler as either
     * ok or failure with a display message.
     */
    public interface commitAppealAction {
        void ok();

        void failure(String message);
    }

    /**
     * Callback contract for orderFeedback, where this class only ever invokes ok.
     */
    public interface CommitFeedbackAction {
        void ok();

        void failure(String message);
    }
}
