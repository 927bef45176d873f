/*
 * Hosts the app's five bottom-tab screens in one container and switches between them with hide and
 * show, so each tab's fragment is created once and then kept. On start it asks the presenter for
 * data, takes back any tab fragments the fragment manager restored, fills the tab bar and shows
 * the home tab. Each later tab selection runs the same transaction: hide every created fragment,
 * then add or show the chosen one. Permission results are passed down to the fragments except for
 * one request code, and the back key sends the app to the launcher instead of closing this screen.
 */
package com.zalnoro.livesocial.view.home.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.view.act.view.ActFragment;
import com.zalnoro.livesocial.view.discover.view.DiscoverFragement;
import com.zalnoro.livesocial.view.home.contract.IHomeView;
import com.zalnoro.livesocial.view.home.presenter.HomePresenter;
import com.zalnoro.livesocial.view.message.MessageFragment;
import com.zalnoro.livesocial.view.mine.MineFragment;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.TabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseMvpActivity<HomePresenter> implements IHomeView {

    /**
     * Tab indices must match the insertion order in initTabEntities and the case labels in
     * initFragment.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_EVENT = 1;
    public static final int TAB_FIND = 2;
    public static final int TAB_IM = 3;
    public static final int TAB_ME = 4;

    @BindView(R.id.tablayout_common)
    CommonTabLayout mTabLayout;
    @BindView(R.id.bg_blur_view)
    BlurView mBlurView;
    @BindView(R.id.iv_qr_code)
    ImageView mImageQrCode;
    @BindView(R.id.layout_root)
    ViewGroup mRootView;

    private BlurView.ControllerSettings mSettings;

    /**
     * Filled once by initTabEntities; a tab's position in this list is the index the tab bar
     * passes back to onTabSelect and on to initFragment.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Each tab keeps at most one instance; a null field means that tab has not been added yet,
     * which is how initFragment chooses between add and show.
     */
    private HomePageFragment mHomePageFragment;
    private ActFragment mActFragment;
    private MineFragment mMineFragment;
    private MessageFragment mMessageFragment;
    private DiscoverFragement mDiscoverFragement;

    /**
     * Replaced on every initFragment call, because a transaction can be committed only once and
     * cannot be reused for the next switch.
     */
    private FragmentTransaction mFragmentTransaction;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        launchOldWay();
    }

    private void launchOldWay() {
        mPresenter.getData();
        // A recreated screen gets its tab fragments back from the fragment manager; they are
        // taken up again so that none is added a second time over them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                mHomePageFragment = (HomePageFragment) fragment;
            } else if (fragment instanceof ActFragment) {
                mActFragment = (ActFragment) fragment;
            } else if (fragment instanceof DiscoverFragement) {
                mDiscoverFragement = (DiscoverFragement) fragment;
            } else if (fragment instanceof MessageFragment) {
                mMessageFragment = (MessageFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mMineFragment = (MineFragment) fragment;
            }
        }
        initTabEntities();
    }

    private void initTabEntities() {
        // ArrayList.add(index, element) needs index to be no larger than the current size, so
        // these calls only work on an empty list in ascending tab order; for example, adding
        // TAB_FIND first would throw IndexOutOfBoundsException.
        mTabEntities.add(TAB_HOME, new TabEntity(
                "动态",
                R.mipmap.ic_bottom_home,
                R.mipmap.ic_bottom_home));
        mTabEntities.add(TAB_EVENT, new TabEntity(
                "活动",
                R.mipmap.ic_bottom_event,
                R.mipmap.ic_bottom_event));
        mTabEntities.add(TAB_FIND, new TabEntity(
                "发现",
                R.mipmap.ic_bottom_find,
                R.mipmap.ic_bottom_find));
        mTabEntities.add(TAB_IM, new TabEntity("消息",
                R.mipmap.ic_bottom_im,
                R.mipmap.ic_bottom_im));
        mTabEntities.add(TAB_ME, new TabEntity("我的",
                R.mipmap.ic_bottom_me,
                R.mipmap.ic_bottom_me));
        // The tab bar takes its titles and icons from this list, so the list must be complete
        // before the current tab is set.
        mTabLayout.setTabData(mTabEntities);
        // The listener is attached only after this, so setCurrentTab cannot trigger onTabSelect
        // and run the same transaction a second time.
        initFragment(TAB_HOME);
        mTabLayout.setCurrentTab(TAB_HOME);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                initFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Builds one transaction per switch. For example, the first switch from home to event hides
     * the home fragment, adds a new ActFragment and commits. Going back to home then hides both
     * fragments and shows the cached home fragment again.
     */
    private void initFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        mFragmentTransaction = fm.beginTransaction();
        // Hiding comes first because a fragment created below is still null at this point and so
        // escapes the hide. Hiding after the switch would hide the chosen tab as well.
        hideFragment(mFragmentTransaction);
        switch (position) {
            case TAB_HOME: {
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageFragment();
                    mFragmentTransaction.add(R.id.layout_container, mHomePageFragment);
                } else {
                    mFragmentTransaction.show(mHomePageFragment);
                }
            }
            break;
            case TAB_EVENT: {
                if (mActFragment == null) {
                    mActFragment = new ActFragment();
                    mFragmentTransaction.add(R.id.layout_container, mActFragment);
                } else {
                    mFragmentTransaction.show(mActFragment);
                }
            }
            break;
            case TAB_FIND: {
                if (mDiscoverFragement == null) {
                    mDiscoverFragement = new DiscoverFragement();
                    mFragmentTransaction.add(R.id.layout_container, mDiscoverFragement);
                } else {
                    mFragmentTransaction.show(mDiscoverFragement);
                }
            }
            break;
            case TAB_IM: {
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                    mFragmentTransaction.add(R.id.layout_container, mMessageFragment);
                } else {
                    mFragmentTransaction.show(mMessageFragment);
                }
            }
            break;

            case TAB_ME: {
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    mFragmentTransaction.add(R.id.layout_container, mMineFragment);
                } else {
                    mFragmentTransaction.show(mMineFragment);
                }
            }
            break;
        }
        // A position outside TAB_HOME to TAB_ME still commits the hides, which leaves the
        // container with nothing visible.
        mFragmentTransaction.commit();
    }

    /**
     * Hides every tab fragment created so far and skips the null ones, so that after the following
     * show or add only one tab is visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomePageFragment != null) {
            transaction.hide(mHomePageFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
        if (mActFragment != null) {
            transaction.hide(mActFragment);
        }
        if (mMessageFragment != null) {
            transaction.hide(mMessageFragment);
        }
        if (mDiscoverFragement != null) {
            transaction.hide(mDiscoverFragement);
        }
    }

    @Override
    public void loadComplete() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private long exitTime = 0;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @OnClick(R.id.iv_close)
    void close() {
        // Bound to the close view in the view binding. GONE also frees the overlay's layout space,
        // not just its drawing.
        mBlurView.setVisibility(View.GONE);
    }

    @Override
    public void creatOptions() {
        mOptions.enableCommomTitleBar = false;
        mOptions.enableAnimation = false;
        mOptions.enableStatusBarLightMode = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward permission results to child fragments, except for the install-packages request
        if (requestCode != INSTALL_PACKAGES_REQUESTCODE) {
            // Only the fragments directly managed by this activity receive the result. The null
            // checks skip a missing list and empty entries.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (null != fragments) {
                for (Fragment f : fragments) {
                    if (f != null) {
                        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }

    }

    /**
     * Results carrying this request code are handled by the activity alone and are not forwarded
     * to the fragments.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 10012;
    private static final int GET_UNKNOWN_APP_SOURCES = 10022;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so a back press returns true and the default back handling, which would
        // finish this activity, never runs. Every other key returns the superclass result.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the app to the launcher instead of finishing this activity
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
