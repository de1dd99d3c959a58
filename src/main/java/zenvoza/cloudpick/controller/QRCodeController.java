/*
 * Serves the home tab: fetches the entry QR code string and draws it into a Bitmap with ZXing,
 * loads the CMS banner list, posts a code scanned in a shop for its daily bonus, and reads the
 * user's face record. Each public method sends one async request through Requests and delivers its
 * result to its own action interface via handler.post. refreshQrCode maps server codes to
 * QRCodeError or a relogin and relies on the private encode for drawing. The three code constants
 * are compared with Response.getCode(), so they must equal what the server sends.
 */
package zenvoza.cloudpick.controller;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.BannerItemBean;
import zenvoza.cloudpick.model.DailyBonusBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.model.UserFaceBean;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * Home tab requests: the entry QR code, the banner, the daily bonus of a scanned code and the
 * user's face record. Every action is called on the UI thread.
 */
public class QRCodeController extends BaseController {

    /**
     * Server codes of the QR code request that need the user to act.
     */
    public static final String CODE_NOT_BINDING_PAYMENT = "1001";
    public static final String CODE_ORDER_NOT_PAID = "1002";
    /**
     * This code is checked before the other two and leads to relogin() rather than failure().
     */
    public static final String CODE_TOKEN_EXPIRED = "9001";

    /**
     * CMS placeholder of the home banner.
     */
    public static final String BANNER_PLACEHOLDER_ID = "home_banner";

    /**
     * Side of the QR code bitmap, in dp.
     */
    private static final int QR_CODE_SIZE_DP = 220;

    public QRCodeController(BaseActivity activity) {
        super(activity);
    }

    /**
     * UNKNOW covers any refusal without a known code and an empty or unencodable QR string.
     * NETWORK_ERROR is not produced in this class, since network errors go to networkError()
     * instead.
     */
    public enum QRCodeError {
        NOTBINDING_PAYMENT, ORDER_NOT_PAID, UNKNOW, NETWORK_ERROR
    }

    /**
     * Fetches the entry QR code and draws it. No payment method, an unpaid order and any other
     * refusal go to failure(); an expired token to relogin().
     */
    public void refreshQrCode(final refreshQrCodeAction action) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        Requests.getAsync(Constants.URL_QRCODE, params, new Callback<Response<String>>() {
            @Override
            public void error(Exception e) {
                handler.post(action::networkError);
            }

            @Override
            public void ok(Response<String> response) {
                // Success is checked first, so a successful reply never reaches the code mapping
                // below.
                if (response.isSuccess()) {
                    final Bitmap bitmap = encode(response.getData());
                    if (bitmap != null) {
                        handler.post(() -> action.ok(bitmap));
                    } else {
                        // A success whose data is empty or cannot be encoded is reported as
                        // UNKNOW, with the message defaulting to an empty string.
                        handler.post(() -> action.failure(response.getMessage(""), QRCodeError.UNKNOW));
                    }
                } else if (CODE_TOKEN_EXPIRED.equals(response.getCode())) {
                    handler.post(action::relogin);
                } else {
                    // Mapping example: code "1002" gives ORDER_NOT_PAID, "1001" gives
                    // NOTBINDING_PAYMENT, and any other code gives UNKNOW; "9001" never gets here
                    // because the branch above took it.
                    final QRCodeError error;
                    if (CODE_NOT_BINDING_PAYMENT.equals(response.getCode())) {
                        error = QRCodeError.NOTBINDING_PAYMENT;
                    } else if (CODE_ORDER_NOT_PAID.equals(response.getCode())) {
                        error = QRCodeError.ORDER_NOT_PAID;
                    } else {
                        error = QRCodeError.UNKNOW;
                    }
                    handler.post(() -> action.failure(response.getMessage(), error));
                }
            }
        });
    }

    /**
     * @return the QR code of content as a black-on-white bitmap, or null when there is nothing to
     * encode
     */
    private Bitmap encode(String content) {
        // Null or empty content returns null before ZXing is called, because QRCodeWriter rejects
        // empty contents with an exception the catch below would not take.
        if (content == null || content.isEmpty()) {
            return null;
        }
        // Without a context, the dp value is used directly as a pixel size so a bitmap can still
        // be drawn.
        int size = context != null ? Tools.dp2px(context, QR_CODE_SIZE_DP) : QR_CODE_SIZE_DP;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content be encoded, and a margin of 1 keeps a thin quiet zone
            // around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix's own width and height are read back instead of size, because the writer
            // can return a matrix larger than the one asked for.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so (x, y) lands at y * width + x; with width
                    // 300, the pixel at x 5, y 2 goes to index 605.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the home banner from the CMS. The result string holds {"data":[...]}.
     */
    public void banner(final BannerAction action) {
        // LinkedHashMap keeps the two params in the order they were put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cmsPlaceholderId", BANNER_PLACEHOLDER_ID);
        params.put("channel", Constants2.CHANNEL);
        Requests.postAsync(Constants.URL_BANNER, params, new Callback<Response>() {
            @Override
            public void error(Exception e) {
                handler.post(action::fail);
            }

            @Override
            public void ok(Response response) {
                // A refusal goes to fail() without looking at the result string.
                if (!response.isSuccess()) {
                    handler.post(action::fail);
                    return;
                }
                List<BannerItemBean> items = new ArrayList<>();
                try {
                    // A missing result, or one without a data key, leaves items empty, so ok()
                    // then gets an empty list rather than fail().
                    if (response.getResult() != null) {
                        JSONObject json = new JSONObject(response.getResult());
                        if (json.has("data")) {
                            List<BannerItemBean> parsed = new Gson().fromJson(json.getString("data"),
                                    new TypeToken<ArrayList<BannerItemBean>>() {
                                    }.getType());
                            // Gson yields null for a JSON null data value; that case also keeps
                            // the empty list.
                            if (parsed != null) {
                                items = parsed;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, from org.json or Gson, ends in fail() and skips ok().
                    e.printStackTrace();
                    handler.post(action::fail);
                    return;
                }
                // items may be reassigned above, so this final copy is what the lambda can
                // capture.
                final List<BannerItemBean> result = items;
                handler.post(() -> action.ok(result, response.getMessage()));
            }
        });
    }

    /**
     * Sends a code scanned in a shop; the server answers with what to show or open.
     */
    public void getDailyBonus(String qrcode, final DailyBonusAction action) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("qrcode", qrcode);
        params.put("userId", User.getUser().getUserId());
        Requests.postAsync(Constants.URL_DAILY_BONUS, params, new Callback<Response<DailyBonusBean>>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                // A network error passes null, while a refusal or a success without data passes
                // the server message, so a null message marks a request that got no reply.
                handler.post(() -> action.fail(null));
            }

            @Override
            public void ok(Response<DailyBonusBean> response) {
                hideLoading();
                if (response.isSuccess() && response.getData() != null) {
                    handler.post(() -> action.ok(response.getData()));
                } else {
                    handler.post(() -> action.fail(response.getMessage()));
                }
            }
        });
    }

    /**
     * Reads the user's face record. A refusal or network error only shows a message.
     */
    public void getUserFace(final UserFaceAction action) {
        // The user id is sent twice: formatted into the URL and as a param.
        String url = String.format(Constants.URL_USER_FACE, User.getUser().getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("userId", User.getUser().getUserId());
        showLoading();
        Requests.getAsync(url, params, new Callback<UserFaceBean>() {
            @Override
            public void error(Exception e) {
                hideLoading();
                // UserFaceAction has only ok(), so on this path and on a refusal the caller gets
                // no callback at all.
                showMessage(R.string.network_error);
            }

            @Override
            public void ok(UserFaceBean bean) {
                hideLoading();
                if (bean.isSuccess()) {
                    handler.post(() -> action.ok(bean));
                } else {
                    showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * Each refreshQrCode call ends in exactly one of these four methods.
     */
    public interface refreshQrCodeAction {
        void networkError();

        void failure(String message, QRCodeError error);

        void ok(Bitmap bitmap);

        void relogin();
    }

    /**
     * imgs may be empty; message is the reply's own message, passed along with the list.
     */
    public interface BannerAction {
        void ok(List<BannerItemBean> imgs, String message);

        void fail();
    }

    /**
     * fail(null) means the request got no reply; otherwise message is the server's text.
     */
    public interface DailyBonusAction {
        void ok(DailyBonusBean dailyBonusBean);

        void fail(String message);
    }

    public interface UserFaceAction {
        void ok(UserFaceBean result);
    }
}
