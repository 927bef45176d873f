/*
 * Home tab content: a tab bar switches between two DynamicFragment lists in one container, using
 * hide and show through the child fragment manager. On view setup it adjusts the tab indicator
 * width through TabUtil and takes back any restored lists by their "show_focus" argument. It then
 * shows position 0 and switches on each later tab selection. The presenter is asked for data on
 * every resume and on each pull refresh, but only when checkNetWorkWithErrorLayout returns true.
 */
package com.zalnoro.livesocial.view.home.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.util.TabUtil;
import com.zalnoro.livesocial.view.home.bean.HomePageBean;
import com.zalnoro.livesocial.view.home.contract.IHomePageView;
import com.zalnoro.livesocial.view.home.presenter.HomePagePresenter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;

import java.util.List;

public class HomePageFragment extends BaseMvpFragment<HomePagePresenter> implements IHomePageView,
        SpringView.OnFreshListener {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * focusFragment holds the list created with show_focus set to false, and allFragment the one
     * with true. The restore loop in initViews uses the same mapping.
     */
    private DynamicFragment focusFragment;
    private DynamicFragment allFragment;
    private FragmentTransaction mFragmentTransaction;
    @Override
    public void loadComplete() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initViews() {

        TabUtil.setTabIndicatorWidth(mTabLayout);
        // A recreated page gets both lists back from the fragment manager; they are taken up
        // again so that neither is added a second time over them.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Every child fragment here must be a DynamicFragment with arguments, because the loop
            // reads the flag and casts without any check.
            if (fragment.getArguments().getBoolean("show_focus")) {
                allFragment = (DynamicFragment) fragment;
            } else {
                focusFragment = (DynamicFragment) fragment;
            }
        }
        // Runs before the listener is added, so showing the first list is not repeated by a
        // selection callback.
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
     * Position 0 adds or shows focusFragment, and position 1 does the same for allFragment. For
     * example, the first switch to tab 1 hides the focus list and adds a new list with show_focus
     * true. Switching back hides that list and shows the cached one.
     */
    private void initFragment(int position){
        // The child manager: the tab fragments live in this fragment's view, so they are saved
        // and restored with it.
        FragmentManager fm = getChildFragmentManager();
        mFragmentTransaction = fm.beginTransaction();
        // Hiding comes before add or show, so the list chosen below stays visible. A newly created
        // list is still null here and so is not hidden.
        hideFragment(mFragmentTransaction);
        switch (position){
            case 0:
                if (focusFragment != null){
                    mFragmentTransaction.show(focusFragment);
                }else{
                    focusFragment = new DynamicFragment();
                    Bundle bundle = new Bundle();
                    // The flag is kept in the fragment's saved arguments, which lets initViews
                    // tell the two lists apart after recreation.
                    bundle.putBoolean("show_focus", false);
                    focusFragment.setArguments(bundle);
                    mFragmentTransaction.add(R.id.fl_container, focusFragment);
                }
                break;
            case 1:
                if (allFragment != null){
                    mFragmentTransaction.show(allFragment);
                }else{
                    allFragment = new DynamicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_focus", true);
                    allFragment.setArguments(bundle);
                    mFragmentTransaction.add(R.id.fl_container, allFragment);
                }
                break;
        }
        mFragmentTransaction.commit();
    }
    private void hideFragment(FragmentTransaction transaction) {
        if (focusFragment != null) {
            transaction.hide(focusFragment);
        }
        if (allFragment != null) {
            transaction.hide(allFragment);
        }
    }
    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void updateDatas(String startTime, String endTime, List<HomePageBean> datas) {


    }


    @Override
    public void onRefresh() {
        if (checkNetWorkWithErrorLayout())
            mPresenter.getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is requested again on every resume, not only on first display, under the same
        // network check as onRefresh.
        if (checkNetWorkWithErrorLayout())
            mPresenter.getData();
    }
}
