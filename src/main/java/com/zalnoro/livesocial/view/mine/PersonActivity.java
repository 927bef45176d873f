/*
 * Shows and edits the signed-in user's profile as a single RecyclerView list of typed
 * PersonMultipleBean rows held in mList. Row 0 is the head picture, row 1 the head-image list, row
 * 2 the photo list, and the info rows that initData appends follow them. Taps route by row type
 * and label to a city picker, to SchoolSelectActivity, or to EditUserInfoActivity and
 * PickHeadImageActivity, whose results return under request code 5. Industry and job choices
 * arrive as EventBus events and land on the row saved in checkedPos. New head images go from
 * gallery or camera to crop, then upload, then uploadIcon.
 */
package com.zalnoro.livesocial.view.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.IndustryEvent;
import com.zalnoro.livesocial.event.JobEvent;
import com.zalnoro.livesocial.event.UserEditEvent;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.CameraUtils;
import com.zalnoro.livesocial.view.common.bean.SchoolBean;
import com.zalnoro.livesocial.view.common.view.SchoolSelectActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.mine.adapter.PersonMultipleItemAdapter;
import com.zalnoro.livesocial.view.mine.bean.AuthenticationBean;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.bean.PersonMultipleBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.view.mine.contract.IPersonView;
import com.zalnoro.livesocial.view.mine.presenter.PersonPresenter;
import com.zalnoro.livesocial.widget.BottomPopupImage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonActivity extends BaseMvpActivity<PersonPresenter> implements IPersonView {

    @BindView(R.id.rv_person)
    RecyclerView mRecyclerView;

    /**
     * Backing list shared with mAdapter. Rows are reached both by fixed index (0, 1, 2) and by
     * adapter position, so inserting rows ahead of the info rows would shift what those lookups
     * hit.
     */
    private List<PersonMultipleBean> mList = new ArrayList<>();
    private PersonMultipleItemAdapter mAdapter;
    /**
     * Taken from UserManager in initViews; initData reads every info-row value from it.
     */
    private UserBean mUserBean;
    private SchoolBean selectIndustryBean;
    private SchoolBean selectJobBean;
    /**
     * Row index of the industry or job row tapped last. It is set before SchoolSelectActivity
     * starts and read when the matching IndustryEvent or JobEvent arrives, since neither event
     * carries a position.
     */
    private int checkedPos;//被选中的position

    @Override
    public void creatOptions() {
        // Hides the shared title bar; going back is bound separately to iv_back.
        mOptions.enableCommomTitleBar = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initViews() {
        // Registered first so that industryEvent and jobEvent can be delivered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mUserBean = UserManager.getInstance().getUserBean();
        initRecyclerView();
        // Row 0 is the head picture. addIconSuccess and the result-code-10 branch write into it by
        // index 0.
        PersonMultipleBean multipleBean = new PersonMultipleBean(PersonMultipleBean.HEAD_PIC);
        HeadImageBean headImageBean = new HeadImageBean();
        headImageBean.setImageUrl(mUserBean.getUserIcon());
        multipleBean.setShowHeadImage(headImageBean);
        mList.add(multipleBean);
        // Only row 0 exists until getHeadImage, getUserImage and loadAllImageComplete add the
        // rest.
        mPresenter.getImageByUserId(1);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonMultipleItemAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Taps act only on INFO_ITEM and ITEM_HEAD rows that show the right arrow. INFO_ITEM rows
        // choose their editor by label text, so renaming a label in initData changes which branch
        // the row takes.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonMultipleBean bean = mList.get(position);
            if (bean.getItemType() == PersonMultipleBean.INFO_ITEM) {
                if (bean.isShowRightgo()) {
                    switch (bean.getItemStr()) {
                        case "居住地":
                        case "家乡":
                            selectAddress(position);
                            break;
                        case "行业":
                            checkedPos = position;
                            // checkedPos must be set before starting, because the selection comes
                            // back later as an event that has no position.
                            SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_INDUSTRY, false);
                            break;
                        case "职业":
                            checkedPos = position;
                            SchoolSelectActivity.start(this, SearchResultActivity.SEARCH_TYPE_JOB, false);
                            break;
                        // Any other editable label, such as 昵称, 个性签名 or 婚姻状态, goes to the generic
                        // editor with the row and its position. On result code 20,
                        // onActivityResult puts the returned row back at that position.
                        default:
                            Intent intent = new Intent(mContext, EditUserInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", mList.get(position));
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 5);
                            break;
                    }
                }
            } else if (bean.getItemType() == PersonMultipleBean.ITEM_HEAD) {
                // A header row edits the row below it. For example, the 个人简介 header at position p
                // sends the INFO_DESC row at p + 1.
                if (bean.isShowRightgo()) {
                    Intent intent = new Intent(mContext, EditUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", mList.get(position + 1));
                    bundle.putInt("position", position + 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5);
                }
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PersonMultipleBean personMultipleBean = mList.get(position);
            // The change-head button passes the head-image list stored on the next row (index 1)
            // to PickHeadImageActivity, which answers with result code 10.
            if (personMultipleBean.getItemType() == PersonMultipleBean.HEAD_PIC) {
                if (view.getId() == R.id.tv_change_head) {
                    Intent intent = new Intent(mContext, PickHeadImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imageList", mList.get(position + 1).getHeadImageBeans());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5);
                }
            } else if (personMultipleBean.getItemType() == PersonMultipleBean.HEAD_PIC_LIST) {
                if (view.getId() == R.id.tv_add_head_pic) {
                    showBottomPopupWindow();
                }
            } else if (personMultipleBean.getItemType() == PersonMultipleBean.ITEM_HEAD) {
                Intent intent = new Intent(mContext, EditUserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", mList.get(position + 1));
                bundle.putInt("position", position + 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        });
        // Deleting a head image goes straight to the presenter by image id; mList is not touched
        // here.
        mAdapter.setListener(imageId -> mPresenter.deleteIcon(imageId));
    }

    private void selectAddress(int position) {
        // Builds a three-level picker from the level lists held by MyApplication and writes the
        // chosen place into the row at position.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = MyApplication.getInstances().options1Items.get(options1).getPickerViewText()
                        + MyApplication.getInstances().options2Items.get(options1).get(options2)
                        + MyApplication.getInstances().options3Items.get(options1).get(options2).get(options3);
                PersonMultipleBean multipleBean = mList.get(position);
                multipleBean.setItemName(address);
                // The row is updated and redrawn before the change is sent, not after a reply.
                mAdapter.notifyItemChanged(position);
                HashMap<String, Object> map = new HashMap<>();
                // "家乡" maps to nativePlace and every other label maps to address.
                if (multipleBean.getItemStr().equalsIgnoreCase("家乡")) {
                    map.put("nativePlace", address);
                } else {
                    map.put("address", address);
                }
                mPresenter.modifyUser(map);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Each level list must line up by index with the level above it, as the lookups in
        // onOptionsSelect assume.
        pvOptions.setPicker(MyApplication.getInstances().options1Items, MyApplication.getInstances().options2Items, MyApplication.getInstances().options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Offers gallery (item 0) or camera (item 1). Each asks for its permission first, and the
     * popup is dismissed as soon as the request is made, not once it is answered.
     */
    private void showBottomPopupWindow() {
        BottomPopupImage bottomPopupOption = new BottomPopupImage(this);
        bottomPopupOption.setItemText(getString(R.string.choose_pic), getString(R.string.take_pic));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setColors(R.color.colorPrimary, R.color.color_000000, R.color.color_000000);
        bottomPopupOption.setItemClickListener(position -> {
            RxPermissions rxPermissions = new RxPermissions(PersonActivity.this);
            switch (position) {
                case 0:
                    rxPermissions
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    // Request code 2; onActivityResult passes the picked URI on to
                                    // cropping.
                                    startActivityForResult(intent, 2);
                                } else {
                                    CustomToast.showToast("请打开存储权限，才可以访问您的图片");
                                }
                            });
                    bottomPopupOption.dismiss();
                    break;
                case 1:
                    rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    // Request code 3. CameraUtils keeps the photo file, and
                                    // onActivityResult reads it back through getImgUrl.
                                    CameraUtils.getInstance().startCameraForResult(PersonActivity.this, 3);
                                } else {
                                    CustomToast.showToast("请打开拍照权限");
                                }
                            });
                    bottomPopupOption.dismiss();
                    break;
                default:
                    break;
            }
        });
    }


    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter(this);
    }

    @Override
    public void loadComplete() {
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2 is the gallery, 3 the camera, 5 the edit and pick-head screens, and
        // UCrop.REQUEST_CROP the cropper. Both image sources end in the crop branch.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        CameraUtils.startCropActivity(data.getData(), this);
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    File imgUrl = CameraUtils.getInstance().getImgUrl();
                    // The camera file is turned into a content URI under this app's FileProvider
                    // authority before it is handed to the cropper.
                    Uri selectedUri = FileProvider.getUriForFile(this, "com.zalnoro.livesocial.fileprovider", imgUrl);
                    if (selectedUri != null) {
                        CameraUtils.startCropActivity(selectedUri, this);
                    }
                }
                break;
            case 5:
                // Result code 10 comes from PickHeadImageActivity with the chosen image. Row 0
                // shows it, and modifyUser saves its URL.
                if (resultCode == 10) {
                    HeadImageBean bean = data.getParcelableExtra("image");
                    mList.get(0).setShowHeadImage(bean);
                    mAdapter.notifyDataSetChanged();
                    mPresenter.modifyUser(bean.getImageUrl());
                } else if (resultCode == 20) {
                    //修改个人信息
                    EventBus.getDefault().post(new UserEditEvent());
                    // Result code 20 carries the edited row and its index, and the row replaces
                    // whatever sits at that index. With no position extra the index defaults to 0,
                    // the head-picture row.
                    PersonMultipleBean bean = data.getParcelableExtra("data");
                    int position = data.getIntExtra("position", 0);
                    mList.set(position, bean);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            //裁剪之后返回
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // Upload is attempted only when checkNetWork passes and UCrop returned an
                    // output URI.
                    if (checkNetWork()) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            //上传到图库
                            showProgress();
                            // The string the upload returns in loadSuccess is passed unchanged to
                            // uploadIcon.
                            RetrofitService.getInstance().uploadFile("file/fileUpload.do", new File(resultUri.getPath()), new BaseObserver() {
                                @Override
                                public void loadSuccess(String code, String msg, String result) {
                                    hideProgress();
                                    //添加头像
                                    mPresenter.uploadIcon(result);
                                }
                            });

                        }
                    }
                } else {
                    CustomToast.showToast("截图失败");
                }
                break;
        }

    }

    @Override
    public void getHeadImage(List<HeadImageBean> heads) {
        PersonMultipleBean headlist = new PersonMultipleBean(PersonMultipleBean.HEAD_PIC_LIST, "头像照片", "", true);
        // Copied into an ArrayList because the row stores that type and later hands it to a Bundle
        // with putParcelableArrayList.
        ArrayList<HeadImageBean> arrayList = new ArrayList<>(heads);
        headlist.setHeadImageBeans(arrayList);
        if (mList.size() > 1) {
            mList.add(1, headlist);
            mList.remove(2);
        } else {
            mList.add(headlist);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getUserImage(List<HeadImageBean> images) {
        PersonMultipleBean imageBean = new PersonMultipleBean(PersonMultipleBean.IMG, "我的照片");
        ArrayList<HeadImageBean> arrayList = new ArrayList<>(images);
        imageBean.setHeadImageBeans(arrayList);
        if (mList.size() > 2) {
            mList.add(2, imageBean);
            mList.remove(3);
        } else {
            mList.add(imageBean);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadAllImageComplete() {
        // Runs after each full image load (addIconSuccess starts a new one); the info rows are
        // appended after the head image and the two photo rows only once.
        if (mList.size() <= 3) initData();
    }

    @Override
    public void addIconSuccess(String msg, String userIcon) {
        CustomToast.showToast(msg);
        // Row 0's image is changed in place without its own notify call; the list is redrawn by a
        // later notifyDataSetChanged.
        mList.get(0).getShowHeadImage().setImageUrl(userIcon);
        mPresenter.getImageByUserId(1);
    }

    /**
     * Appends the info rows after the three image rows; only rows whose last argument is true show
     * the arrow that item taps require. Gender 1 shows 男 and any other value shows 女. Marital
     * status is used as an index into Constant.marryStatus.
     */
    private void initData() {
        mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD, "个人信息"));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "昵称", mUserBean.getNickName(), true));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "性别", (mUserBean.getGender() == 1) ? "男" : "女", false));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "年龄", mUserBean.getAge() + "", false));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "星座", mUserBean.getConstellation(), false));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "个性签名", mUserBean.getSignature(), true));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "家乡", mUserBean.getNativePlace(), true));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "居住地", mUserBean.getAddress(), true));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "行业", mUserBean.getIndustry(), true));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "职业", mUserBean.getJob(), true));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "婚姻状态", Constant.marryStatus[mUserBean.getMaritaStatus()], true));

        // The certification section appears only when at least one authentication exists, and only
        // the first one is shown, with all its rows read-only.
        List<AuthenticationBean> auths = UserManager.getInstance().getAuthentications();
        if (auths != null && auths.size() > 0) {
            final AuthenticationBean authenticationBean = auths.get(0);
            mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD, "认证信息"));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "出生日期", authenticationBean.getBirthdate(), false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "毕业院校", authenticationBean.getSchool(), false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "学历", authenticationBean.getDegree(), false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM, "专业", authenticationBean.getProfessional(), false));
        }

        // The header carries the tap and the INFO_DESC row below it is read-only. An empty profile
        // still gets a row with empty text, so the header's position + 1 lookup finds it.
        mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD, "个人简介", "", true));
        if (!TextUtils.isEmpty(mUserBean.getPersonalProfile())) {
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_DESC, "个人简介", mUserBean.getPersonalProfile(), false));
        } else {
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_DESC, "个人简介", "", false));
        }
        mAdapter.notifyDataSetChanged();
    }

    //修改行业
    @Subscribe
    public void industryEvent(IndustryEvent event) {
        // Only the first selected entry is used. A null or empty list leaves both the row and the
        // server untouched.
        if (event.list != null && event.list.size() > 0) {
            selectIndustryBean = event.list.get(0);
            mList.get(checkedPos).setItemName(selectIndustryBean.getName());
            mAdapter.notifyItemChanged(checkedPos);
            HashMap<String, Object> map = new HashMap<>();
            map.put("industry", selectIndustryBean.getName());
            mPresenter.modifyUser(map);
        }
    }

    //修改职业
    @Subscribe
    public void jobEvent(JobEvent event) {
        // Same steps as industryEvent, but the name is written to the job field.
        if (event.list != null && event.list.size() > 0) {
            selectJobBean = event.list.get(0);
            mList.get(checkedPos).setItemName(selectJobBean.getName());
            mAdapter.notifyItemChanged(checkedPos);
            HashMap<String, Object> map = new HashMap<>();
            map.put("job", selectJobBean.getName());
            mPresenter.modifyUser(map);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches the activity while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
