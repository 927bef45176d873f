/*
 * ButterKnife binding for the feedback screen. The constructor assigns the text, counter and three
 * image views to the activity. It routes a tap on any of the three images to selectImage() and a
 * tap on tv_right to commit(), each through a debouncing listener. The four clickable views are
 * remembered so that unbind() can detach their listeners after it nulls the activity's fields.
 * unbind() throws IllegalStateException if it runs a second time.
 */
package com.zalnoro.livesocial.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of FeedbackActivity; unbind() clears both.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Four view references, one per click handler, kept solely so unbind() can clear the listeners.
   */
  private View viewIvFeedback01;

  private View viewIvFeedback02;

  private View viewIvFeedback03;

  private View viewTvRight;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The three image slots call the same no-argument selectImage(), so the callback itself does
    // not say which slot was tapped.
    view = Utils.findRequiredView(source, R.id.iv_feedback01, "field 'ivFeedBack01' and method 'selectImage'");
    target.ivFeedBack01 = Utils.castView(view, R.id.iv_feedback01, "field 'ivFeedBack01'", ImageView.class);
    viewIvFeedback01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feedback02, "field 'ivFeedBack02' and method 'selectImage'");
    target.ivFeedBack02 = Utils.castView(view, R.id.iv_feedback02, "field 'ivFeedBack02'", ImageView.class);
    viewIvFeedback02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feedback03, "field 'ivFeedBack03' and method 'selectImage'");
    target.ivFeedBack03 = Utils.castView(view, R.id.iv_feedback03, "field 'ivFeedBack03'", ImageView.class);
    viewIvFeedback03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    // tvCountImage is bound here, between the image slots and the submit view; a missing or
    // wrongly typed view throws at bind time like the others.
    target.tvCountImage = Utils.findRequiredViewAsType(source, R.id.tv_count_image, "field 'tvCountImage'", TextView.class);
    // tv_right is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'commit'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvCount = null;
    target.ivFeedBack01 = null;
    target.ivFeedBack02 = null;
    target.ivFeedBack03 = null;
    target.tvCountImage = null;

    // Each listener is detached before its reference is dropped; the anonymous listeners capture
    // target, so leaving them in place would keep the activity reachable from the views.
    viewIvFeedback01.setOnClickListener(null);
    viewIvFeedback01 = null;
    viewIvFeedback02.setOnClickListener(null);
    viewIvFeedback02 = null;
    viewIvFeedback03.setOnClickListener(null);
    viewIvFeedback03 = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
