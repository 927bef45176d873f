/*
 * Hosts three tabs whose child fragments share one container and are shown one at a time. Each
 * fragment is created the first time its tab is selected and is afterwards only hidden or shown,
 * so its state survives tab switches. When this fragment itself becomes visible again it posts a
 * RefreshEvent so that subscribed lists reload.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.event.RefreshEvent;
import com.zalnoro.livesocial.util.TabUtil;
import com.zalnoro.livesocial.view.home.presenter.HomePagePresenter;

import org.greenrobot.eventbus.EventBus;

public class ActFragment extends BaseMvpFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Each stays null until its tab is first selected; hideFragment and initFragment rely on that
     * null to choose between add and show.
     */
    private ActAllFragment actAllFragment;
    private ActCreaterFragment actCreaterFragment;
    private ActJoinedFragment actJoinedFragment;

    private FragmentTransaction mFragmentTransaction;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_act;
    }

    @Override
    protected void initViews() {
        TabUtil.setTabIndicatorWidthWithPadding(mTabLayout, 30);
        // Called before the listener is added, so tab 0 is put in place on start without a
        // selection event.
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
     * Hides every fragment created so far, then shows or adds the one at index in a single
     * transaction. An index other than 0, 1 or 2 commits a transaction that only hides.
     */
    private void initFragment(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        mFragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        switch (index) {
            case 0:
                if (actAllFragment != null) {
                    mFragmentTransaction.show(actAllFragment);
                } else {
                    actAllFragment = new ActAllFragment();
                    mFragmentTransaction.add(R.id.frl_container, actAllFragment);
                }
                break;
            case 1:
                if (actCreaterFragment != null) {
                    mFragmentTransaction.show(actCreaterFragment);
                } else {
                    actCreaterFragment = new ActCreaterFragment();
                    mFragmentTransaction.add(R.id.frl_container, actCreaterFragment);
                }
                break;
            case 2:
                if (actJoinedFragment != null) {
                    mFragmentTransaction.show(actJoinedFragment);
                } else {
                    actJoinedFragment = new ActJoinedFragment();
                    mFragmentTransaction.add(R.id.frl_container, actJoinedFragment);
                }
                break;
        }
        // Each call begins and commits its own transaction; mFragmentTransaction only holds the
        // latest one.
        mFragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (actAllFragment != null) {
            fragmentTransaction.hide(actAllFragment);
        }
        if (actCreaterFragment != null) {
            fragmentTransaction.hide(actCreaterFragment);
        }
        if (actJoinedFragment != null) {
            fragmentTransaction.hide(actJoinedFragment);
        }
    }


    @Override
    protected HomePagePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    /**
     * Each time this fragment is shown again, subscribers such as ActJoinedFragment reload their
     * first page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
