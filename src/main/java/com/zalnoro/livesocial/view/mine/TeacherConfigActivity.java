/*
 * Shows and edits the user's teacher settings: gender, age range, address, school, major, degree,
 * level, photo requirement and a description. initViews registers on EventBus and loads the
 * current settings from teacher/getTeacherRestrict.do. The response fills the text views and the
 * picker indices, and its status decides the submit button's label and whether the screen is
 * locked. Each row's click handler opens a picker, another screen or a selection screen, and
 * results come back through picker callbacks, onActivityResult or the @Subscribe methods. commit
 * reads the views and indices and sends them to the add or modify endpoint, then reloads the
 * settings; while buttonDisable is true every click handler does nothing.
 */
package com.zalnoro.livesocial.view.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.ProfessionEvent;
import com.zalnoro.livesocial.event.SchoolCheckedEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.common.bean.SchoolBean;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.login.view.GenderSelectActivity;
import com.zalnoro.livesocial.view.mine.bean.TeacherConfigBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherConfigActivity extends BaseMvpActivity {

    /**
     * Each picker is rebuilt on every click of its row, and only the latest one is kept in these
     * fields.
     */
    private OptionsPickerView<Object> pvAge;
    private OptionsPickerView<Object> pvPhoto;
    private OptionsPickerView<Object> pvDegree;
    private OptionsPickerView<Object> pvLevel;
    @BindView(R.id.tv_info_desc)
    TextView tv_info_desc;
    @BindView(R.id.tv_item_head_name)
    TextView tv_item_head_name;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_magor)
    TextView tv_magor;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_user_level)
    TextView tv_user_level;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Picker entries for the age range; the position of the chosen entry is what gets sent as age,
     * e.g. "23-26" is sent as 2.
     */
    private final ArrayList<Object> ageList;
    private final ArrayList<Object> listPhoto;
    /**
     * Index into levelList that commit sends as level; set by the level picker, or from the loaded
     * level text with 0 when that text is not in the list.
     */
    private int currentLevel;
    /**
     * Index into ageList that commit sends as age; set by the age picker or by ageList.indexOf of
     * the loaded age text.
     */
    private int agePos;
    /**
     * Set once a load reports status 2; makes addTeacher call the modify endpoint instead of the
     * add endpoint.
     */
    private boolean modifyTeacher;
    /**
     * Set once a load reports status 1; nothing in this class sets it back to false.
     */
    private boolean buttonDisable = false;

    /**
     * Fills the option lists in a fixed order, because several values are sent as positions in
     * these lists, not as text.
     */
    public TeacherConfigActivity() {
        this.ageList = new ArrayList<>();
        ageList.add("不限");
        ageList.add("22及以下");
        ageList.add("23-26");
        ageList.add("27-30");
        ageList.add("31-35");
        ageList.add("36-40");
        ageList.add("41及以上");

        listPhoto = new ArrayList<>();
        listPhoto.add("不限");
        listPhoto.add("有");
        listPhoto.add("无");

        // listDegree is declared further down with its own initializer; field initializers run
        // before the constructor body, so the list already exists here.
        listDegree.add("博士");
        listDegree.add("硕士");
        listDegree.add("本科");
        listDegree.add("专科");

        // Position 0 is 不限, so a level is sent as its place in this list, e.g. "senior" is sent as
        // 3.
        levelList = new ArrayList<>();
        levelList.add("不限");
        levelList.add("untrained");
        levelList.add("junior");
        levelList.add("senior");
        levelList.add("expert");
        levelList.add("master");
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "导师配置";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_teacher_manager;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is used; the network calls are made directly from this activity.
        return null;
    }

    @Override
    protected void initViews() {
        // Registration comes before the load so that school and major selection events reach this
        // activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getTeacherRestrict();
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.layout_info_desc)
    void editDescription() {
        if (!buttonDisable) {
            // The edited text comes back through onActivityResult, where request code 1000 with
            // result code 1 writes it into tv_info_desc.
            TeacherEditConfigActivity.start(this, "导师简介", tv_info_desc.getText().toString(), 1);
        }
    }

    @OnClick(R.id.layout_gender)
    void selectGender() {
        if (!buttonDisable) {
            // The choice comes back in onActivityResult under GENDER_REQUEST_CODE and is shown as
            // 男, 女 or 不限, which commit maps to 1, 2 or 0.
            GenderSelectActivity.startForResult2(this);
        }
    }

    @OnClick(R.id.layout_age)
    void selectAge() {
        if (!buttonDisable) {
            // The callback writes both the label and its position; commit sends the position from
            // agePos, not the label.
            pvAge = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_age.setText((String) ageList.get(options1));
                    agePos = options1;
                }
            }).setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .build();
            pvAge.setPicker(ageList);
            // Only when the picker runs as a dialog: its container is stretched to full width at
            // the bottom and given a slide animation; otherwise the default layout is kept.
            Dialog mDialog = pvAge.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvAge.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
            pvAge.show();
        }
    }

    @OnClick(R.id.layout_address)
    void selectAddress() {
        if (!buttonDisable) {
            OptionsPickerView pvOptions;
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Joins the three picked names from the nested lists held by MyApplication;
                    // picking (0, 1, 2) gives options1Items[0] + options2Items[0][1] +
                    // options3Items[0][1][2].
                    String address = MyApplication.getInstances().options1Items.get(options1).getPickerViewText()
                            + MyApplication.getInstances().options2Items.get(options1).get(options2)
                            + MyApplication.getInstances().options3Items.get(options1).get(options2).get(options3);
                    tv_address.setText(address);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // The three lists must nest consistently: for each first-level index i,
            // options2Items.get(i) and options3Items.get(i) describe the entries under item i.
            pvOptions.setPicker(MyApplication.getInstances().options1Items, MyApplication.getInstances().options2Items, MyApplication.getInstances().options3Items);
            pvOptions.show();
        }
    }

    @OnClick(R.id.layout_school)
    void selectSchool() {
        if (!buttonDisable) {
            // The chosen schools come back as a SchoolCheckedEvent, handled by schoolSelected.
            SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_SCHOOL, false);
        }
    }

    @OnClick(R.id.layout_magor)
    void selectMajor() {
        if (!buttonDisable) {
            // The chosen majors come back as a ProfessionEvent, handled by professionSelected.
            SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_PROFESSION, false);
        }
    }

    @OnClick(R.id.layout_education)
    void selectDegree() {
        if (!buttonDisable) {
            pvDegree = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The degree is kept and sent as its text, not as a position.
                    tv_education.setText((String) listDegree.get(options1));
                }
            }).setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .build();
            pvDegree.setPicker(listDegree);
            Dialog mDialog = pvDegree.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvDegree.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
            pvDegree.show();
        }
    }

    @OnClick(R.id.layout_user_level)
    void selectLevel() {
        if (!buttonDisable) {
            pvLevel = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3, View v) {
                    // Stores the label for display and the position in currentLevel, which commit
                    // sends.
                    tv_user_level.setText((String) levelList.get(options1));
                    currentLevel = options1;
                }
            }).setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .build();
            pvLevel.setPicker(levelList);
            Dialog mDialog = pvLevel.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvLevel.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
            pvLevel.show();
        }
    }

    @OnClick(R.id.layout_picture)
    void selectPhoto() {
        if (!buttonDisable) {
            pvPhoto = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only the label is stored; commit turns it back into a position with
                    // listPhoto.indexOf.
                    tv_picture.setText((String) listPhoto.get(options1));
                }
            }).setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .build();
            pvPhoto.setPicker(listPhoto);
            Dialog mDialog = pvPhoto.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvPhoto.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
            pvPhoto.show();
        }
    }

    @OnClick(R.id.tv_commit)
    void commit() {
        if (!buttonDisable) {
            // "男" maps to 1, "女" to 2; "不限" and an empty field map to 0.
            String genderText = tv_gender.getText().toString();
            int gender = genderText.equals("男") ? 1 : genderText.equals("女") ? 2 : 0;
            String address = tv_address.getText().toString();
            String school = tv_school.getText().toString();
            String professional = tv_magor.getText().toString();
            String degree = tv_education.getText().toString();
            // level and age are picker indices, set by the pickers or from the loaded settings.
            int level = currentLevel;
            // The photo field shows a picker word; its index is sent (an empty field is 不限, 0).
            int selfPhoto = Math.max(0, listPhoto.indexOf(tv_picture.getText().toString()));
            int age = agePos;
            String desc = tv_info_desc.getText().toString();
            addTeacher(gender, address, school, professional, degree, level, selfPhoto, desc, age);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 to 9 each write the returned content into one field; results without a
        // content extra are ignored. Only the text views change here, and agePos and currentLevel,
        // which commit sends, keep their values.
        if (requestCode == 1000) {
            if (data != null && data.hasExtra("content")) {
                String text = data.getStringExtra("content");
                if (resultCode == 1) {
                    tv_info_desc.setText(text);
                } else if (resultCode == 2) {
                    tv_gender.setText(text);
                } else if (resultCode == 3) {
                    tv_age.setText(text);
                } else if (resultCode == 4) {
                    tv_address.setText(text);
                } else if (resultCode == 5) {
                    tv_school.setText(text);
                } else if (resultCode == 6) {
                    tv_magor.setText(text);
                } else if (resultCode == 7) {
                    tv_education.setText(text);
                } else if (resultCode == 8) {
                    tv_user_level.setText(text);
                } else if (resultCode == 9) {
                    tv_picture.setText(text);
                }
            }
        } else if (requestCode == GenderSelectActivity.GENDER_REQUEST_CODE) {
            // result codes of the gender selection screen
            switch (resultCode) {
                case GenderSelectActivity.GENDER_RESULT_MAN:
                    tv_gender.setText("男");
                    break;
                case GenderSelectActivity.GENDER_RESULT_WOMAN:
                    tv_gender.setText("女");
                    break;
                case GenderSelectActivity.GENDER_RESULT_NORMAL:
                    tv_gender.setText("不限");

                    break;
            }
        }
    }

    @Subscribe
    public void schoolSelected(SchoolCheckedEvent event) {
        // Names are joined with a full-width comma and the trailing one is deleted, e.g. [A, B]
        // becomes "A，B，" and then "A，B"; a null or empty list shows 不限. The view is null-checked
        // because the event can arrive whenever the activity is registered.
        if (event != null && event.list != null && event.list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SchoolBean schoolBean : event.list) {
                builder.append(schoolBean.getName());
                builder.append("，");
            }
            StringBuilder stringBuilder = builder.delete(builder.length() - 1, builder.length());
            if (tv_school != null) {
                tv_school.setText(stringBuilder.toString());
            }

        } else {
            if (tv_school != null) {
                tv_school.setText("不限");
            }
        }
    }

    @Subscribe
    public void professionSelected(ProfessionEvent event) {
        // Same joining as schoolSelected, written into the major field.
        if (event != null && event.list != null && event.list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SchoolBean schoolBean : event.list) {
                builder.append(schoolBean.getName());
                builder.append("，");
            }
            StringBuilder stringBuilder = builder.delete(builder.length() - 1, builder.length());
            if (tv_magor != null) {
                tv_magor.setText(stringBuilder.toString());
            }

        } else {
            if (tv_magor != null) {
                tv_magor.setText("不限");
            }
        }
    }

    /**
     * Sends the form together with the current user's id, converted to a request map.
     */
    private void addTeacher(int gender, String address, String school, String professional, String degree, int level, int selfPhoto, String teacherDescription, int age) {
        RequestParameter paramter = new RequestParameter();
        paramter.userId = UserManager.getInstance().getUserId();
        paramter.gender = gender;
        paramter.address = address;
        paramter.school = school;
        paramter.professional = professional;
        paramter.degree = degree;
        paramter.level = level;
        paramter.selfPhoto = selfPhoto;
        paramter.teacherDescription = teacherDescription;
        paramter.age = age;

        // The progress indicator is hidden in the loadSuccess callbacks below.
        showProgress();
        // Both endpoints show the server message and, when the code matches CODE_OK ignoring case,
        // reload the settings so that the button state follows the new status.
        if (modifyTeacher) {
            RetrofitService.getInstance().getZRSJData("teacher/modifyTeacher.do", Converter.parametertoMap(paramter)).compose(bindToLife()).subscribe(new BaseObserver() {
                @Override
                public void loadSuccess(String code, String msg, String result) {
                    TeacherConfigActivity.this.hideProgress();
                    CustomToast.showToast(msg);
                    if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                        getTeacherRestrict();
                    }
                }
            });
        } else {
            RetrofitService.getInstance().getZRSJData("teacher/addTeacher.do", Converter.parametertoMap(paramter)).compose(bindToLife()).subscribe(new BaseObserver() {
                @Override
                public void loadSuccess(String code, String msg, String result) {
                    TeacherConfigActivity.this.hideProgress();
                    CustomToast.showToast(msg);
                    if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                        getTeacherRestrict();
                    }
                }
            });
        }
    }

    private final ArrayList<Object> listDegree = new ArrayList<>();
    private ArrayList<Object> levelList;

    /**
     * Loads the saved settings for the current user and fills the form from them; called at
     * start-up and after each successful submit.
     */
    private void getTeacherRestrict() {
        RequestParameter paramter = new RequestParameter();
        paramter.userId = UserManager.getInstance().getUserId();

        showProgress();
        RetrofitService.getInstance().getZRSJData("teacher/getTeacherRestrict.do", Converter.parametertoMap(paramter)).compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                TeacherConfigActivity.this.hideProgress();
                if (code.equals(RetrofitClient.CODE_OK)) {
                    TeacherConfigBean teacher = JSON.parseObject(result, TeacherConfigBean.class);
                    // Reverses the mapping in commit: 1 is shown as 男, 2 as 女, and any other value
                    // as 不限.
                    tv_gender.setText(teacher.getGender() == 1 ? "男" : teacher.getGender() == 2 ? "女" : "不限");
                    tv_age.setText(teacher.getAge());
                    // indexOf gives -1 when the loaded text matches no entry, and that value stays
                    // in agePos until the age picker is used.
                    agePos = ageList.indexOf(teacher.getAge());
                    tv_address.setText(teacher.getAddress());
                    tv_school.setText(teacher.getSchool());
                    tv_magor.setText(teacher.getProfessional());
                    tv_education.setText(teacher.getDegree());
                    tv_user_level.setText(teacher.getLevel());
                    // Clamped so that text missing from levelList gives 0 (不限); "expert" gives 4.
                    currentLevel = Math.max(0, levelList.indexOf(teacher.getLevel()));
                    // Shown as text; commit maps it back to a position in listPhoto, with 0 when
                    // it is not found.
                    tv_picture.setText(teacher.getSelfPhoto());
                    tv_info_desc.setText(teacher.getTeacherDescription());
                    // Status 1 greys out and disables the button and locks every row; status 2
                    // switches submits to the modify endpoint; any other status keeps the add
                    // endpoint. A later reload never clears these flags.
                    if (teacher.getStatus() == 1) {
                        // 审核中
                        tvCommit.setText("待审核");
                        tvCommit.setEnabled(false);
                        tvCommit.setBackgroundResource(R.drawable.shape_round_rect_e9e9e9_5);
                        buttonDisable = true;
                    } else if (teacher.getStatus() == 2) {
                        // 已完成
                        modifyTeacher = true;
                        tvCommit.setText("修改配置");
                    } else {
                        // 未审核
                        tvCommit.setText("成为导师");

                    }

                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers through
        // TeacherConfigActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so that no event reaches this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
