/*
 * Camera scanner screen that decodes two-dimensional barcodes, lets the user toggle the
 * flashlight, and passes a decoded result to the rest of the app as an event. The ZXingView calls
 * back into this activity as its delegate. On success it posts an EventQrCode with the text and
 * the launcher's calledBy extra, then finishes and vibrates. Preview runs between onStart and
 * onStop. Camera permission is requested during widget setup and the camera restarts when the
 * grant arrives. A refusal shows a prompt that either opens the app's settings page or closes the
 * screen.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.lxj.xpopup.XPopup;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.utils.CheckPermissionUtils;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.event.EventQrCode;
import zenvoza.cloudpick.utils.eventbus.EventBusUtils;
import zenvoza.cloudpick.widget.scan.ZXingView;

public class QrcodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.toolbar_title)
    TextView toolbar;
    @BindView(R.id.zxingview)
    ZXingView scanView;
    @BindView(R.id.light)
    ImageView light;

    /**
     * Flashlight state for the light button; starting false means the first tap opens the
     * flashlight and swaps the icon to "off".
     */
    public boolean isOpen=false;

    @Override
    protected void initWidget() {
        super.initWidget();
        scanView.setDelegate(this);
        scanView.setType(BarcodeType.TWO_DIMENSION, null);
        getIntent().getBooleanExtra("hideByHand", false);
        toolbar.setText(R.string.scan_code);
        light.setOnClickListener((View l) -> {
            if (!isOpen) {
                scanView.openFlashlight();
                isOpen=true;
                light.setImageResource(R.drawable.off);
            }else{
                scanView.closeFlashlight();
                isOpen=false;
                light.setImageResource(R.drawable.on);
            }
        });

        // checkPermission returns only the permissions still to be requested, so an empty array
        // skips the request entirely.
        String[] permissions = CheckPermissionUtils.checkPermission(this);
        if (permissions.length != 0) {
            //如果permission里有需要申请的权限，就申请吧
            ActivityCompat.requestPermissions(this, permissions, Constants.REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart, so scanning resumes after returning from the background or
        // from the settings page.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Camera is released before the base class stops, while the scan view is still bound.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Ambient brightness is ignored; the flashlight changes only through the light button.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("Cloudpick","result:"+result);
        // calledBy falls back to 0 when the launching intent did not set it, and is echoed so
        // subscribers can tell which caller started the scan.
        EventBusUtils.sendEvent(new EventQrCode(0,result,getIntent().getIntExtra("calledBy",0)));
        // finish only schedules the close, so vibrate still runs on this activity afterwards.
        finish();
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera error is only logged; the screen stays open with no preview.
        Log.e("tag", "camera error");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial or any other request code leads to the
        // settings prompt.
        if (requestCode == Constants.REQUEST_CODE_CAMERA && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanView.startCamera();
            scanView.startSpotAndShowRect();
        } else {
            showPrompt();
        }
    }

    /**
     * Confirm opens this app's details page in system settings, launched only if resolveActivity
     * finds a handler; cancel closes the scanner.
     */
    private void showPrompt() {
        new XPopup.Builder(this).asConfirm(getString(R.string.prompt), getString(R.string.confirm_open_camera),
                getString(R.string.cancel), getString(R.string.ok), () -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // NEW_TASK lets the settings page start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }, () -> {
                    finish();
                }, false).show();
    }

    /**
     * Builds the launch intent; calledBy comes back inside the scan event, and hideByHand is
     * stored as an extra.
     */
    public static Intent newIntent(Context ctx, boolean hideByHand, int calledBy) {
        Intent intent = new Intent(ctx, QrcodeActivity.class);
        intent.putExtra("hideByHand",hideByHand);
        intent.putExtra("calledBy",calledBy);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    /**
     * Empty override, so nothing BaseActivity does in initStatusBar runs for this screen.
     */
    @Override
    protected void initStatusBar() {
    }
}
