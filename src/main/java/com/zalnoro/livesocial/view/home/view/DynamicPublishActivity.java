/*
 * Lets the user write a post with text and images and sends it to topic/addTopic.do. openPicker
 * opens a gallery picker. Each picked image is compressed with Luban on a worker thread and
 * uploaded, and once every upload has succeeded, the returned URLs go into photoList in pick
 * order. publish joins photoList with commas into imageUrl and closes the screen when the server
 * answers OK. remove drops a URL by its position.
 */
package com.zalnoro.livesocial.view.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.util.FileUtil;
import com.zalnoro.livesocial.view.home.adapter.DynamicImgAdapter;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;

public class DynamicPublishActivity extends BaseMvpActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Holds the upload URLs; it stays empty until every upload of the current pick has answered
     * OK, so a post made before then carries text only.
     */
    private List<String> photoList = new ArrayList<>();
    private DynamicImgAdapter adapter;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "发布动态";
        mOptions.titleLeftId = R.mipmap.icon_back_black;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "发布";
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    protected void initViews() {
        // The picked images are shown in a grid of four columns.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        adapter = new DynamicImgAdapter(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The title bar's right text is the send button.
        mTextRight.setOnClickListener(v -> publish());
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    /**
     * selected is passed to the picker so that images already chosen are preselected.
     */
    public void openPicker(List<MediaBean> selected) {
        RxGalleryFinalApi.setImgSaveRxSDCard(FileUtil.getSDPath() + File.separator + "lky");
        RxGalleryFinalApi.getInstance(this)
                .selected(selected)
                .setType(801, 2)
                .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        if (adapter == null || imageMultipleResultEvent == null) {
                            return;
                        }
                        // Every new pick replaces the previous URLs entirely, and the adapter
                        // shows the newly picked list.
                        photoList.clear();
                        final List<MediaBean> list = imageMultipleResultEvent.getResult();
                        adapter.setData(list);
                        // compress and upload each selected image
                        mRecyclerView.postDelayed(() -> {
                            showProgress();
                            // Each upload fills its own slot, so the URLs keep the picked order.
                            final String[] urls = new String[list.size()];
                            // Compressing reads and writes whole images, so it runs off the
                            // main thread; the uploads answer on the main thread.
                            new Thread(() -> {
                                for (int i = 0; i < list.size(); i++) {
                                    final int index = i;
                                    // A failure affects only its own image; the loop goes on to
                                    // compress and upload the rest.
                                    try {
                                        File file = Luban.with(DynamicPublishActivity.this)
                                                .load(new File(list.get(i).getOriginalPath()))
                                                .get();
                                        RetrofitService.getInstance().uploadFile("file/fileUpload.do", file, new BaseObserver() {
                                            @Override
                                            public void loadSuccess(String code, String msg, String result) {
                                                if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                                                    // The progress is hidden once every upload has
                                                    // answered; photoList then gets all the URLs.
                                                    urls[index] = result;
                                                    // For example, with three images, replies for slots
                                                    // 0 and 2 leave slot 1 null, so nothing is added
                                                    // until the third reply arrives.
                                                    if (!Arrays.asList(urls).contains(null)) {
                                                        photoList.addAll(Arrays.asList(urls));
                                                        DynamicPublishActivity.this.loadComplete();
                                                    }
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // An image that cannot be read stops the wait for the
                                        // uploads: the user is told to pick again.
                                        runOnUiThread(() -> {
                                            CustomToast.showToast("图片处理失败，请重新选择");
                                            loadComplete();
                                        });
                                    }
                                }
                            }).start();
                        }, 500);
                    }
                })
                .open();
    }

    private void publish() {
        // A post needs either text or at least one uploaded URL.
        if (photoList.size() == 0 && TextUtils.isEmpty(etContent.getText())) {
            CustomToast.showToast("请输入内容");
            return;
        }
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserBean().getUserId();
        parameter.content = etContent.getText().toString();
        if (photoList.size() > 0) {
            parameter.imageUrl = convertPhoto();
        }
        RetrofitService.getInstance().getZRSJData("topic/addTopic.do", Converter.toMap(parameter))
                .compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // The server's message is shown whatever the code, and the screen closes only on
                // OK.
                CustomToast.showToast(msg);
                if (RetrofitClient.CODE_OK.equals(code)) {
                    finish();
                }
            }
        });
    }

    /**
     * Requires a non-empty photoList, which publish checks: for example, a and b build "a,b," and
     * the trailing comma is cut to give "a,b".
     */
    private String convertPhoto() {
        StringBuilder builder = new StringBuilder();
        for (String s : photoList
                ) {
            builder.append(s).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A position past the end is ignored, for example while photoList is still empty during
     * uploads.
     */
    public void remove(int position) {
        if (photoList.size() > position) {
            photoList.remove(position);
        }
    }
}
