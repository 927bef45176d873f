/*
 * Generated ButterKnife binding that looks up the three privacy switches in the given root view,
 * assigns them to the activity's fields, and clears them again on unbind.
 */
package com.zalnoro.livesocial.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.SwitchView;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrivacyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view is not a
    // SwitchView, naming the field in its message.
    target.switchAcceptInvited = Utils.findRequiredViewAsType(source, R.id.switch_accept_invited, "field 'switchAcceptInvited'", SwitchView.class);
    target.switchKnowPeople = Utils.findRequiredViewAsType(source, R.id.switch_know_people, "field 'switchKnowPeople'", SwitchView.class);
    target.switchShowAuth = Utils.findRequiredViewAsType(source, R.id.switch_show_auth, "field 'switchShowAuth'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchAcceptInvited = null;
    target.switchKnowPeople = null;
    target.switchShowAuth = null;

    this.target = null;
  }
}
