/*
 * Guards a screen behind a drawn pattern or a fingerprint, and can also record a new pattern. With
 * extra "status" 1 it checks draws against the pattern stored under LOCK; with any other status it
 * asks for a pattern twice and stores it when both draws agree. RESULT_OK is returned on success,
 * or on any fingerprint match. Failed draws and fingerprint lockouts start a once-a-second
 * countdown. Its ticks come from a Timer thread and are applied on the UI thread through mHandler.
 * While the countdown runs, both inputs are disabled, and onDestroy saves the remaining seconds so
 * initVariables can resume it.
 */
package zenvoza.cloudpick.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.utils.SpUtils;
import zenvoza.cloudpick.utils.TipHelp;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.widget.LockView;

public class LockActivity extends BaseActivity {

    /**
     * Preference key for the saved pattern, stored as the drawn integers joined by "&".
     */
    public static final String LOCK = "NTT_LOCK";
    public static final String LOCK_SHOW_SPAN="lock_show_span";

    @BindView(R.id.lock_view)
    LockView lockView;

    @BindView(R.id.tip_lock)
    TextView tipView;

    @BindView(R.id.tip_lock_1)
    TextView tipView1;

    /**
     * attemptsLeft counts the failed draws left before lockout. secondsLeft counts down the lockout
     * in seconds.
     */
    public int attemptsLeft = 5;
    public int secondsLeft = 60;
    private Timer timer = null;
    /**
     * Set from the HOME extra. When true, back sends the user to the home screen instead of
     * leaving this screen.
     */
    private boolean isHome = false;

    /**
     * A value of 1 verifies the stored pattern; any other value records a new one.
     */
    private int status = 1;
    /**
     * Counts draws in record mode. The first draw becomes the reference, and every later draw is
     * compared to it.
     */
    private int count = 1;

    /**
     * In verify mode this holds the pattern loaded from LOCK; in record mode it holds the first
     * draw.
     */
    List<Integer> intList = new ArrayList<Integer>();

    /**
     * False during a lockout countdown. It is passed to lockView and checked before fingerprint
     * listening starts.
     */
    public boolean isVerification = true;

    /**
     * Preference keys for a lockout: the seconds left when the screen was destroyed, and the
     * wall-clock time in milliseconds of that save.
     */
    public static final String LOCK_TIME="LOCK_TIME";
    public static final String NEW_TIME="NEW_TIME";
    private BroadcastReceiver receiver=null;

    /**
     * With HOME set, the activity is not finished; the launcher is brought up and this screen
     * stays in its task.
     */
    @OnClick(R.id.iv_back)
    void back(View view){
        if (isHome){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }else {
            finish();
        }
    }

    /**
     * Applies the same rule as the back icon to the system back key.
     */
    @Override
    public void onBackPressed() {
        if (isHome){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing status defaults to 1, which is verify mode.
        status = getIntent().getIntExtra("status",1);
        if (getIntent().hasExtra("HOME")){
            isHome = getIntent().getBooleanExtra("HOME",false);
        }
        lockView.setStatus(status);
        lockView.setVerfication(isVerification);
        if (status == 1) {
            // An empty or missing stored string gives an empty list, because getListForString
            // skips empty pieces.
            intList = getListForString(SpUtils.getStringDefString(LOCK,""));
            lockView.setStandard(intList);
        } else {
            tipView.setText(getResources().getString(R.string.lock_ver));
        }

        lockView.setOnDrawCompleteListener(new LockView.OnDrawCompleteListener() {
            @Override
            public void onComplete(boolean result, List<Integer> list) {
                // In verify mode, result alone decides the outcome and list is not read.
                if (status == 1){
                    if (result){
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        // After five failed draws attemptsLeft reaches 0 and the lockout countdown
                        // starts.
                        TipHelp.VibrateError(mActivity);
                        attemptsLeft--;
                        if (attemptsLeft<=0)startTimer();//开始倒计时
                    }
                }else { // 本地密码
                    // From the second draw on, each draw must equal the first. Example: a first
                    // draw of [1,2,3] followed by [1,2,3] stores "1&2&3" under LOCK. A mismatch
                    // only shows a toast, and the first draw remains the reference for the next
                    // try.
                    if (count >=2){ // 进行第二次验证
                        if (check(list)){
                            SpUtils.putString(LOCK,getStringForList(list));
                            Tools.ToastMessage(mActivity,getResources().getString(R.string.set_lock_success));
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            Tools.ToastMessage(mActivity,getResources().getString(R.string.lock_error_tip));
                        }
                    }else {
                        tipView.setText(getResources().getString(R.string.again_ver));
                        // The first draw is copied into intList, which starts empty in record
                        // mode.
                        for (int i=0;i<list.size();i++){
                            intList.add(list.get(i));
                        }
                    }
                    // count grows on every draw, so after the first draw every draw goes to the
                    // comparison branch.
                    count++;
                }
            }
        });

        // The key and cipher are made once here, and the cipher is wrapped in every later
        // authenticate call. If either step throws, the exception is only printed.
        if (supportFingerprint()) { // 当前设备支持指纹
            initKey();
            initCipher();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                fingerprintManager = getSystemService(FingerprintManager.class);
            }
        }

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Resumes a lockout saved in onDestroy. Example: with 40 s left and a reopen 15 s later,
        // elapsedSeconds = 15 and the countdown restarts at 25. A gap of lock_times seconds or more
        // ends the lockout.
        int lock_times=SpUtils.getInt(LOCK_TIME);
        long newtime=SpUtils.getLong(NEW_TIME);
        long nowtime=System.currentTimeMillis();
        // Only 1 to 59 are resumed. The first tick runs at once and drops secondsLeft from 60 to
        // 59.
        if (lock_times>0&&lock_times<60){
            long elapsedSeconds=(nowtime-newtime)/1000;
            if(elapsedSeconds<lock_times){
                secondsLeft=lock_times-(int) elapsedSeconds;
                startTimer();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is skipped during a lockout; the handler restarts it when the countdown ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && supportFingerprint() && isVerification) {
            startListening(cipher);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the sensor is held only while this screen is in front.
        stopListening();
    }

    /**
     * Each call creates a new CancellationSignal and keeps it in mCancellationSignal, so
     * stopListening can end exactly this request.
     */
    private void startListening(Cipher cipher) {
        mCancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                Log.e("onAuthenticationError", errString.toString()+errMsgId);
                // Raised after too many failed fingerprints. The screen's own countdown follows it.
                if (errMsgId== FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
                    startTimer();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Log.e("onAuthenticationHelp", helpString.toString());
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                TipHelp.VibrateSuccess(mActivity);
                setResult(RESULT_OK);
                finish();
            }

            // A rejected finger only shows a tip; it does not reduce attemptsLeft.
            @Override
            public void onAuthenticationFailed() {
                TipHelp.VibrateError(mActivity);
                tipView1.setVisibility(View.VISIBLE);
                tipView1.setText(getResources().getString(R.string.finger_error_tip));
            }
        }, null);
    }


    /**
     * Does nothing when no request is active, so onPause and startTimer may both call it.
     */
    private void stopListening() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    /**
     * Disables the pattern view, cancels fingerprint listening, then ticks once a second starting
     * now. An existing Timer and task are reused rather than recreated.
     */
    private void startTimer(){
        isVerification = false;
        lockView.setVerfication(isVerification);
        stopListening();
        tipView1.setVisibility(View.VISIBLE);
        if (timer == null)timer = new Timer();
        if (timerTask==null){
            timerTask = new TimerTask(){
                public void run() {
                    // Runs on the Timer's thread, so the UI changes only through mHandler. The
                    // null check stops ticks from posting after onDestroy clears the handler.
                    secondsLeft--;
                    Log.e("TimerTask",secondsLeft+"");
                    if (secondsLeft >=0 && mHandler != null){
                        Message msg = new Message();
                        msg.arg1 = secondsLeft;
                        mHandler.sendMessage(msg);
                    }
                }
            };
        }
        if (timer != null && timerTask != null )
            timer.schedule(timerTask, 0,1000);

    }

    /**
     * Created with the UI thread's looper, so handleMessage runs there and reads secondsLeft
     * rather than arg1. Each tick shows the seconds left. At 0 it stops the timer, restores five
     * attempts and 60 seconds, and re-enables input. Example: starting from 60, the ticks show 59
     * down to 1, and the tick that reaches 0 ends the lockout about 60 seconds after it began.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (secondsLeft>0){
                tipView1.setText(String.format( getResources().getString(R.string.time_again),secondsLeft));
            }else {
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null){
                    timerTask.cancel();
                    timerTask = null;
                }
                attemptsLeft=5;
                secondsLeft=60;
                isVerification = true;
                tipView1.setText("");
                tipView1.setVisibility(View.GONE);
                lockView.setVerfication(isVerification);
                // In the background onResume starts listening instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M  && supportFingerprint() && isVerification
                        && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    startListening(cipher);
                }

            }
            return true;
        }
    });

    private TimerTask     timerTask = null;

    /**
     * Compares a draw with intList element by element; a length mismatch fails at once.
     */
    private boolean check(List<Integer> list){
        if (list.size() != intList.size())return false;
        for (int i=0;i<list.size();i++){
            if (list.get(i) != intList.get(i))
                return false;
        }
        return true;
    }

    /**
     * Joins the list with "&". Example: [3,1,4] becomes "3&1&4", and an empty list gives "".
     */
    private String getStringForList(List<Integer> list){
        String tips = "";
        for (int i=0;i<list.size();i++){
            if(tips.length()!=0){
                tips = tips+"&"+String.valueOf(list.get(i));
            }else {
                tips = ""+String.valueOf(list.get(i));
            }
        }
        return tips;
    }

    /**
     * Reverses getStringForList, skipping empty pieces so that "" gives an empty list. A piece
     * that is not a number makes parseInt throw NumberFormatException.
     */
    private List<Integer> getListForString(String str){
        String [] value = str.split("&");
        List<Integer> lists = new ArrayList<Integer>();
        for (String s : value){
            if (!s.isEmpty()) lists.add(Integer.parseInt(s));
        }
        return lists;
    }


    /**
     * Loaded by initKey and read by initCipher, so initKey must run first.
     */
    KeyStore keyStore;

    private Cipher cipher;
    private FingerprintManager fingerprintManager;
    private CancellationSignal mCancellationSignal;
    private static final String DEFAULT_KEY_NAME = "default_key";

    /**
     * Checks if the current device supports fingerprint verification or not
     *
     * @return true, if the current device supports fingerprint verification
     */
    public boolean supportFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
            if (!fingerprintManager.isHardwareDetected()) {
            } else if (!keyguardManager.isKeyguardSecure()) {
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Generates the AES key in the Android keystore
     */
    private void initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the cipher with the key from the Android keystore
     */
    private void initCipher() {
        try {
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Only an active lockout is saved. initVariables reads these two values on the next
        // launch.
        if (!isVerification){
            SpUtils.putInt(LOCK_TIME,secondsLeft);
            SpUtils.putLong(NEW_TIME,System.currentTimeMillis());
        }
        super.onDestroy();
        if (receiver!=null){
            unregisterReceiver(receiver);
        }

        if (timer != null){
            timer.cancel();
        }
        timer = null;
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        // Clearing mHandler makes a tick that is still running skip its post.
        mHandler = null;
    }
}
