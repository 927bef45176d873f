/*
 * Collects the first part of a sign-up profile: avatar, nickname, birthday and gender. Gender
 * comes back from GenderSelectActivity and the avatar URL from RegisterPhotoActivity, both through
 * onActivityResult, while the birthday comes from a date picker dialog built on first use. next
 * checks avatar, nickname and birthday in that order, packs them with a gender code into a
 * RegisterBean and passes it to RegisterNumberActivity. Photo picking first runs a read-storage
 * permission check; if that fails, onRequestPermissionsResult with request code 101 launches the
 * same photo screen once the permission is granted.
 */
package com.zalnoro.livesocial.view.login.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.utils.PermissionCheckUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.login.bean.RegisterBean;
import com.zalnoro.livesocial.view.webview.MyWebViewActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;

public class RegisterActivity extends BaseMvpActivity {


    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_take_pic)
    RoundImage ivTakePic;
    private TimePickerView pvTime;
    /**
     * Avatar URL returned by RegisterPhotoActivity; while empty, next refuses to go on.
     */
    private String url;
    /**
     * Request code matched in onActivityResult to recognise the photo result.
     */
    private static final int REQUEST_PHOTO = 10086;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "";
        mOptions.titleColorId = R.color.white;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {

    }

    /**
     * No presenter: every step of this screen runs in the activity itself.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_gender)
    void genderPick() {
        // The chosen gender arrives in onActivityResult under GENDER_REQUEST_CODE.
        GenderSelectActivity.startForResult(this);
    }

    @OnClick(R.id.iv_clear)
    void clear() {
        etName.setText("");
    }

    @OnClick(R.id.tv_privacy)
    void goWebView() {
        // Opens the bundled privacy page from the app's assets in the web view screen, passing a
        // title style key and a title.
        MyWebViewActivity.start(this, "file:///android_asset/privicy.html", "webview_title_no_transparent", "隐私条款");
    }

    @OnClick(R.id.iv_take_pic)
    void pickPhoto() {
        // Request code 101 ties a permission prompt to the case in onRequestPermissionsResult that
        // repeats the launch below.
        boolean success = PermissionCheckUtils.checkReadExternalPermission(this, "", 101);
        if (success) {
            Intent intent = new Intent(this, RegisterPhotoActivity.class);
            startActivityForResult(intent, REQUEST_PHOTO);
        }
    }

    @OnClick(R.id.tv_next)
    void next() {
        // Only the first failing check shows its toast, and nothing is sent or opened.
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast("请上传头像");
        } else if (TextUtils.isEmpty(etName.getText())) {
            CustomToast.showToast("请输入昵称");
        } else if (TextUtils.isEmpty(tvBirthday.getText())) {
            CustomToast.showToast("请选择您的出生年月");
        } else {
            RegisterBean bean = new RegisterBean();
            bean.setUserIcon(url);
            bean.setNickName(etName.getText().toString());
            bean.setBirthdate(tvBirthday.getText().toString());
            String gender;
            // Maps the displayed text to a gender code: "男" gives "1", "女" gives "2", and anything
            // else, including text never set by a selection, gives "3".
            switch (tvGender.getText().toString()) {
                case "男":
                    gender = "1";
                    break;
                case "女":
                    gender = "2";
                    break;
                default:
                    gender = "3";
                    break;
            }
            bean.setGender(gender);
            // The bean carries avatar, nickname, birthdate and gender to the next screen.
            RegisterNumberActivity.start(this, bean);
        }
    }


    @OnClick(R.id.tv_birthday)
    void pickBirthday() {
        // The picker is built on the first tap only; later taps reuse it and just show it again.
        if (pvTime == null) {
            // The chosen date is formatted by DateUtil.getBirthday into tvBirthday, and next later
            // reads that same text back as the birthdate.
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                tvBirthday.setText(DateUtil.getBirthday(date));
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .isDialog(true)
                    .build();

            // In dialog mode the picker may still return no dialog, hence the null check before
            // restyling.
            Dialog mDialog = pvTime.getDialog();

            if (mDialog != null) {

                // Full width with the content anchored at the bottom, with side margins removed.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }

        }
        pvTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than the two genders leave the current text unchanged.
        if (requestCode == GenderSelectActivity.GENDER_REQUEST_CODE) {
            switch (resultCode) {
                case GenderSelectActivity.GENDER_RESULT_MAN:
                    tvGender.setText("男");
                    break;
                case GenderSelectActivity.GENDER_RESULT_WOMAN:
                    tvGender.setText("女");
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_PHOTO) {
            // The avatar changes only on RESULT_OK with a "url" extra; otherwise the previous url
            // and image remain.
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("url")) {
                    url = data.getStringExtra("url");
                    GlideUtils.loadImageView(url, ivTakePic);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, RegisterPhotoActivity.class);
                    startActivityForResult(intent, REQUEST_PHOTO);
                } else {
                    CustomToast.showToast("请开启文件读取权限");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers of this activity to its layout.
        ButterKnife.bind(this);
    }
}
