/*
 * Lets the user report a post. The reasons are fixed in the constructor and the adapter tracks
 * which one is checked. commit sends the post's topic id, its author's id and the chosen reason's
 * text to report/addReport.do, and the screen closes on an OK reply.
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.home.adapter.DynamicReportAdapter;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;

public class DynamicReportActivity extends BaseMvpActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private DynamicReportAdapter mAdapter;
    /**
     * The adapter's checked position indexes this list, and the reason text sent is the entry at
     * that index, so the two must keep the same order.
     */
    private ArrayList<String> list = new ArrayList<>();

    private DynamicBean mDynamicBean;

    public DynamicReportActivity() {
        list.add("不实信息");
        list.add("违法信息");
        list.add("侵权行为");
        list.add("有害信息");
        list.add("淫秽色情");
        list.add("人身攻击我");
        list.add("存在欺诈骗钱行为");
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "举报";
        mOptions.titleLeftId = R.mipmap.icon_back_black;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamic_report;
    }

    @Override
    protected void initViews() {
        // report reads this post, so the screen has to be started with the "dynamic" extra.
        mDynamicBean = (DynamicBean) getIntent().getSerializableExtra("dynamic");
        mAdapter = new DynamicReportAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_commit)
    void commit() {
        // A negative checked position means no reason is chosen; a toast is shown and no request
        // is sent.
        if (mAdapter.getCheckPos() < 0) {
            CustomToast.showToast("请选择举报原因");
            return;
        }
        report();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
    }

    private void report() {
        RequestParameter parameter = new RequestParameter();
        parameter.topicId = mDynamicBean.getTopicId();
        // The report names the post's author as the reported user.
        parameter.reportUserId = mDynamicBean.getUserId();
        parameter.reportContent = list.get(mAdapter.getCheckPos());
        RetrofitService.getInstance().getZRSJData("report/addReport.do", Converter.toMap(parameter))
                .compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // The server's message is shown for every code, and the screen closes only on OK.
                CustomToast.showToast(msg);
                if (RetrofitClient.CODE_OK.equals(code)) {
                    finish();
                }
            }
        });

    }
}
