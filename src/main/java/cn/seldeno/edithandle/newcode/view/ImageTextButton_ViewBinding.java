package cn.seldeno.edithandle.newcode.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.analoglook.newanalogfilter2.R;

public class ImageTextButton_ViewBinding<T extends ImageTextButton> implements Unbinder {

  protected T target;

  @UiThread
  public ImageTextButton_ViewBinding(T target, View source) {
    this.target = target;
        target.imageView = Utils.a(source, R.id.imageview, "field 'imageView'", ImageView.class);
        target.textView = Utils.a(source, R.id.textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears the fields and drops the target. A second unbind does nothing because target is then
    // null.
    if (target != null) {
      target.imageView = null;
      target.textView = null;
      target = null;
    }
  }
}
