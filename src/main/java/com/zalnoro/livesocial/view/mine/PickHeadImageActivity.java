/*
 * Lets the user pick one image from a head-image list passed in under imageList, and returns it to
 * the caller. Images are shown in a three-column grid. A tap marks the selection in the adapter, a
 * long press marks an image for deletion, and the delete button removes it from the list. The
 * title bar's right text confirms, sending the selected image back under "image" with result code
 * 10.
 */
package com.zalnoro.livesocial.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.view.mine.adapter.HeadImageAdapter;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import java.util.ArrayList;

public class PickHeadImageActivity extends BaseMvpActivity {
    @BindView(R.id.rv_user_head)
    RecyclerView mRecyclerView;

    /**
     * Replaced in initViews by the list taken from the intent.
     */
    private ArrayList<HeadImageBean> mList = new ArrayList<>();
    private HeadImageAdapter mAdapter;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "选择头像";
        mOptions.rightTextStr = "确定";
        mOptions.showRightText = true;
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pick_head_image;
    }

    @Override
    protected void initViews() {
        // The caller must pass imageList; without that extra this returns null.
        mList = getIntent().getParcelableArrayListExtra("imageList");
        mAdapter = new HeadImageAdapter(mList, 2);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the selection that confirm reads. The full refresh redraws
                // both the previously selected cell and the new one.
                mAdapter.setSeletctPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Removes the image only from this screen's list. Nothing is sent to the
                    // server, and the caller's list is not changed. The selection follows its
                    // image, and is dropped with it.
                    adapter.getData().remove(position);
                    int selected = mAdapter.getSeletctPosition();
                    // For example, with image 3 selected: deleting 1 moves the selection to 2,
                    // deleting 3 clears it to -1, and deleting 5 leaves it at 3.
                    mAdapter.setSeletctPosition(selected == position ? -1 : selected > position ? selected - 1 : selected);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setDeletePosition(position);
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter, since this screen makes no server calls.
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_right)
    void confirm() {
        int position = mAdapter.getSeletctPosition();
        // With a negative selection, as left after the selected image is deleted, confirm does
        // nothing and the screen stays open.
        if (position >= 0) {
            HeadImageBean bean = mList.get(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("image", bean);
            intent.putExtras(bundle);
            // Result code 10 is the value PersonActivity checks for under request code 5.
            setResult(10, intent);
            finish();
        }
    }
}
