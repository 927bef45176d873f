/*
 * Shows a tab layout above one container that holds an ActCreaterFragment for tab 0 and an
 * ActJoinedFragment for tab 1. Each tab selection runs a single fragment transaction: it hides
 * whichever fragments already exist, then shows the chosen one or creates and adds it. Each
 * fragment is therefore created at most once and stays alive while hidden. The activity has no
 * presenter and no common title bar, and the back view simply finishes it.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.util.TabUtil;
import com.zalnoro.livesocial.view.act.view.ActCreaterFragment;
import com.zalnoro.livesocial.view.act.view.ActJoinedFragment;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class MyActActivity extends BaseMvpActivity {
    @Override
    public void creatOptions() {
        // Turns off the base class's shared title bar; the layout supplies its own back view,
        // tv_back.
        mOptions.enableCommomTitleBar = false;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // Returns null because this screen only switches fragments and has no presenter.
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @OnClick(R.id.tv_back)
    void back(){
        finish();
    }
    /**
     * Reassigned on every initFragment call, so it only ever holds the most recent transaction.
     */
    private FragmentTransaction mFragmentTransaction;
    private ActCreaterFragment actCreaterFragment;
    private ActJoinedFragment actJoinedFragment;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_act;
    }

    @Override
    protected void initViews() {
        // Adjusts the tab indicator width through TabUtil before the first fragment is shown.
        TabUtil.setTabIndicatorWidthWithPadding(mTabLayout, 30);
        // Shows tab 0's fragment directly, because the listener added next reacts only to later
        // selections.
        initFragment(0);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                initFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Index 0 maps to ActCreaterFragment and index 1 to ActJoinedFragment. Any other index commits
     * a transaction that only hides the existing fragments.
     */
    private void initFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        mFragmentTransaction = fm.beginTransaction();
        // Hiding both fragments first leaves only the chosen one visible. For example, switching
        // from tab 0 to tab 1 hides the creator fragment and adds or shows the joined fragment in
        // one commit.
        hideFragment(mFragmentTransaction);
        switch (index) {
            case 0:
                if (actCreaterFragment != null) {
                    mFragmentTransaction.show(actCreaterFragment);
                } else {
                    actCreaterFragment = new ActCreaterFragment();
                    mFragmentTransaction.add(R.id.frl_container, actCreaterFragment);
                }
                break;
            case 1:// 活动页
                if (actJoinedFragment != null) {
                    mFragmentTransaction.show(actJoinedFragment);
                } else {
                    actJoinedFragment = new ActJoinedFragment();
                    mFragmentTransaction.add(R.id.frl_container, actJoinedFragment);
                }
                break;
            default:
                break;
        }
        mFragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (actCreaterFragment != null) {
            fragmentTransaction.hide(actCreaterFragment);
        }
        if (actJoinedFragment != null) {
            fragmentTransaction.hide(actJoinedFragment);
        }
    }
}
