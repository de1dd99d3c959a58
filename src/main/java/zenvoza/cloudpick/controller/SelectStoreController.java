/*
 * Handles face enrolment: it uploads a face image to cloud object storage, lists the stores that
 * support face entry, and binds a face to chosen stores. uploadIcon runs on its own thread in
 * three steps: it gets an upload signature for the file name, PUTs the file to the bucket and
 * region that signature names, then notifies the backend with the file's metadata. getShops uses
 * the asynchronous Requests call, and bindFace runs on the ThreadUtil executor, submitting the
 * bind and then polling its result. Results reach the caller's action through handler.post, while
 * most failures are only shown as messages or errors.
 */
package zenvoza.cloudpick.controller;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BindFaceBean;
import zenvoza.cloudpick.model.BindFaceResultBean;
import zenvoza.cloudpick.model.FaceStoreListBean;
import zenvoza.cloudpick.model.IconSignInfoBean;
import zenvoza.cloudpick.model.UploadFaceBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.ThreadUtil;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.UploadUtil;
import zenvoza.cloudpick.utils.enums.BindFaceResultEnum;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;

public class SelectStoreController extends BaseController {
    public SelectStoreController(BaseActivity activity) {
        super(activity);
    }


    public void uploadIcon(final String path, final String bizType, final String resourceType,
                           final String faceDesc, final UploadIconAction action) {

        showLoading();
        // Requests.get, UploadUtil.putImg and Requests.post return their results directly, so the
        // whole sequence runs on this separate thread and the action is posted back through
        // handler.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new LinkedHashMap<>();

                    String fileName = "";
                    // The file name is the last path segment: "/x/face.jpg" splits into ["", "x",
                    // "face.jpg"], giving "face.jpg". A path of only "/" splits to an empty array
                    // and reaches the exception below, which the catch turns into the upload-fail
                    // message.
                    String[] files = path.split("/");
                    if (files.length < 1) {
                        throw new Exception("获取文件名失败");
                    }
                    fileName = files[files.length - 1];
                    // The sign request gets the name with a leading slash ("/face.jpg"), while the
                    // object URL and the notify call use it without one.
                    params.put("fileName", "/" + fileName);
                    params.put("bizType", bizType);

                    IconSignInfoBean iconSignInfo = Requests.get(Constants.URL_ICON_SIGN, params, IconSignInfoBean.class);
                    // Only a successful signature leads on; any other outcome falls through to the
                    // shared upload-fail message after the if blocks.
                    if (iconSignInfo.success) {
                        // The object URL is built from the signed bucket and region with the bare
                        // file name as the key, and the signature's authorization goes with the
                        // PUT.
                        String url = String.format("https://%s.cos.%s.myqcloud.com/%s", iconSignInfo.getBucket(), iconSignInfo.getRegion(), fileName);
                        int result = UploadUtil.putImg(url, path, iconSignInfo.getAuthorization());
                        // Only HTTP status 200 from the PUT counts as uploaded; any other status
                        // skips the notify call.
                        if (result == 200) {
                            String url_notify = String.format(Constants.URL_NOTIFY_UPLOAD_ICON, User.getUser().getUserId());

                            Map<String, Object> params_notify = new LinkedHashMap<>();
                            params_notify.put("resourceType", resourceType);
                            params_notify.put("fileName", fileName);
                            params_notify.put("desc", faceDesc);
                            params_notify.put("bizType", bizType);
                            // The local file's size in bytes and the current time in milliseconds
                            // are sent along with the fixed owner, attribute, channel and handler
                            // codes.
                            params_notify.put("size", new File(path).length());
                            params_notify.put("transMsec", System.currentTimeMillis());
                            params_notify.put("ownerType", "01");
                            params_notify.put("resourceAttr", "p");
                            params_notify.put("userId", User.getUser().getUserId());
                            params_notify.put("channelId", "01");
                            params_notify.put("handlerType", "put");
                            params_notify.put("handlersPhone", User.getUser().getMobile());
                            UploadFaceBean bean = Requests.post(url_notify, params_notify, UploadFaceBean.class);

                            // On success the indicator is hidden, the callback is posted and the
                            // method returns, which keeps the shared failure message below from
                            // also showing.
                            if (bean.getCode().equals(Constants.RESP_SUCCESS)) {
                                hideLoading();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        action.ok(bean);
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // Reached when the signature, the PUT or the notify code did not succeed;
                    // failure produces only the message, never a callback.
                    hideLoading();
                    showMessage(R.string.upload_fail);
                } catch (Exception e) {
                    hideLoading();
                    showMessage(R.string.upload_fail);
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Lists stores for the build's channel; a transport error calls fail, while a reply with
     * another code shows the server message without calling the action.
     */
    public void getShops(final ShopAction shopAction) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        Requests.getAsync(Constants.URL_FACE_STORE, params, new Callback<FaceStoreListBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shopAction.fail();
                    }
                });
            }

            @Override
            public void ok(final FaceStoreListBean bean) {
                hideLoading();
                if (Constants.RESP_SUCCESS.equals(bean.getCode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            shopAction.ok(bean);
                        }
                    });
                } else {
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * Submits a face-to-stores bind, then polls for its outcome; ok receives SUCCESS or BINDING,
     * fail follows when the polls run out, and a rejected bind or an IOException is shown through
     * showError.
     */
    public void bindFace(String faceId, String fileName, List<String> storeIds, final BindFaceUpdateAction action) {

        final String FACE_BIND_URL = Constants.URL_FACE_BIND_2;
        final String FACE_BIND_RESULT_URL = Constants.URL_FACE_BIND_RESULT;
        // storeIds goes into the body as a list, which is why this map holds Object values.
        Map<String, Object> params = new HashMap<>();

        params.put("userId", User.getUser().getUserId());
        params.put("faceId", faceId);
        params.put("fileName", fileName);
        params.put("storeIds", storeIds);

        showLoading();
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BindFaceBean bean = Requests.post(FACE_BIND_URL, params, BindFaceBean.class);

                    // The bind reply's code is compared ignoring case; only on success is the
                    // returned applyId polled.
                    if (Constants.RESP_SUCCESS.equalsIgnoreCase(bean.getCode())) {
                        long startTime = System.currentTimeMillis();
                        // i is declared outside the loop so the code after it can tell whether all
                        // five polls ran (i == 5) or the loop was left by break.
                        int i = 0;
                        // poll the bind result up to five times, five seconds apart
                        for (; i < 5; i++) {
                            // Each poll sleeps first, so the first check comes about five seconds
                            // after the bind was accepted and five polls take at least 25 seconds.
                            SystemClock.sleep(5000);
                            Map<String, String> bindResultParam = new HashMap<>();
                            bindResultParam.put("applyId", bean.getApplyId());

                            final BindFaceResultBean resultBean = Requests.get(FACE_BIND_RESULT_URL, bindResultParam, BindFaceResultBean.class);
                            if (Constants.RESP_SUCCESS.equalsIgnoreCase(resultBean.getCode())) {
                                // SUCCESS hides the indicator, posts ok(SUCCESS) and returns,
                                // skipping the after-loop handling.
                                if (BindFaceResultEnum.SUCCESS.getStatus().equalsIgnoreCase(resultBean.getStatus())) {
                                    hideLoading();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            action.ok(BindFaceResultEnum.SUCCESS);
                                        }
                                    });

                                    return;
                                } else if (BindFaceResultEnum.FAIL.getStatus().equals(resultBean.getStatus())) {
                                    hideLoading();
                                    showError(resultBean.getResult());
                                    return;
                                } else if (BindFaceResultEnum.BINDING.getStatus().equalsIgnoreCase(resultBean.getStatus())) {
                                    // A still-binding status ends polling only once more than 30
                                    // seconds have passed since polling began. Then ok(BINDING) is
                                    // posted and break leaves i below 5, so no failure toast
                                    // follows. Before that mark the loop polls again.
                                    if (System.currentTimeMillis() - startTime > 30 * 1000) {
                                        hideLoading();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                action.ok(BindFaceResultEnum.BINDING);
                                            }
                                        });
                                        break;
                                    }
                                }
                            } else {
                                // A non-success code on a poll shows the message, and the loop
                                // moves on to the next poll.
                                hideLoading();
                                showError(resultBean.getMessage());
                            }
                        }
                        hideLoading();
                        // The failure toast is shown and fail is called, both on the handler, only
                        // when all five polls passed without SUCCESS, FAIL or a timed-out BINDING.
                        if (i == 5) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Tools.ToastMessage(context, R.string.face_bind_fail);
                                    action.fail();
                                }
                            });
                        }
                    } else {
                        hideLoading();
                        showError(bean.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    hideLoading();
                    showError("");
                }
            }
        });

    }


    /**
     * Callback for uploadIcon, called only after the notify reply succeeds.
     */
    public interface UploadIconAction {

        void ok(UploadFaceBean result);

    }

    public interface ShopAction {

        void ok(FaceStoreListBean result);

        void fail();

    }

    /**
     * Callback for bindFace; ok carries either SUCCESS or BINDING.
     */
    public interface BindFaceUpdateAction {

        void ok(BindFaceResultEnum status);

        void fail();

    }

}
