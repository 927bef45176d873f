/*
 * Fills MessageFragment's three @BindView fields from the source view: the tab bar, the notice
 * container and the chat list. No listeners are set here because the fragment wires its own tab
 * and item listeners in initViews. unbind() nulls the fields and the target, and a second call
 * throws.
 */
package com.zalnoro.livesocial.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // mNoticeContainer is typed as plain View, so findRequiredView needs no cast.
    target.mNoticeContainer = Utils.findRequiredView(source, R.id.frl_container, "field 'mNoticeContainer'");
    target.mChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mChatRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mNoticeContainer = null;
    target.mChatRecyclerView = null;

    this.target = null;
  }
}
