/*
 * Attaches the camera screen's views and click handlers to a CameraActivity. The two-argument
 * constructor looks up each required view by id under the source view and assigns six of them to
 * the activity's fields. It gives seven views debounced click listeners that call the activity's
 * handler methods, and keeps those seven views itself so that unbind can detach the listeners
 * later. unbind works once; a second call throws IllegalStateException.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

import zenvoza.cloudpick.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared, which is what
   * the guard in unbind checks.
   */
  private CameraActivity target;

  /**
   * Click-target views are kept here only so unbind can remove their listeners; five of the seven
   * (takePic, frontBack, tvBack, back, toPhotos) are never stored on the activity.
   */
  private View rePhotoView;

  private View confirmView;

  private View takePicView;

  private View frontBackView;

  private View tvBackView;

  private View backView;

  private View toPhotosView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set; otherwise
   * the required lookups below throw.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'mIvResult'", ImageView.class);
    target.mLlTakePic = Utils.findRequiredViewAsType(source, R.id.llTakePic, "field 'mLlTakePic'", LinearLayout.class);
    // tvRePhoto is both a field and a click target: it is found once as a plain View, then cast to
    // TextView for the field, while the plain reference carries the listener.
    view = Utils.findRequiredView(source, R.id.tvRePhoto, "field 'mTvRePhoto' and method 'rePhoto'");
    target.mTvRePhoto = Utils.castView(view, R.id.tvRePhoto, "field 'mTvRePhoto'", TextView.class);
    rePhotoView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap runs rePhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rePhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'mLlResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTakePic, "method 'takePic'");
    takePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFrontBack, "method 'frontBack'");
    frontBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frontBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'back'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Two distinct views, tvBack and back, both lead to the same back handler; each has its own
    // reference so that unbind clears both listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToPhotos, "method 'toPhotos'");
    toPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPhotos(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // Makes unbind single-use: the target is read and cleared first, so a repeated call fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mIvResult = null;
    target.mLlTakePic = null;
    target.mTvRePhoto = null;
    target.mTvConfirm = null;
    target.mLlResult = null;

    // Removing the listeners means the views no longer hold the anonymous classes that capture the
    // activity.
    rePhotoView.setOnClickListener(null);
    rePhotoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    takePicView.setOnClickListener(null);
    takePicView = null;
    frontBackView.setOnClickListener(null);
    frontBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    backView.setOnClickListener(null);
    backView = null;
    toPhotosView.setOnClickListener(null);
    toPhotosView = null;
  }
}
