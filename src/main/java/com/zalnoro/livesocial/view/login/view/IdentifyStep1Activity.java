/*
 * Screen that collects and submits identity verification data. The birth date and degree come from
 * picker dialogs, while school and major come back from SchoolSelectActivity as EventBus events;
 * for that reason the activity registers in initViews and unregisters in onDestroy. Photos are
 * uploaded as soon as they are picked, each into its own slot of photoUrls, and commit() blocks
 * until every slot holds a URL. On success commit() records approved and calls next(). next() then
 * either closes the screen or logs in to the chat server and restarts the task at HomeActivity.
 */
package com.zalnoro.livesocial.view.login.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.ProfessionEvent;
import com.zalnoro.livesocial.event.SchoolCheckedEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.util.FileUtil;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.widget.IdentifySelectView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 身份认证（知名高校学生）：出生日期、学校、攻读学位、专业和认证照片，提交到 authentication/approve.do。
 * 注册后进入时，提交成功后登录聊天服务器再进首页；从"我的"或认证页进入（MyApplication.identifyLogin）时提交后关闭
 */
public class IdentifyStep1Activity extends BaseMvpActivity {

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.isv_degree)
    IdentifySelectView isvDegree;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.rv_photo)
    RecyclerView mRecyclerView;

    /**
     * The options picker reports an index into this list, and the string at that index is what
     * gets submitted as degree, so the order matters.
     */
    private final List<String> degreeList = Arrays.asList("博士", "硕士", "本科", "专科");
    /**
     * Built on the first tap and reused on later taps, so the dialog is not rebuilt on every open.
     */
    private TimePickerView pvTime;
    /**
     * Its data list holds the current photo selection. It is passed back to the gallery as the
     * preselection and replaced by each new selection.
     */
    private BaseQuickAdapter<MediaBean, BaseViewHolder> mPhotoAdapter;
    /**
     * 认证照片上传后的地址，与所选照片一一对应，未上传完的为 null
     */
    private String[] photoUrls = new String[0];
    private boolean fromMine;
    /**
     * 已提交成功（之后聊天服务器登录失败时，再点提交只重试登录）
     */
    private boolean approved;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "身份认证";
        mOptions.enableStatusBarLightMode = true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_identify_step1;
    }

    @Override
    protected void initViews() {
        // The global flag is read once and reset right away, so it applies only to this launch; a
        // later launch sees false unless something sets the flag again.
        fromMine = MyApplication.identifyLogin;
        MyApplication.identifyLogin = false;
        // Registered here so that the selection screens' events reach this screen; the unregister
        // in onDestroy stops EventBus from keeping a destroyed activity.
        EventBus.getDefault().register(this);
        // Starts with null data; setNewData later swaps in a copy of each gallery selection.
        mPhotoAdapter = new BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.item_dynamic_photo_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MediaBean item) {
                helper.setImageUrl(R.id.iv_image, item.getOriginalPath());
            }
        };
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mPhotoAdapter);
    }

    @OnClick(R.id.tv_birthday)
    void pickBirthday() {
        if (pvTime == null) {
            // The boolean array shows the year, month and day columns and hides hour, minute and
            // second. The chosen date is formatted by DateUtil.getBirthday straight into
            // tvBirthday, and commit() later sends that text as birthdate.
            pvTime = new TimePickerBuilder(this, (date, v) -> tvBirthday.setText(DateUtil.getBirthday(date)))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText("完成")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.colorPrimary))
                    .isDialog(true)
                    .build();
            // getDialog() can return null, and the window can be null too. When both exist, the
            // dialog is restyled to full width at the bottom with a slide animation; the checks
            // skip the styling instead of crashing.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
        }
        pvTime.show();
    }

    @OnClick(R.id.tv_school)
    void pickSchool() {
        // The choice does not come back as a result; it arrives later as a SchoolCheckedEvent that
        // schoolSelected handles.
        SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_SCHOOL, false);
    }

    @OnClick(R.id.tv_major)
    void pickMajor() {
        // Same selection screen in profession mode; the answer comes back through
        // professionSelected.
        SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_PROFESSION, false);
    }

    @OnClick(R.id.isv_degree)
    void pickDegree() {
        // Unlike the date picker, a new picker is built on every tap. options1 is the row index in
        // degreeList, e.g. 2 picks the third entry.
        OptionsPickerView<String> pvDegree = new OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> isvDegree.setText(degreeList.get(options1)))
                .setTitleText("选择攻读学位")
                .setSubmitText("完成")
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvDegree.setPicker(degreeList);
        pvDegree.show();
    }

    @Subscribe
    public void schoolSelected(SchoolCheckedEvent event) {
        // Only the first selected item is used; the null check keeps an event from reaching a view
        // field that is already null.
        if (event.list != null && event.list.size() > 0 && tvSchool != null) {
            tvSchool.setText(event.list.get(0).getName());
        }
    }

    @Subscribe
    public void professionSelected(ProfessionEvent event) {
        // Same rule as schoolSelected: the first item only, and only while tvMajor is set.
        if (event.list != null && event.list.size() > 0 && tvMajor != null) {
            tvMajor.setText(event.list.get(0).getName());
        }
    }

    /**
     * 从相册选认证照片（图片、多选，包含已选的），选好后逐张上传
     */
    @OnClick(R.id.iv_add_photo)
    void pickPhoto() {
        // The gallery opens only after READ_EXTERNAL_STORAGE is granted; a refusal shows a toast
        // and leaves the current photos as they are.
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                CustomToast.showToast("请打开存储权限，才可以访问您的图片");
                return;
            }
            // Sets the folder, under the external storage path from FileUtil, where the gallery
            // saves images.
            RxGalleryFinalApi.setImgSaveRxSDCard(FileUtil.getSDPath() + File.separator + "lky");
            RxGalleryFinalApi.getInstance(this)
                    .selected(mPhotoAdapter.getData())
                    .setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent event) throws Exception {
                            // Each confirmed selection starts uploading every photo in it again,
                            // including ones uploaded before.
                            uploadPhotos(event.getResult());
                        }
                    })
                    .open();
        });
    }

    private void uploadPhotos(List<MediaBean> list) {
        // The list is copied so that the adapter does not share the gallery's list object.
        mPhotoAdapter.setNewData(new ArrayList<>(list));
        // urls has one slot per photo, and each upload writes only to its own index, so the joined
        // result keeps selection order even when uploads finish out of order. remaining is a
        // one-element array because the anonymous observer cannot reassign a local int.
        final String[] urls = new String[list.size()];
        final int[] remaining = {list.size()};
        // Published at once, so commit() sees null slots while uploads are still running.
        photoUrls = urls;
        // No progress is shown for an empty selection, since no callback would come to hide it;
        // photoUrls then has length 0, and commit() asks for photos.
        if (list.size() > 0) {
            showProgress();
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            RetrofitService.getInstance().uploadFile("file/fileUpload.do", new File(list.get(i).getOriginalPath()), new BaseObserver() {
                @Override
                public void loadSuccess(String code, String msg, String result) {
                    // A failed upload leaves its slot null and shows the server message; commit()
                    // then reports the photos as still uploading or failed.
                    if (RetrofitClient.CODE_OK.equals(code)) {
                        urls[index] = result;
                    } else {
                        CustomToast.showToast(msg);
                    }
                    // Failures count as well, so progress is hidden once every upload has reported
                    // through loadSuccess; with 3 photos, for example, the third callback takes
                    // remaining from 1 to 0.
                    if (--remaining[0] == 0) {
                        loadComplete();
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_commit)
    void commit() {
        // After a successful submit the form is not sent again; commit only repeats next().
        if (approved) {
            showProgress();
            next();
            return;
        }
        // The degree is read from the tv_text child inside the custom selector view, not from
        // isvDegree itself.
        String degree = ((TextView) isvDegree.findViewById(R.id.tv_text)).getText().toString();
        // Checks run in form order and stop at the first missing item, so only one toast is shown.
        if (TextUtils.isEmpty(tvBirthday.getText())) {
            CustomToast.showToast("请选择出生日期");
        } else if (TextUtils.isEmpty(tvSchool.getText())) {
            CustomToast.showToast("请选择学校");
        } else if (TextUtils.isEmpty(degree)) {
            CustomToast.showToast("请选择攻读学位");
        } else if (TextUtils.isEmpty(tvMajor.getText())) {
            CustomToast.showToast("请选择专业");
        } else if (photoUrls.length == 0) {
            CustomToast.showToast("请上传认证照片");
        } else if (Arrays.asList(photoUrls).contains(null)) {
            CustomToast.showToast("照片上传中或上传失败，请稍后再试");
        } else {
            RequestParameter parameter = new RequestParameter();
            parameter.userId = UserManager.getInstance().getUserId();
            parameter.school = tvSchool.getText().toString();
            parameter.degree = degree;
            parameter.professional = tvMajor.getText().toString();
            parameter.imageType = 3;
            // The URLs are joined in selection order; two photos a and b give a,b.
            parameter.imageUrl = TextUtils.join(",", photoUrls);
            // The shared fields go through Converter, and the two extra keys are put on the
            // resulting map afterwards.
            Map<String, Object> params = Converter.parametertoMap(parameter);
            // 认证类型 1：知名高校学生
            params.put("authenticationType", 1);
            params.put("birthdate", tvBirthday.getText().toString());
            showProgress();
            RetrofitService.getInstance().getZRSJData("authentication/approve.do", params)
                    .compose(bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String code, String msg, String result) {
                            if (RetrofitClient.CODE_OK.equals(code)) {
                                // Progress stays visible on success; next() is the one that hides
                                // it.
                                approved = true;
                                CustomToast.showToast(msg);
                                next();
                            } else {
                                hideProgress();
                                CustomToast.showToast(msg);
                            }
                        }
                    });
        }
    }

    /**
     * 从"我的"进入的直接关闭；注册后进入的登录聊天服务器后进首页
     */
    private void next() {
        if (fromMine) {
            hideProgress();
            finish();
            return;
        }
        // The chat credentials come from the stored user record.
        UserBean userBean = UserManager.getInstance().getUserBean();
        JMessageClient.login(userBean.getJmUsername(), userBean.getJmPassword(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                hideProgress();
                // BasicCallback reports success as 0. Any other code keeps the user on this
                // screen, and pressing commit again retries only the login.
                if (responseCode == 0) {
                    Intent intent = new Intent(IdentifyStep1Activity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the registration screens from the
                    // back stack, so Back from the home screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    CustomToast.showToast("聊天服务器登录失败，请重试!");
                }
            }
        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter; the network calls are made directly from this activity.
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
