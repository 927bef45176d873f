/*
 * An edit screen that gets a title, starting text and a result code from the launching intent,
 * shows them, and hands the edited text back to the caller. Tapping the right-hand title-bar text
 * returns it under the "content" extra and finishes, using the result code the caller chose. The
 * caller launches it through start and reads the answer in its onActivityResult with request code
 * 1000.
 */
package com.zalnoro.livesocial.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.widget.EditTextWithDel;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class TeacherEditConfigActivity extends BaseMvpActivity {

    @BindView(R.id.tv_input_text)
    EditTextWithDel mTextWithDel;

    private String mTitle;
    private String mContent;
    /**
     * Code passed to setResult when the text is returned, so one caller can tell several edit
     * screens apart; it is 1 if the intent carries no "result" extra.
     */
    private int resultCode;

    @Override
    public void creatOptions() {
        mOptions.rightTextStr = "完成";
        mOptions.showRightText = true;
        mOptions.rightTextColor = R.color.black;

    }

    /**
     * The result argument is not the request code: the request code is always 1000, and result
     * comes back as the resultCode of onActivityResult.
     */
    public static void start(Activity activity, String title, String content, int result) {
        Intent intent = new Intent(activity, TeacherEditConfigActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("result", result);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_teacher_config_edit;
    }

    @Override
    protected void initViews() {
        mTitle = getIntent().getStringExtra("title");
        mContent = getIntent().getStringExtra("content");
        resultCode = getIntent().getIntExtra("result", 1);
        mTextTitle.setText(mTitle);
        mTextWithDel.setText(mContent);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_right)
    void right() {

        mContent = mTextWithDel.getText().toString();
        // Empty text does nothing and the screen stays open; text of only spaces passes, since
        // isEmpty checks just the length.
        if (!TextUtils.isEmpty(mContent)) {
            Intent intent = new Intent();
            intent.putExtra("content", mContent);
            setResult(resultCode, intent);
            finish();
        }
    }
}
