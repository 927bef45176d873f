/*
 * Wires RegisterPhotoActivity to its layout: it sets ivPhoto from iv_head and attaches debounced
 * click listeners that call save, takePic and openGallery on the three buttons. unbind detaches
 * those listeners and clears the references, after which the binding cannot be used again.
 */
package com.zalnoro.livesocial.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class RegisterPhotoActivity_ViewBinding<T extends RegisterPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131232282;

  private View view2131232318;

  private View view2131232200;

  @UiThread
  public RegisterPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id, naming the field or method in the
    // message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    view2131232282 = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not start two uploads or
    // two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'takePic'");
    view2131232318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_gallery, "method 'openGallery'");
    view2131232200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;

    view2131232282.setOnClickListener(null);
    view2131232282 = null;
    view2131232318.setOnClickListener(null);
    view2131232318 = null;
    view2131232200.setOnClickListener(null);
    view2131232200 = null;

    this.target = null;
  }
}
