/*
 * Shows a single DynamicFragment list, set up from the intent's "userid" extra; start builds that
 * intent. The list always gets isMe set to true. A positive userid is also passed on and replaces
 * the title. No presenter is created.
 */
package com.zalnoro.livesocial.view.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class MyDynamicActivity extends BaseMvpActivity {

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "我的动态";

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void initViews() {
        // Defaults to -1 when the extra is absent. Only ids above zero reach the list and change
        // the title, so 0 or a negative id gives the plain isMe list under the title set in
        // creatOptions.
        int userid = getIntent().getIntExtra("userid", -1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMe", true);
        if (userid > 0) {
            bundle.putInt("userid", userid);
            mTextTitle.setText("他的动态");
        }
        dynamicFragment.setArguments(bundle);
        // A recreated screen gets its list back from the fragment manager: only a new one adds it.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            fragmentTransaction.add(R.id.fl_container, dynamicFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    /**
     * The extra is always put, so a caller passing 0 or less gets the same screen as when no id is
     * given.
     */
    public static void start(Context context, int userid) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }
}
