/*
 * A ButterKnife binding for the filter popup. It stores the RecyclerView and the reset and sure
 * TextViews in the target. It routes clicks on tv_reset, tv_sure and iv_dismiss to reset(), sure()
 * and dismissClick(). Each clicked view is also kept in a field, so unbind can remove its listener
 * before clearing the target's fields and its own reference.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds EnquiryFilterPopupWindow's tag list, its reset and sure buttons and the dismiss area;
 * created by ButterKnife.bind(this, view) on the inflated content.
 */
public class EnquiryFilterPopupWindow_ViewBinding<T extends EnquiryFilterPopupWindow> implements Unbinder {
  protected T target;

  private View view2131296474;

  private View view2131296573;

  private View view2131296626;

  @UiThread
  public EnquiryFilterPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the tvReset field and the reset click. castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'reset'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    // tv_sure follows the same pattern: one view becomes both the tvSure field and the trigger for
    // sure().
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sure'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // iv_dismiss is bound only for its click, so the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'dismissClick'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvReset = null;
    target.tvSure = null;

    // Listeners are detached before the view references are dropped, so the views stop calling
    // into the popup.
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;

    // Clearing target last is what arms the "already cleared" check for any later unbind.
    this.target = null;
  }
}
