/*
 * Drives the face-detail screen's server calls: fetching the stores a face can be linked to, and
 * linking a face to a list of store ids. Each method shows the loading indicator and sends its
 * request. When the server reports success, the result goes to the caller's StoreAction or
 * BindFaceAction through handler.post; a failure code shows the server message instead. bindFace
 * posts once and treats success as final. bindFace2 submits an application, then polls a result
 * endpoint with the returned applyId, so its action may receive SUCCESS, FAIL or BINDING.
 */
package zenvoza.cloudpick.controller;

import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BindFaceBean;
import zenvoza.cloudpick.model.BindFaceResultBean;
import zenvoza.cloudpick.model.FaceStoreListBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.enums.BindFaceResultEnum;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * 人脸详细页逻辑
 */
public class FaceDetailController extends BaseController {

    public FaceDetailController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取关联门店
     */
    public void getStore(StoreAction action) {
        showLoading();
        // No parameters are sent. On a network error the loading indicator is hidden and the
        // network error is shown; StoreAction is not called.
        Requests.getAsync(Constants.URL_FACE_STORE, null, new Callback<FaceStoreListBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(FaceStoreListBean bean) {
                hideLoading();
                // Only an exact, case-sensitive match with RESP_SUCCESS counts; any other code,
                // null included, shows bean.getMessage() and the action is not called.
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(() -> action.ok(bean));
                } else {
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * 关联门店
     */
    public void bindFace(String faceId, String fileName, List<String> storeIds, BindFaceAction action) {
        // The user id is formatted into the bind URL itself, whereas bindFace2 sends it as a
        // userId parameter; it is read from User.getUser() at call time.
        String url = String.format(Constants.URL_FACE_BIND, User.getUser().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("faceId", faceId);
        params.put("fileName", fileName);
        // storeIds goes into the body map as a List value; turning it into request data is left to
        // Requests.postAsync.
        params.put("storeIds", storeIds);
        showLoading();
        Requests.postAsync(url, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(Response response) {
                hideLoading();
                // A successful response is reported at once as SUCCESS, so callers of this variant
                // only ever get SUCCESS.
                if (response.isSuccess()) {
                    handler.post(() -> action.ok(BindFaceResultEnum.SUCCESS));
                } else {
                    showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 关联门店v2
     */
    public void bindFace2(String faceId, String fileName, List<String> storeIds, BindFaceAction action) {
        // The first URL submits the bind application and returns an applyId; the second reports
        // that application's status.
        String url = Constants.URL_FACE_BIND_2, resultUrl = Constants.URL_FACE_BIND_RESULT;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        params.put("faceId", faceId);
        params.put("fileName", fileName);
        params.put("storeIds", storeIds);
        showLoading();
        // The whole exchange runs as one task handed to ThreadUtil's executor, because it uses the
        // blocking Requests.post and Requests.get and sleeps between polls.
        ThreadUtil.getInstance().execute(() -> {
            try {
                BindFaceBean bindBean = Requests.post(url, params, BindFaceBean.class);
                // The code comparison here ignores case, unlike getStore and bindFace.
                if (Constants.RESP_SUCCESS.equalsIgnoreCase(bindBean.getCode())) {
                    // The clock for the 30 s limit starts after the submit has succeeded, so the
                    // submit request's own time is not counted.
                    long bindStartTime = System.currentTimeMillis();
                    // At most 5 polls, each preceded by a 5 s sleep. That is about 25 s of sleep
                    // plus request time: BINDING is reported once 30 s have passed or at the last
                    // poll, whichever comes first.
                    for (int i = 0; i < 5; i++) {
                        SystemClock.sleep(5000);
                        Map<String, Object> resultParams = new HashMap<>();
                        // Each poll builds a fresh map carrying only the applyId from the submit
                        // response.
                        resultParams.put("applyId", bindBean.getApplyId());
                        BindFaceResultBean resultBean = Requests.get(resultUrl, resultParams, BindFaceResultBean.class);
                        if (Constants.RESP_SUCCESS.equalsIgnoreCase(resultBean.getCode())) {
                            // SUCCESS and BINDING statuses are compared ignoring case, FAIL
                            // exactly. Each terminal branch hides loading before posting its
                            // result, then breaks out of the loop.
                            if (BindFaceResultEnum.SUCCESS.getStatus().equalsIgnoreCase(resultBean.getStatus())) {
                                hideLoading();
                                handler.post(() -> action.ok(BindFaceResultEnum.SUCCESS));
                                break;
                            } else if (BindFaceResultEnum.FAIL.getStatus().equals(resultBean.getStatus())) {
                                hideLoading();
                                handler.post(() -> action.ok(BindFaceResultEnum.FAIL));
                                break;
                            } else if (BindFaceResultEnum.BINDING.getStatus().equalsIgnoreCase(resultBean.getStatus())) {
                                long bindEndTime = System.currentTimeMillis();
                                long bindTime = bindEndTime - bindStartTime;
                                // Example: polls land about 5, 10, 15, 20 and 25 s after
                                // bindStartTime, plus request time. With fast requests the 30 s
                                // test stays false and i == 4 ends the loop on the fifth poll with
                                // BINDING. Slow requests can pass 30 s on an earlier poll.
                                if (bindTime > 30 * 1000 || i == 4) {
                                    hideLoading();
                                    handler.post(() -> action.ok(BindFaceResultEnum.BINDING));
                                    break;
                                }
                            }
                        } else {
                            // A non-success code on a poll hides loading and shows that poll's
                            // message; there is no break here, so the loop goes on to the next
                            // poll.
                            hideLoading();
                            showError(resultBean.getMessage());
                        }

                    }
                } else {
                    hideLoading();
                    showError(bindBean.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
                hideLoading();
                showError("");
            }
        });
    }

    /**
     * 绑定
     */
    public interface BindFaceAction {
        /**
         * Receives SUCCESS from bindFace. From bindFace2 it receives SUCCESS, FAIL, or BINDING,
         * meaning the bind was still pending when polling stopped.
         */
        void ok(BindFaceResultEnum result);
    }

    /**
     * 获取关联门店
     */
    public interface StoreAction {
        /**
         * Called only when the store request returns exactly RESP_SUCCESS, with the whole response
         * bean.
         */
        void ok(FaceStoreListBean bean);
    }
}
