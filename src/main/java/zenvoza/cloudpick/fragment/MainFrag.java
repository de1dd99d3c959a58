/*
 * Runs the app's home screen. It shows a rotating banner, a payment QR code that reloads itself on
 * a timer, and shortcut entries to scanning, coupons, feedback, the points shop and face
 * registration. Every network call goes through QRCodeController, and its callbacks move the QR
 * area between three states: a loading spinner, the code image, and an error panel whose tag
 * stores the last error so that taps on it know what to do. Auto-refresh is a single Timer that
 * starts after a load succeeds or fails, and it is cancelled on a manual refresh and when the page
 * becomes invisible. Scan results come back as EventQrCode posts. Those from R.id.qrcode_1 go to
 * the daily bonus call, whose returned path chooses which popup or screen to open.
 */
package zenvoza.cloudpick.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.BindedCardActivity;
import zenvoza.cloudpick.activity.CameraActivity;
import zenvoza.cloudpick.activity.CoffeeActivity;
import zenvoza.cloudpick.activity.CouponActivity;
import zenvoza.cloudpick.activity.CreateFeedbackActivity;
import zenvoza.cloudpick.activity.FaceListActivity;
import zenvoza.cloudpick.activity.LoginActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.QrcodeActivity;
import zenvoza.cloudpick.activity.ShopListActivity;
import zenvoza.cloudpick.activity.UserCardListActivity;
import zenvoza.cloudpick.activity.WebviewAct;
import zenvoza.cloudpick.activity.integral.IntegralShopActivity;
import zenvoza.cloudpick.base.BaseFragment;
import zenvoza.cloudpick.controller.QRCodeController;
import zenvoza.cloudpick.model.BannerItemBean;
import zenvoza.cloudpick.model.DailyBonusBean;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.CheckPermissionUtils;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.bigRounded.GlideBigRoundedTransform;
import zenvoza.cloudpick.utils.event.DelayClickListener;
import zenvoza.cloudpick.utils.event.EventQrCode;
import zenvoza.cloudpick.utils.eventbus.BindEventBus;
import zenvoza.cloudpick.utils.eventbus.Event;
import zenvoza.cloudpick.utils.language.MultiLanguageUtil;
import zenvoza.cloudpick.widget.DailyBonusPopupWindow;

/**
 * The class is tagged for EventBus registration, which is what lets handleEvent receive
 * EventQrCode posts.
 */
@BindEventBus
public class MainFrag extends BaseFragment {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrCode;
    @BindView(R.id.btn_network_error)
    Button btn_network_error;
    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    /**
     * Made visible when a code or a network error is shown, and hidden on every other failure.
     */
    @BindView(R.id.refresh_conetnt)
    TextView refresh_conetnt;
    /**
     * Its tag holds the last non-network QRCodeError. refreshQrCode reads it to decide whether to
     * show the spinner, and tv_option_click reads it to choose an action.
     */
    @BindView(R.id.ll_msg_qrcode_error)
    LinearLayout ll_msg_qrcode_error;

    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_option)
    TextView tv_option;
    @BindView(R.id.ll_options)
    LinearLayout ll_options;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;

    @BindView(R.id.llGuid)
    LinearLayout llGuid;

    @BindView(R.id.llScan)
    LinearLayout llScan;

    @BindView(R.id.ivMainQuery)
    ImageView ivMainQuery;

    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;

    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avi_loading;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;


    /**
     * Created in initWidget. loadBanner, refreshQrCode, getDailyBonus and getUserFace all call it,
     * so initWidget must run before any of them.
     */
    private QRCodeController controller = null;

    private TimerTask autoRefreshQrCodeTask;
    /**
     * A non-null timer means auto-refresh is running. startAutoRefreshQrCode relies on this to
     * avoid scheduling a second timer, and stopAutoRefreshQrCode sets it back to null.
     */
    private Timer timer = null;
    /**
     * Replaced on every banner load and indexed by the click position, so it must match the list
     * handed to banner.setImages.
     */
    private List<BannerItemBean> bannerItems;


    @Override
    protected void initWidget() {
        // Must come before loadBanner, which calls the controller right away.
        controller = new QRCodeController(hostActivity);
        initBanner();
        loadBanner();

        // DelayClickListener sends taps to onNoDoubleClick and filters out rapid repeats. Stopping
        // the timer first means the load callback finds timer null and schedules a new one, so the
        // interval restarts from the manual refresh.
        img_qr_code.setOnClickListener(new DelayClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Log.d("Cloudpick", "exec refresh qrcode");
                stopAutoRefreshQrCode();
                refreshQrCode(true);
            }
        });

        // After 500 ms the tap is simulated so the first code loads through the same
        // stop-then-refresh path as a real tap.
        img_qr_code.postDelayed(() -> {
            img_qr_code.callOnClick();
        }, 500);

        // Only pull-to-refresh is used. Its spinner is ended by the banner callbacks, not the QR
        // ones, so it closes when the banner reply arrives.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {

            loadBanner();
            // If a timer is already running, startAutoRefreshQrCode returns early, so a pull never
            // doubles the timer.
            refreshQrCode(true);

        });

    }


    /**
     * This button is shown only for NETWORK_ERROR. The networkError callback does not start the
     * timer itself, so this button is the manual way to retry.
     */
    @OnClick(R.id.btn_network_error)
    void btn_network_error_click(View view) {
        refreshQrCode(true);
    }


    @OnClick(R.id.ivMainQuery)
    void queryClick(View v) {
        startActivity(WebviewAct.newIntentZoom(hostActivity, "http://www.cloudstore.example/static/FAQ.html", " Cheers Unmanned FAQ"));
    }

    @OnClick(R.id.llGuid)
    public void guide(View view) {
        startActivity(IntegralShopActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llScan)
    void scan(View v) {
        startActivity(QrcodeActivity.newIntent(hostActivity, true, R.id.qrcode_1));
    }


    @OnClick(R.id.llCoupon)
    void toCouponAct(View v) {
        startActivity(CouponActivity.newIntent(getContext()));
    }

    @OnClick(R.id.llFeedback)
    void feedBack(View v) {
        startActivity(CreateFeedbackActivity.newIntent(getContext()));
    }

    @OnClick({R.id.tv_option, R.id.tv_message})
    void tv_option_click(View view) {
        // The tag is set only for non-network errors. If it is null, none of the branches match
        // and the tap does nothing.
        QRCodeController.QRCodeError error = (QRCodeController.QRCodeError) ll_msg_qrcode_error.getTag();
        if (error == QRCodeController.QRCodeError.NOTBINDING_PAYMENT) {
            //to binded card page
            startActivity(BindedCardActivity.newIntent(hostActivity));
        } else if (error == QRCodeController.QRCodeError.ORDER_NOT_PAID) {
            //to order page
            switchToFragment(1);
        } else if (error == QRCodeController.QRCodeError.UNKNOW) {
            // Retrying an unknown error works like tapping the code: stop first so the interval
            // restarts from this load.
            stopAutoRefreshQrCode();
            refreshQrCode(true);
        }
    }


    /**
     * Index 1 is passed to MainActivity.switchTo. In any other host the call does nothing.
     */
    private void switchToFragment(int frag_index) {
        if (getHostActivity() instanceof MainActivity)
            ((MainActivity) getHostActivity()).switchTo(frag_index);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play is tied to onStart and onStop, so the banner does not rotate while the
        // fragment is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private void initBanner() {
        banner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // setImages receives the BannerItemBean list, so the path argument is the bean
                // itself. Its getImg() is loaded with a rounded-corner transform.
                RequestOptions options = RequestOptions.bitmapTransform(new GlideBigRoundedTransform());

                                Glide.with(context)
                                        .load(((BannerItemBean) path).getImg())
                                        .apply(options)
                                        .into(imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {

                // The position indexes bannerItems, the same list given to setImages.
                final BannerItemBean bannerItemBean = bannerItems.get(position);
                Log.e("zxy", bannerItemBean.toString());

                if (bannerItemBean != null && !TextUtils.isEmpty(bannerItemBean.getLinkUrl())) {

                    // Two in-app links are handled directly. The guide link replays the llGuid
                    // click, which opens the points shop. The store list opens only when
                    // Constants2.URL_SHPS is non-empty. Any other link opens in the web view
                    // titled with the item's title.
                    if ("zenvoza://OperationGuide".equals(bannerItemBean.getLinkUrl())) {
                        llGuid.callOnClick();
                    } else if ("zenvoza://storeList".equals(bannerItemBean.getLinkUrl())) {
                        if (TextUtils.isEmpty(Constants2.URL_SHPS))
                            return;
                        toStores();
                    } else {
                        startActivity(WebviewAct.newIntentZoom(hostActivity, bannerItemBean.getLinkUrl(), bannerItems.get(position).getTitle()));
                    }


                }

            }
        });


    }


    public void toStores() {
        startActivity(ShopListActivity.newIntent(hostActivity));
    }

    /**
     * Both callbacks end the pull-to-refresh animation. A null or empty result hides the banner,
     * but bannerItems is replaced either way.
     */
    private void loadBanner() {
        controller.banner(new QRCodeController.BannerAction() {
            @Override
            public void ok(List<BannerItemBean> imgs, String message) {
                refresh.finishRefresh();
                bannerItems = imgs;
                if (imgs != null && imgs.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setImages(bannerItems);
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail() {
                refresh.finishRefresh();
            }

        });

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        setDarkMode(false);
    }

    @Override
    protected void setMode() {
        setDarkMode(false);
    }

    /**
     * Attaches an empty argument bundle, since no arguments are read.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MainFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main;
    }

    /**
     * Each time the page becomes visible, the code reloads and auto-refresh is armed.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        refreshQrCode(true);

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Cancels the timer so no reload runs while the page is hidden. The visibility check in
        // startAutoRefreshQrCode stops a late reply from restarting it.
        stopAutoRefreshQrCode();


    }

    /**
     * The flag decides whether the ok and failure callbacks start the timer. Every current caller
     * passes true.
     */
    private void refreshQrCode(boolean startAutoRefreshQrCode) {

        Log.d("Cloudpick", "refresh qrcode");
        // Returns early when the views are not bound, so nothing below touches a null view.
        if (img_qr_code == null) {
            return;
        }

        // The spinner is skipped when the last error was UNKNOW. The error panel then stays on
        // screen during the retry instead of switching to the loading view.
        if (ll_msg_qrcode_error.getTag() != QRCodeController.QRCodeError.UNKNOW) {
            switchToLoadingQrCodeView();
        }
        controller.refreshQrCode(new QRCodeController.refreshQrCodeAction() {

            @Override
            public void networkError() {
                try {
                    refresh_conetnt.setVisibility(View.VISIBLE);
                    // A network error passes an empty message, because that view shows only the
                    // retry button.
                    switchToQrCodeLoadingFailedView(QRCodeController.QRCodeError.NETWORK_ERROR, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(final String message, final QRCodeController.QRCodeError error) {
                try {
                    refresh_conetnt.setVisibility(View.GONE);
                    switchToQrCodeLoadingFailedView(error, message);
                    if (startAutoRefreshQrCode) {
                        startAutoRefreshQrCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ok(Bitmap bitmap) {

                try {
                    refresh_conetnt.setVisibility(View.VISIBLE);
                    switchToQrCodeView(bitmap);
                    if (startAutoRefreshQrCode) {
                        startAutoRefreshQrCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void relogin() {
                new XPopup.Builder(hostActivity)
                        .asConfirm(getString(R.string.message_alert),
                                getString(R.string.message_account_expired), getString(R.string.cancel), getString(R.string.ok)
                                , () -> {
                                    startActivity(LoginActivity.newIntent(getContext(), false));
                                    getActivity().finish();
                                }, null, true)
                        .show();
            }
        });
    }

    /**
     * REFRESH_QRCODE_INTERVAL is both the first delay and the period, so the first automatic
     * reload comes one full interval after the load that armed it.
     */
    private void startAutoRefreshQrCode() {
        try {
            // Not while the page is unseen: a reply that arrives after onInvisible starts none.
            if (timer != null || !isVisibleToUser())
                return;

            Log.d("Cloudpick", "start refresh qrcode");
            timer = new Timer();
            autoRefreshQrCodeTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its tasks on its own thread, so the reload is posted back to the
                    // UI thread before any view is touched.
                    hostActivity.runOnUiThread(() -> {
                        refreshQrCode(true);
                    });
                }
            };
            timer.schedule(autoRefreshQrCodeTask, Constants.REFRESH_QRCODE_INTERVAL.intValue(), Constants.REFRESH_QRCODE_INTERVAL.intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot schedule again. Setting the field to null lets the next start
     * create a new one.
     */
    private void stopAutoRefreshQrCode() {
        if (timer != null) {
            Log.d("Cloudpick", "stop refresh qrcode");
            try {
                timer.cancel();
                timer = null;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private void showLoadingIndicator() {
        avi_loading.smoothToShow();
    }

    private void hideLoadingIndicator() {
        if (avi_loading != null) {
            avi_loading.hide();
        }

    }

    /**
     * Hides the code and the error panel together, so only the spinner shows while loading.
     */
    private void switchToLoadingQrCodeView() {

        gone(rlQrCode, ll_options);

        visible(avi_loading);

        showLoadingIndicator();
    }

    /**
     * The spinner and the code are hidden at once, and the panel is filled 500 ms later through
     * the host's handler. NETWORK_ERROR shows only the retry button and leaves the tag unchanged.
     * Other errors show the message with an action label: payment binding, the order page, or no
     * label for UNKNOW. The tag is then set so later taps and reloads see this error.
     */
    private void switchToQrCodeLoadingFailedView(final QRCodeController.QRCodeError error, final String message) {

        hideLoadingIndicator();


        avi_loading.setVisibility(View.GONE);
        rlQrCode.setVisibility(View.GONE);
        getHostActivity().getHandler().postDelayed(() -> {
            ll_options.setVisibility(View.VISIBLE);
            if (error == QRCodeController.QRCodeError.NETWORK_ERROR) {
                ll_msg_qrcode_error.setVisibility(View.GONE);
                btn_network_error.setVisibility(View.VISIBLE);
            } else {
                btn_network_error.setVisibility(View.GONE);
                ll_msg_qrcode_error.setVisibility(View.VISIBLE);
                tv_message.setText(message);

                tv_option.setVisibility(View.VISIBLE);
                if (error == QRCodeController.QRCodeError.NOTBINDING_PAYMENT) {
                    tv_option.setText(R.string.message_goto_payment_page);
                } else if (error == QRCodeController.QRCodeError.ORDER_NOT_PAID) {
                    tv_option.setText(R.string.message_goto_order_page);
                } else if (error == QRCodeController.QRCodeError.UNKNOW) {
                    tv_option.setVisibility(View.GONE);
                }
                // Written last, so tv_option_click reads the error whose label is on screen.
                ll_msg_qrcode_error.setTag(error);
            }
        }, 500);
    }

    /**
     * The hide steps run both now and again after the delay. This clears a spinner that a
     * failure's delayed post may have shown in between. A null bitmap still reveals the container
     * with its previous image.
     */
    private void switchToQrCodeView(final Bitmap bitmap) {
        hideLoadingIndicator();
        ll_options.setVisibility(View.GONE);
        avi_loading.setVisibility(View.GONE);

        ll_qrcode.postDelayed(() -> {
            hideLoadingIndicator();
            ll_options.setVisibility(View.GONE);
            avi_loading.setVisibility(View.GONE);
            rlQrCode.setVisibility(View.VISIBLE);
            if (bitmap != null)
                img_qr_code.setImageBitmap(bitmap);
        }, 500);
    }


    /**
     * Only successful EventQrCode posts tagged R.id.qrcode_1 continue. That id is the one scan()
     * passes when it opens the scanner, which keeps results meant for other screens out. An empty
     * code only shows the scan-failed toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        if (event instanceof EventQrCode) {
            if (event.isOk()) {
                EventQrCode evt = (EventQrCode) event;
                if (evt.calledBy == R.id.qrcode_1) {
                    String qrcode = evt.getQrcode();
                    if (!TextUtils.isEmpty(qrcode))
                        getDailyBonus(qrcode);
                    else
                        Tools.ToastMessage(hostActivity, getString(R.string.scan_failed));

                }
            }
        }
    }

    /**
     * Dispatches on the returned path, matched case-insensitively. A null path is ignored. The
     * card and coupon paths merge the bean and show a popup. Redirect builds a web URL. Navigate
     * opens CoffeeActivity with the device and goods ids. Recharge-code opens the card list. Any
     * other path does nothing.
     */
    public void getDailyBonus(String qrcode) {
        controller.getDailyBonus(qrcode, new QRCodeController.DailyBonusAction() {
            @Override
            public void ok(DailyBonusBean dailyBonusBean) {
                if (dailyBonusBean.getPath() == null)
                    return;
                if ("zenvoza://show/cards".equalsIgnoreCase(dailyBonusBean.getPath())
                        || "zenvoza://show/coupons".equalsIgnoreCase(dailyBonusBean.getPath())
                        || "zenvoza://show/coupons&cards".equalsIgnoreCase(dailyBonusBean.getPath())) {
                    dailyBonusBean.merge();
                    showBonusDialog(dailyBonusBean);
                } else if ("zenvoza://redirect/url".equalsIgnoreCase(dailyBonusBean.getPath())) {
                    Log.e("tag", "");
                    String toUrl = dailyBonusBean.getUrl();
                    if (!TextUtils.isEmpty(toUrl)) {
                        try {
                            // The locale is compared by identity with the Locale constants, and
                            // any other locale falls back to CH. For example, with an English
                            // locale a decoded URL ending in "?a=1" becomes
                            // "?a=1&token=<token>&lang=EN".
                            Locale locale = MultiLanguageUtil.getInstance().getLanguageLocale();
                            String lang = "";
                            if (locale == Locale.ENGLISH) {
                                lang = "&lang=" + "EN";
                            } else if (locale == Locale.JAPAN) {
                                lang = "&lang=" + "JP";
                            } else if (locale == Locale.KOREAN) {
                                lang = "&lang=" + "KO";
                            } else {
                                lang = "&lang=" + "CH";
                            }
                            // The URL is decoded before the token and language are joined with
                            // '&', so this relies on the decoded URL already having a query
                            // string. Any exception here is printed and no page opens.
                            toUrl = URLDecoder.decode(toUrl, "utf-8")
                                    + "&token="
                                    + User.getUser().getToken()
                                    + lang;
                            String title = URLDecoder.decode(dailyBonusBean.getPageTitle(), "utf-8");
                            Intent intent = WebviewAct.newIntent(hostActivity, toUrl, title);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("zenvoza://navigate/url".equalsIgnoreCase(dailyBonusBean.getPath())) {
                    Intent intent = CoffeeActivity.newIntent(hostActivity, dailyBonusBean.param.getDeviceId(), dailyBonusBean.param.getGoodsId());
                    startActivity(intent);
                } else if ("zenvoza://show/rechargecode".equalsIgnoreCase(dailyBonusBean.getPath())) {
                    startActivity(UserCardListActivity.newIntent(hostActivity));
                }
            }

            @Override
            public void fail(String message) {
                // A null or empty message is replaced by the network error text.
                message = TextUtils.isEmpty(message) ? hostActivity.getString(R.string.network_error) : message;
                Tools.ToastMessage(hostActivity, message);
            }
        });
    }

    private void showBonusDialog(DailyBonusBean dailyBonusBean) {
        DailyBonusPopupWindow dailyBonusPopupWindow = new DailyBonusPopupWindow(hostActivity, dailyBonusBean);
        dailyBonusPopupWindow.show();
    }

    @OnClick(R.id.llFace)
    public void face(View view) {
        checkPermission();
    }

    public void checkPermission() {
        // Returns the permissions still missing, so an empty array means the face flow can go
        // ahead at once.
        String[] permissions = CheckPermissionUtils.checkPermission(hostActivity);
        if (permissions.length == 0) {
            getUserFace();
        } else {
            // Below API 23 nothing is requested, so the tap does nothing when permissions are
            // reported missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, Constants.REQUEST_CODE_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. If it is denied, the face flow simply does not
        // start.
        if (requestCode == Constants.REQUEST_CODE_CAMERA && grantResults != null && grantResults.length > 0) {
            int result = grantResults[0];
            if (result == PackageManager.PERMISSION_GRANTED) {
                getUserFace();
            }

        }
    }

    public void getUserFace() {
        // When the cached HAS_FACE flag is true, the server query is skipped. Otherwise the server
        // result updates the flag: an empty list opens the camera to register a face, and a
        // non-empty one opens the face list.
        if (!AppData.getAppData().getAsBoolean(Constants.HAS_FACE)) {
            controller.getUserFace(resultBean -> {
                if (resultBean.getData() == null || resultBean.getData().size() == 0) {
                    AppData.getAppData().put(Constants.HAS_FACE, false);
                    startActivity(CameraActivity.newInstance(hostActivity));
                } else {
                    AppData.getAppData().put(Constants.HAS_FACE, true);
                    startActivity(FaceListActivity.newInstance(hostActivity));
                }
            });
        } else {
            startActivity(FaceListActivity.newInstance(hostActivity));
        }
    }
}
