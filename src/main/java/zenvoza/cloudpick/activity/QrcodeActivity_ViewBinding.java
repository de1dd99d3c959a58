/*
 * Binds a QrcodeActivity's title text, flashlight image and scanner view fields to views found in
 * its layout, by default the window's decor view. A required view that is missing or has the wrong
 * type makes construction fail. Unbind nulls all three fields.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.widget.scan.ZXingView;

public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrcodeActivity_ViewBinding(QrcodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar'", TextView.class);
    target.light = Utils.findRequiredViewAsType(source, R.id.light, "field 'light'", ImageView.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'scanView'", ZXingView.class);
  }

  @Override
  public void unbind() {
    QrcodeActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.light = null;
    target.scanView = null;
  }
}
