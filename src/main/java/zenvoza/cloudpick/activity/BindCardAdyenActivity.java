package zenvoza.cloudpick.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.adyen.checkout.base.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.card.data.CardType;
import com.adyen.checkout.cse.Card;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCapture;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureConfig;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureFactory;
import com.huawei.hms.mlplugin.card.bcr.MLBcrCaptureResult;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.BindCardController;
import zenvoza.cloudpick.controller.BindedCardController;
import zenvoza.cloudpick.model.Detail3DBean;
import zenvoza.cloudpick.model.SignContractBean;
import zenvoza.cloudpick.model.SignRequestInfoBean;
import zenvoza.cloudpick.model.ThirdTypeSignInfo;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Card3DS2AuthenticatorUtils;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.HeightProvider;
import zenvoza.cloudpick.utils.KeyboardUtils;
import zenvoza.cloudpick.utils.PermissonObj;
import zenvoza.cloudpick.utils.Tools;

public class BindCardAdyenActivity extends BaseActivity {
    @BindView(R.id.llPannel)
    LinearLayout llPannel;
    @BindView(R.id.etCardNumber)
    EditText mEtCardNumber;//卡号
    @BindView(R.id.tvNonsupport)
    TextView tvNonsupport;
    @BindView(R.id.etExpiry)
    EditText mEtExpiry;//有效期
    @BindView(R.id.etCvv)
    EditText mEtCvv;//cvv码
    @BindView(R.id.etHolderName)
    EditText etHolderName;//持卡人姓名
    @BindView(R.id.etAccountLabel)
    EditText mEtAccountLabel;//账单名
    @BindView(R.id.tvBind)
    SuperTextView mTvBind;//绑定卡
    private List<PaymentMethod> mAllowedPaymentMethods;//可用支付类型
    @BindView(R.id.etMonth)
    EditText etMonth;
    @BindView(R.id.etYear)
    EditText etYear;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.tvSignMessage)
    TextView tvSignMessage;
    BindCardController controller;
    CenterPopupView errorPop;
    /**
     * 摄像头界面回调
     */
    private MLBcrCapture.Callback callback;
    /**
     * Recomputed on each card-number change and checked by bindCard; it is true only when the
     * estimated card types include Visa or Mastercard.
     */
    private boolean isSupport;
    /**
     * onNewIntent sets it to false, so the resume that follows a 3DS redirect keeps the loading
     * dialog up; it goes back to true when polling starts or when a 3DS failure is shown.
     */
    private boolean isNeedCloseLoad = true;//onResume时是否关闭加载框
    /**
     * bindCard resets it to 0, and several callbacks compare it with 5, the number of queries
     * sent.
     */
    private int sumPoll = 0;//绑卡结果查询次数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card_adyen;
    }

    @Override
    protected void initWidget() {//如果一个页面点击外部需要执行逻辑，这里要设为点击外部不关闭！
        dismissBackPressed = false;
        dismissTouchOutside = false;
        super.initWidget();
        // The controller must exist before any callback below calls its showLoading or
        // hideLoading.
        controller = new BindCardController(this);
        //查询公钥
        controller.queryPublicKey();
        //处理回跳数据，判断是否是adyencheckout://开头
        Uri data = getIntent().getData();
        // When the screen is opened by the redirect itself, the URI is handed on and the screen
        // closes; finish() does not return early, so the rest of this setup still runs for this
        // instance.
        if (data != null && data.toString().startsWith("adyencheckout://")) {
            Card3DS2AuthenticatorUtils.getInstance().handleRedirectResponse(data);
            finish();
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        initCamear();
        // Asks for storage and camera permissions, and only on grant opens card recognition with
        // orientation 0, reporting to the callback built by initCamear above; the denied lambda
        // does nothing.
        ivCamera.setOnClickListener(v -> {
            PermissonObj.INSTANCE.requestPermission(this, permissions, () -> {
                MLBcrCaptureConfig config = new MLBcrCaptureConfig.Factory()
                        .setOrientation(0)
                        .create();
                MLBcrCapture mlBcrCapture = MLBcrCaptureFactory.getInstance().getBcrCapture(config);
                mlBcrCapture.captureFrame(this, callback);
                return null;
            }, d -> null);
        });
        //有效期输入校验
        setupExpiryDateEditText();
        //配置卡号输入
        setupCardNumberEditText();
        //cvv码，默认密文显示
        mEtCvv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // A second watcher on the card number, separate from the one added in
        // setupCardNumberEditText; this one decides whether the brand is accepted.
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If estimate throws, the exception is swallowed and the hint and colour are left
                // as they were.
                try {
                    // estimate guesses brands from the leading digits; for example a number
                    // starting with 4 includes VISA, so isSupport becomes true, the hint hides and
                    // the text goes back to the normal colour.
                    List<CardType> types = CardType.estimate(s.toString().trim());
                    // Reset before the loop so a number that no longer matches Visa or Mastercard
                    // ends up unsupported.
                    isSupport = false;
                    for (CardType type : types) {
                        if (type.getTxVariant().equals(CardType.VISA.getTxVariant()) || type.getTxVariant().equals(CardType.MASTERCARD.getTxVariant())) {
                            isSupport = true;
                        }
                    }
                    if (isSupport) {
                        // INVISIBLE rather than GONE keeps the hint's space, so the fields below
                        // do not jump as the user types.
                        tvNonsupport.setVisibility(View.INVISIBLE);
                        mEtCardNumber.setTextColor(getResources().getColor(R.color.c_333));
                    } else {
                        tvNonsupport.setVisibility(View.VISIBLE);
                        mEtCardNumber.setTextColor(getResources().getColor(R.color.c_e0242e));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only onSuccess acts: it writes the recognised number into the field, which fires the
     * card-number watchers and recomputes isSupport. Cancel, failure and denial leave the form
     * unchanged.
     */
    private void initCamear() {
        callback = new MLBcrCapture.Callback() {
            @Override
            public void onSuccess(MLBcrCaptureResult bankCardResult) {
                // Callback when the recognition is successful.
                if (bankCardResult != null && bankCardResult.getNumber() != null) {
                    // Recognition result: bankcard number.
                    mEtCardNumber.setText(bankCardResult.getNumber());
                }

            }

            @Override
            public void onCanceled() {
                // Callback when the recognition is canceled.
            }

            @Override
            public void onFailure(int retCode, Bitmap bitmap) {
                // Callback when there is an exception for the recognition.
            }

            @Override
            public void onDenied() {
                // Callback when the permission application is rejected.
            }
        };
    }

    /**
     * Slides the bottom panel up when the keyboard shows and back down when it hides. shouldMove
     * is measured once, on the first show: statusBarHeight minus the panel's bottom edge and
     * bottom margin. For example, with y 1500, height 400, margin 40 and statusBarHeight 1700,
     * shouldMove is 1700 - 1940 = -240, so the panel rises 240 px.
     */
    private void initPanel() {
        new HeightProvider(this).init().setHeightListener((height, statusBarHeight) -> {
            boolean isShow = height > 0;
            if (isShow && keyboardHeight == 0) {
                keyboardHeight = height;
                shouldMove = statusBarHeight - (int) (llPannel.getY() + llPannel.getHeight() + ((RelativeLayout.LayoutParams) llPannel.getLayoutParams()).bottomMargin);
            }
            if (isShow && shouldMove < 0) {
                // Animates only from rest, so repeated height reports do not restart the slide.
                if (llPannel.getTranslationY() == 0) {
                    llPannel.animate().translationY(shouldMove).setDuration(300).start();
                }
            } else {
                if (llPannel.getTranslationY() < 0) {
                    llPannel.animate().translationY(0).setDuration(300).start();
                }
            }
        });
    }

    /**
     * Set by initPanel; keyboardHeight 0 means the first keyboard show has not been measured yet.
     */
    int shouldMove;
    int keyboardHeight;

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onNewIntent before the following onResume, so after a 3DS redirect the
        // flag is already false here and the dialog stays up.
        if (isNeedCloseLoad){
            controller.hideLoading();
        }
        Log.e("zxy","onResume");
    }

    @OnClick(R.id.tvBind)
    void bindCard(View v) {
        // Starts each attempt from zero, so replies counted in an earlier poll do not carry over.
        sumPoll = 0;
        // Number, month, year and CVV must be non-empty; the holder name may be empty.
        if (checkInputEmpty(mEtCardNumber, etMonth, etYear, mEtCvv) == false) {
            return;
        }
        if (isSupport == false) {
            Toast.makeText(this, getResources().getString(R.string.card_support), Toast.LENGTH_SHORT).show();
            return;
        }
        tvSignMessage.setText("");
        KeyboardUtils.hideSoftInput(this);
        showLoading();
        // The holder-name text is what is sent as the third-party account id.
        String thirdPartyAccountId = etHolderName.getText().toString().trim();
        // The two-digit year gets 2000 added, so 27 becomes 2027.
        Card card = new Card.Builder().setExpiryDate(
                Integer.parseInt(etMonth.getText().toString().trim()),
                Integer.parseInt(etYear.getText().toString().trim()) + 2000)
                .setNumber(mEtCardNumber.getText().toString().trim())
                .setSecurityCode(mEtCvv.getText().toString().trim())
                .build();
        // The loading dialog shown here is the one that the callbacks' controller.hideLoading
        // calls close.
        controller.showLoading();
        Card3DS2AuthenticatorUtils.getInstance().bindCardAdyen(thirdPartyAccountId, card, new BindCardController.BindCardAdyenAction() {
            @Override
            public void ok(SignContractBean signContract) {
                tvSignMessage.setVisibility(View.INVISIBLE);
                Gson gson = new Gson();
                // The sign request info arrives as a JSON string inside the response and is parsed
                // with Gson; its result code chooses the branch.
                SignRequestInfoBean signRequestInfo = gson.fromJson(signContract.getData().getSignRequestInfo(), SignRequestInfoBean.class);
                switch (signRequestInfo.getResultCode()) {
                    case "RedirectShopper":{
                        tvSignMessage.setVisibility(View.INVISIBLE);
                        //弹窗打开3d验证
                        Card3DS2AuthenticatorUtils.getInstance().bindCardAdyen3DS2(signRequestInfo, new BindCardController.BindDetail3DAction() {
                            @Override
                            public void ok(Detail3DBean o) {
                                // Waits two seconds before the result queries start, leaving
                                // the screen free meanwhile.
                                getHandler().postDelayed(() -> {
                                    isNeedCloseLoad = true;
                                    queryBindCardResult();
                                }, 2000);
                            }

                            @Override
                            public void fail(String message) {

                                // This message is ignored. Other failures are shown only while
                                // isNeedCloseLoad is false, that is after a redirect came back
                                // through onNewIntent, and setting the flag back to true shows
                                // just the first such failure.
                                if (message.equals("request already processed or in progress")==false){
                                    if (!isNeedCloseLoad){
                                        tvSignMessage.setVisibility(View.VISIBLE);
                                        tvSignMessage.setText(message);
                                        controller.hideLoading();
                                        isNeedCloseLoad = true;
                                    }
                                }
                                if (sumPoll == 5) {
                                    controller.hideLoading();
                                }
                            }
                        });
                        break;
                    }
                    case "Authorised":{
                        //直接跳转home
                        startActivity(MainActivity.newIntent(BindCardAdyenActivity.this, false, null));
                        break;
                    }
                    // Any other code, such as Refused, shows the refusal reason text as sent.
                    default:
                        controller.hideLoading();
                        tvSignMessage.setVisibility(View.VISIBLE);
                        tvSignMessage.setText(signRequestInfo.getRefusalReason());//直接使用文字
                        if (sumPoll==5){
                            controller.hideLoading();
                        }
                }
            }

            @Override
            public void fail(String message) {
                controller.hideLoading();
                tvSignMessage.setVisibility(View.VISIBLE);
                tvSignMessage.setText(message);
                if (sumPoll == 5) {
                    controller.hideLoading();
                }
            }
        });
    }

    /**
     * 查询绑卡结果
     */
    private void queryBindCardResult(){
        // All five queries are sent at once rather than one after another. sumPoll counts their
        // replies. Reaching 5 without a signed card shows the error.
        for (int i = 0; i < 5; i++) {
            controller.getCard(new BindedCardController.GetCardsAction() {
                @Override
                public void ok(ArrayList<ThirdTypeSignInfo> thirdTypeSignInfo) {
                    // Each reply adds one, whatever its length.
                    sumPoll++;
                    for (ThirdTypeSignInfo signInfo : thirdTypeSignInfo) {
                        // A signed card entry ends the screen with a success toast, once; other
                        // pay types bound before do not count.
                        if (signInfo.isSigned() && signInfo.getPayType() == Constants2.PAY_TYPE_ADYEN && !isFinishing()) {
                            Toast.makeText(BindCardAdyenActivity.this, getResources().getString(R.string.link_payment_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    if (sumPoll == 5) {
                        controller.hideLoading();
                        tvSignMessage.setVisibility(View.VISIBLE);
                        tvSignMessage.setText(getResources().getString(R.string.bind_card_error_message));
                    }
                }

                @Override
                public void fail() {
                    // Failures count toward the five as well, so any mix of five replies ends the
                    // poll.
                    sumPoll++;
                    if (sumPoll == 5) {
                        controller.hideLoading();
                        tvSignMessage.setVisibility(View.VISIBLE);
                        tvSignMessage.setText(getResources().getString(R.string.bind_card_error_message));
                    }
                }
            });
        }
    }

    /**
     * 检查输入是否为空
     *
     * @param views
     * @return false代表空 true代表不空
     */
    public boolean checkInputEmpty(EditText... views) {
        for (EditText view : views) {
            if (TextUtils.isEmpty(view.getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends a GET with the URL-encoded payload, the current user id and payType sutd_adyen. If
     * encoding throws, the request goes to the bare URL with no query. The result is only logged.
     */
    public void verify(String signPayload) {
        String url = Constants.URL_VERIFY_PAYLOAD;
        try {
            String encodePayload = URLEncoder.encode(signPayload, "utf-8");
            url = url + "?verifyType=sign&payload=" + encodePayload + "&userId=" + User.getUser().getUserId() + "&payType=sutd_adyen";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-api-key", "YOUR_ADYEN_API_KEY")
                .get()
                .build();
        OkHttpClient okClient = new OkHttpClient.Builder().build();
        // enqueue runs the call off the main thread, and both callbacks run there too, so they
        // must not touch views.
        okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("tag", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it can be read only once.
                Log.e("tag", response.body().string());
            }
        });
    }

    private void initPay() {
    }

    /**
     * 配置卡号控件
     */
    private void setupCardNumberEditText() {
        mEtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 配置有效期控件
     */
    private void setupExpiryDateEditText() {
        etMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-numeric text makes parseInt throw; the trace is printed and the text stays.
                try {
                    if (!TextUtils.isEmpty(s)) {
                        int mounth = Integer.parseInt(s.toString());
                        // Accepts 0 to 12; for example 13 is cleared and 1 or 00 is kept. Clearing
                        // fires this watcher again with empty text, which the isEmpty check skips.
                        if (mounth > 12 || mounth < 0) {
                            etMonth.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().length() == 1) {

                    }
                }

            }
        });
    }

    private void validateExpiryDateEditText() {
    }

    private List<CardType> getCardTypesToDisplay() {
        return new ArrayList<>();
    }

    @OnClick(R.id.llDate)
    void showDateDesc(View v) {
        KeyboardUtils.hideSoftInput(this);
        // Shows the static layout card_date_desc in a confirm-style popup with no title or content
        // text.
        new XPopup.Builder(this).asConfirm(null, null, null, null, null, null, true)
                .bindLayout(R.layout.card_date_desc)
                .show();
    }

    @OnClick(R.id.llCvv)
    void showCvvDesc(View v) {
        KeyboardUtils.hideSoftInput(this);
        new XPopup.Builder(this).asConfirm(null, null, null, null, null, null, true)
                .bindLayout(R.layout.card_cvv_desc)
                .show();
    }

    /**
     * Dismisses any earlier popup first, so only one error popup is on screen. The message text is
     * set in onCreate because the popup's views only exist from then on, and the copy button puts
     * the same text on the clipboard.
     */
    public void popErrorMessage(String message) {
        if (errorPop != null) {
            errorPop.dismiss();
        }
        errorPop = new CenterPopupView(this) {
            @Override
            protected int getImplLayoutId() {
                return R.layout.pop_card_error_msg;
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                ((TextView) findViewById(R.id.tv_content)).setText(message);
                findViewById(R.id.tvCopy).setOnClickListener(v -> {
                    Tools.copyText(BindCardAdyenActivity.this.getActivity(), message, getResources().getString(R.string.copy_success));
                });
                findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        new XPopup.Builder(this)
                .asCustom(errorPop)
                .show();
    }

    @OnClick(R.id.ivOpenClose)
    void openClose(View v) {
        // Toggling the selected state makes each tap switch between plain and masked CVV.
        v.setSelected(!v.isSelected()); // 切换选中状态
        if (v.isSelected()) {
            // 明文显示
            mEtCvv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtCvv.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 未选中则密文显示
        }
        // Puts the cursor after the last character again once the transformation has changed.
        mEtCvv.setSelection(mEtCvv.getText().length());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared before the URI is handled, so the onResume that follows keeps the loading
        // dialog.
        isNeedCloseLoad = false;
        Log.e("zxy","onNewIntent");
        Uri data = intent.getData();
        Log.e("zxy",String.valueOf(data));
        if (data != null&&data.toString().startsWith("adyencheckout://")) {
            Card3DS2AuthenticatorUtils.getInstance().handleRedirectResponse(intent.getData());
        }
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar fully transparent, with alpha 0 and no offset view.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * A plain explicit intent with no extras and no data URI.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, BindCardAdyenActivity.class);
    }
}
