/*
 * Shows the text of one system notice, passed in by start under the "content" extra, under a fixed
 * "系统通知" title.
 */
package com.zalnoro.livesocial.view.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

/**
 * 类概述：系统通知详情
 */

public class MessageDetailActivity extends BaseMvpActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "系统通知";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViews() {
        // The key must match the one in start(); a missing extra gives null, and the TextView then
        // shows nothing.
        String content = getIntent().getStringExtra("content");
        tvContent.setText(content);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
    }

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
