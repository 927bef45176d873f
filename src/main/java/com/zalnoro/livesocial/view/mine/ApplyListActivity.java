/*
 * Shows the applications addressed to the current user and lets the user accept one. initViews
 * wires the adapter, empty view and click handler, then loads the first page of applications with
 * status 1 into mList. Tapping tv_add on a row posts teacher/modifyStudent.do for that row, and on
 * success the row is removed by its bean. Both requests go through bindToLife, which ties them to
 * this activity's lifecycle.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.mine.adapter.ApplyListAdapter;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.zalnoro.livesocial.widget.EmptyView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends BaseMvpActivity{
    @BindView(R.id.rv_apply_list)
    RecyclerView mRecyclerView;
    private ApplyListAdapter mAdapter;
    /**
     * Handed to the adapter in initViews; getStudentList appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<FriendBean> mList = new ArrayList<>();
    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "申请列表";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_apply_list;
    }

    @Override
    protected void initViews() {
        mAdapter = new ApplyListAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Only taps on the tv_add child call agree; other child clicks reach this listener and are
        // ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.tv_add){
                agree(position, (FriendBean) adapter.getItem(position));
            }
        });
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty,
                "没有相关内容，等下再试试吧~"));
        getStudentList();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    /**
     * Asks only for page 1 with Constant.PAGE_SIZE rows and status 1, so at most one page is
     * shown.
     */
    public void getStudentList() {
        RequestParameter paramter = new RequestParameter();
        paramter.userId = UserManager.getInstance().getUserId();
        paramter.pageSize = Constant.PAGE_SIZE;
        paramter.pageNum = 1;
        paramter.status = 1;
        RetrofitService.getInstance().getZRSJData("student/getStudentList.do",
                Converter.parametertoMap(paramter)).compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                List<FriendBean> list = JSON.parseArray(result, FriendBean.class);
                // A null or empty result leaves mList and the display unchanged.
                if (null != list && list.size() > 0) {
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * position is the adapter data index at click time; the accepted row is removed by its bean,
     * since an earlier answer may have shifted the rows since.
     */
    public void agree(final int position, FriendBean bean) {
        RequestParameter paramter = new RequestParameter();
        // The request carries the application id, the current user as userId and the applicant's
        // userId as studentId.
        paramter.id = bean.getId();
        paramter.userId = UserManager.getInstance().getUserId();
        paramter.studentId = bean.getUserId();
        RetrofitService.getInstance().getZRSJData("teacher/modifyStudent.do",
                Converter.parametertoMap(paramter)).compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // The code is compared with CODE_OK ignoring case; any other code shows nothing
                // and keeps the row.
                if(code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                    CustomToast.showToast(msg);
                    // indexOf relies on FriendBean.equals, which is identity unless overridden; it
                    // gives -1 when the row is already gone, and the adapter null check also
                    // yields -1.
                    int index = mAdapter != null ? mAdapter.getData().indexOf(bean) : -1;
                    if (index >= 0) {
                        mAdapter.getData().remove(index);
                        // notifyItemRemoved takes an adapter position, so the header count is
                        // added: with one header, data index 2 is position 3.
                        mAdapter.notifyItemRemoved(index + mAdapter.getHeaderLayoutCount());
                    }
                }
            }
        });
    }
}
