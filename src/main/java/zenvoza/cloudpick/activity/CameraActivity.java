/*
 * Takes a photo with CameraView or picks one from the gallery, previews it, and on confirm passes
 * the file path to SelectStoreActivity. For a captured picture it reads the EXIF orientation,
 * mirrors the image for the front lens, rotates it upright, writes it under the cache directory
 * and compresses it into faceFile. A gallery pick sets faceFile to the selector's compressed file
 * instead. faceFile and the visibility of the result views are state shared by capture, pick,
 * retake, back and confirm. initWidget must run first, since it builds the compressor and the
 * cache path the capture callback uses.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.CameraController;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.BitmapUtil;
import zenvoza.cloudpick.utils.GlideEngine;

/**
 * 拍照
 */
public class CameraActivity extends BaseActivity {

    /**
     * Set to the latest instance in initWidget so other code can reach the activity statically.
     */
    public static CameraActivity instance;
    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.llResult)
    LinearLayout mLlResult;
    @BindView(R.id.ivResult)
    ImageView mIvResult;
    @BindView(R.id.llTakePic)
    LinearLayout mLlTakePic;
    @BindView(R.id.tvRePhoto)
    TextView mTvRePhoto;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;

    CameraController mCameraController;
    private CompressHelper compressHelper; //压缩
    private String cacheDir;
    /**
     * Null until a capture or pick finishes; each new capture or pick replaces it.
     */
    private File faceFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initWidget() {
        instance = this;
        mCameraController = new CameraController(this);
        // The trailing slash lets a file name be appended directly, as the capture callback does.
        cacheDir = getCacheDir().getAbsolutePath() + "/";
        compressHelper = new CompressHelper.Builder(this).setDestinationDirectoryPath(cacheDir).build();
        // Tying the camera to this activity's lifecycle lets CameraView open and close the camera
        // as the activity resumes and pauses.
        mCameraView.setLifecycleOwner(this);
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // rotate stays 0 when the EXIF read fails or the tag is any value other than the
                // three rotations below, and the bitmap is then left unrotated.
                int rotate = 0;
                try {
                    ByteArrayInputStream tmpIn = new ByteArrayInputStream(result.getData());
                    ExifInterface exif = new ExifInterface(tmpIn);
                    // 读取图片中相机方向信息
                    int ori = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    switch (ori) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapUtil.byteToBitmap(result.getData());
                // For the front lens the bitmap is flipped horizontally by scaling x by -1.
                if (mCameraView.getFacing() == Facing.FRONT) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                if (rotate != 0) {
                    // The flip above reverses the sense of the EXIF angle, so the front lens
                    // rotates by the negative. Example: ROTATE_90 gives rotate = 90, so the back
                    // camera turns +90 and the front camera turns -90.
                    if (mCameraView.getFacing() == Facing.FRONT) {
                        bitmap = rotateBitmap(-rotate, bitmap);
                    } else {
                        bitmap = rotateBitmap(rotate, bitmap);
                    }
                }
                // The name is the user id followed by the capture time in milliseconds, so each
                // shot gets a new file.
                String path = cacheDir + User.getUser().getUserId() + System.currentTimeMillis();
                BitmapUtil.saveBitmap(bitmap, path);
                // faceFile is the compressed copy written into cacheDir by the builder, not the
                // raw file saved at path.
                faceFile = compressHelper.compressToFile(new File(path));
                // The preview shows the in-memory bitmap, not the compressed file.
                Glide.with(mIvResult).load(bitmap).into(mIvResult);
                showResult(true);
            }
        });
    }

    @OnClick(R.id.llTakePic)
    public void takePic(View view) {
        mCameraView.takePicture();
    }

    @OnClick(R.id.llCameraControl)
    public void frontBack(View view) {
        if (mCameraView.getFacing() == Facing.BACK) {
            mCameraView.setFacing(Facing.FRONT);
        } else {
            mCameraView.setFacing(Facing.BACK);
        }
    }

    @OnClick({R.id.ivQuit, R.id.iBtnBack})
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.llChoicePhoto)
    public void toPhotos(View view) {
        // Single image, no camera tile, no crop, with compression on. The result returns to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(false)
                .isGif(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(50)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @OnClick(R.id.tvRePhoto)
    public void rePhoto(View view) {
        showResult(false);
    }

    @OnClick(R.id.tvConfirm)
    void confirm(View view) {
        // There is nothing to send until a capture or pick has produced a file that still exists
        // on disk.
        if (faceFile == null || !faceFile.exists()) {
            return;
        }
        startActivity(SelectStoreActivity.newIntent(this, faceFile.getAbsolutePath()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves faceFile and the preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        // The compressed path is read because toPhotos asked for compress(true).
                        String path = media.getCompressPath();
                        faceFile = new File(path);
                        Glide.with(this).load(faceFile).into(mIvResult);
                        showResult(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the preview and returns to the live camera; only a back
        // press with no preview leaves the screen.
        if (mIvResult.getVisibility() == View.VISIBLE) {
            showResult(false);
        } else {
            super.onBackPressed();
        }
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, CameraActivity.class);
    }

    /**
     * The preview image and its action row always change visibility together.
     */
    public void showResult(boolean needResult) {
        if (needResult) {
            mLlResult.setVisibility(View.VISIBLE);
            mIvResult.setVisibility(View.VISIBLE);
        } else {
            mLlResult.setVisibility(View.GONE);
            mIvResult.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a rotated copy and recycles the input when a new bitmap was made, so callers must
     * use only the return value. On any exception the input is returned unrotated. Example: a
     * 400x300 bitmap with angle 90 comes back as 300x400.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //rotate image
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);

            //create a new image
            Bitmap rotated_b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            //compare the rotated image and existing images
            if (rotated_b != bitmap) {
                // createBitmap can return the source object itself for an identity transform, so
                // recycling happens only when the result is a different bitmap.
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            return rotated_b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
