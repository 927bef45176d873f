/*
 * Connects HomeActivity's annotated fields to views found under the given source view and routes
 * clicks on the close view to HomeActivity.close. The constructor does all the binding, and unbind
 * undoes it: it clears the fields, detaches the click listener and drops the target. Unbind may
 * run only once.
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the close view so that unbind can remove its click listener.
   */
  private View view2131231231;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so the layout must contain all four views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_common, "field 'mTabLayout'", CommonTabLayout.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.bg_blur_view, "field 'mBlurView'", BlurView.class);
    target.mImageQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mImageQrCode'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootView'", ViewGroup.class);
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131231231 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before it
    // forwards a click to close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mBlurView = null;
    target.mImageQrCode = null;
    target.mRootView = null;

    view2131231231.setOnClickListener(null);
    view2131231231 = null;

    this.target = null;
  }
}
