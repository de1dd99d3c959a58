/*
 * Fetches the user's cards page by page, fetches the discount flow page by page, and switches a
 * card on or off. Each method sends its request with an asynchronous Requests call and reports
 * through its own action interface, posting ok or fail through handler. A non-success code or a
 * transport error always leads to fail. Only cardOnOff shows and hides the loading indicator; the
 * two list calls run without it.
 */
package zenvoza.cloudpick.controller;

import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.CardStatusBean;
import zenvoza.cloudpick.model.DiscountCardBase;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.model.UserCardBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;

public class UserCardController extends BaseController {
    public UserCardController(BaseActivity activity) {
        super(activity);
    }

    public void getCards(int pageIndex, final UserCardAction action) {
        // The user id fills the URL template, and the page index is sent as pageNum in decimal, so
        // 3 becomes "3"; paging bounds are left to the server.
        String url = String.format(Constants.URL_USER_CARDS, User.getUser().getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageIndex + "");

        Requests.getAsync(url, params, new Callback<UserCardBean>() {
            @Override
            public void error(Exception e) {
                // Transport errors show the network message and also post fail, so the caller is
                // told as well as the user.
                showMessage(R.string.network_error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.fail();
                    }
                });

            }

            @Override
            public void ok(final UserCardBean bean) {
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok(bean);
                        }
                    });
                } else {
                    // A non-success reply shows the server message before fail is posted.
                    showMessage(bean.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.fail();
                        }
                    });
                }

            }
        });
    }

    /**
     * Same paging as getCards, but the URL is fixed and a non-success reply calls fail without
     * showing any message.
     */
    public void getDiscountList(int pageIndex, final DiscountCardAction action) {
        String url = Constants.URL_CARD_DISCOUNT_FLOW;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageIndex + "");

        Requests.getAsync(url, params, new Callback<DiscountCardBase>() {
            @Override
            public void error(Exception e) {
                showMessage(R.string.network_error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.fail();
                    }
                });
            }

            @Override
            public void ok(final DiscountCardBase base) {
                if (Constants.RESP_SUCCESS.equals(base.getCode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok(base);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.fail();
                        }
                    });
                }
            }
        });
    }

    public void cardOnOff(String cardId, int status, final CardStatusAction action) {
        String url = String.format(Constants.URL_CARD_ON_OFF, User.getUser().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId); // 卡ID
        // status goes into the body as a number, which is why this map holds Object values.
        params.put("status", status);
        showLoading();
        // Sent with the loading indicator up; both callbacks below hide it first.
        Requests.postAsync(url, params, new Callback<CardStatusBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.fail();
                    }
                });
            }

            @Override
            public void ok(final CardStatusBean bean) {
                hideLoading();
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.ok(bean);
                        }
                    });
                } else {
                    showMessage(bean.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.fail();
                        }
                    });
                }

            }
        });
    }

    /**
     * Callback for getCards; fail carries no detail because both failure paths have already shown
     * a message.
     */
    public interface UserCardAction {
        void ok(UserCardBean result);

        void fail();
    }

    public interface DiscountCardAction {
        void ok(DiscountCardBase result);

        void fail();
    }

    /**
     * Callback for cardOnOff; ok receives the server's status reply.
     */
    public interface CardStatusAction {
        void ok(CardStatusBean result);

        void fail();
    }
}
