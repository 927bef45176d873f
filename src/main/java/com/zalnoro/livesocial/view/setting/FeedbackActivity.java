/*
 * Collects a feedback message of text plus up to three cropped images and posts it to the server.
 * Tapping an image slot asks for storage permission, opens the system content picker, then sends
 * the chosen picture through a square UCrop step. onActivityResult routes each returning request
 * code to the next stage. Each cropped file is uploaded on its own: the server's returned string
 * is kept in photoList while showImage fills the next slot. Submitting joins those stored strings
 * with commas and sends them with the user id and the typed content.
 */
package com.zalnoro.livesocial.view.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.CameraUtils;
import com.zalnoro.livesocial.util.Converter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * 反馈留言
 */
public class FeedbackActivity extends BaseMvpActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_feedback01)
    ImageView ivFeedBack01;
    @BindView(R.id.iv_feedback02)
    ImageView ivFeedBack02;
    @BindView(R.id.iv_feedback03)
    ImageView ivFeedBack03;
    @BindView(R.id.tv_count_image)
    TextView tvCountImage;

    /**
     * Number of slots already filled by showImage; it picks which ImageView gets the next picture
     * and drives the "n/3" label.
     */
    private int imageCount;
    private int textCount;
    /**
     * Server results of successful uploads, in upload order; commit sends them as one comma-joined
     * value.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    /**
     * Shows a right-hand title text in the primary color; submission itself is wired through the
     * tv_right click handler commit.
     */
    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "反馈留言";
        mOptions.rightTextStr = "提交";
        mOptions.showRightText = true;
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the change arguments, so the counter shows the
                // full length after every edit, e.g. 12 characters gives "12/150".
                String content = etContent.getText().toString();
                tvCount.setText(content.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * No presenter is created; this screen makes its network calls directly in the activity.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Called from the upload and submit callbacks to hide the progress indicator.
     */
    @Override
    public void loadComplete() {
        hideProgress();
    }

    /**
     * All three slots share this handler; showImage makes a filled slot unclickable, so only an
     * empty slot reopens the picker.
     */
    @OnClick({R.id.iv_feedback01, R.id.iv_feedback02, R.id.iv_feedback03})
    void selectImage() {
        RxPermissions rxPermissions = new RxPermissions(this);

        // The picker is started only after READ_EXTERNAL_STORAGE is granted; on refusal only a
        // toast is shown.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // 0x36 is the request code matched by the picker branch in
                        // onActivityResult.
                        startActivityForResult(intent, 0x36);
                    } else {
                        CustomToast.showToast("请打开存储权限，才可以访问您的图片");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides the next step: a picked or captured image goes to the cropper,
        // and the cropper's result is uploaded.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // Request code 2 takes the file whose location CameraUtils holds rather than
                    // anything in the returned intent.
                    File imgUrl = CameraUtils.getInstance().getImgUrl();
                    Uri selectedUri = Uri.fromFile(imgUrl);
                    if (selectedUri != null) {
                        startCropActivity(selectedUri);
                    }
                }
                break;
            case 0x36:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen content Uri through data; a null intent or Uri
                    // leaves the screen unchanged.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            startCropActivity(data.getData());
                        }
                    }
                }
                break;
            // UCrop delivers its result under UCrop.REQUEST_CROP after startCropActivity launches
            // it.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // Without a network the upload is skipped and the cropped image is not shown.
                    if (!checkNetWork()) {
                        Toast.makeText(this, R.string.internet_no_connect, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //结果-图片url
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        String path = resultUri.getPath();
                        //上传图片
                        RetrofitService.getInstance().uploadFile("file/fileUpload.do", new File(path), new BaseObserver() {
                            @Override
                            public void loadSuccess(String code, String msg, String result) {
                                FeedbackActivity.this.loadComplete();

                                // Only on the OK code is the server result stored and the local
                                // cropped path shown, keeping photoList and the filled slots in
                                // step; otherwise the server message is toasted.
                                if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                                    photoList.add(result);
                                    showImage(path);
                                } else {
                                    CustomToast.showToast(msg);
                                }
                            }
                        });
                    }
                } else {
                    //错误
                    Toast.makeText(this, "截图失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Fills the slot chosen by imageCount and reveals the next one. With imageCount 0 the picture
     * goes to slot one and slot two appears. At 2 the third slot gets it and no further slot
     * exists.
     */
    private void showImage(String url) {
        if (imageCount == 0) {
            GlideUtils.loadImageView(url, ivFeedBack01);
            ivFeedBack02.setVisibility(View.VISIBLE);
            ivFeedBack01.setClickable(false);
        } else if (imageCount == 1) {
            GlideUtils.loadImageView(url, ivFeedBack02);
            ivFeedBack03.setVisibility(View.VISIBLE);
            ivFeedBack02.setClickable(false);
        } else if (imageCount == 2) {
            GlideUtils.loadImageView(url, ivFeedBack03);
            ivFeedBack03.setClickable(false);
        }
        // Counts this image, so after the first successful upload the label reads "1/3".
        imageCount++;
        tvCountImage.setText(imageCount + "/3");
    }

    @OnClick({R.id.tv_right})
    void commit() {
        // An empty field stops submission with a toast; otherwise the content, the user id and any
        // uploaded images are sent.
        if (TextUtils.isEmpty(etContent.getText())) {
            CustomToast.showToast("请输入反馈信息");
        } else {
            RequestParameter parameter = new RequestParameter();
            parameter.userId = UserManager.getInstance().getUserId();
            parameter.content = etContent.getText().toString();
            // image is set only when at least one upload succeeded, which also keeps convertPhoto
            // away from an empty list.
            if (photoList.size() > 0) {
                parameter.image = convertPhoto();
            }

            showProgress();
            // The server message is toasted in every case, and the screen closes only on the OK
            // code.
            RetrofitService.getInstance().getZRSJData("feedback/addFeedback.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                @Override
                public void loadSuccess(String code, String msg, String result) {
                    FeedbackActivity.this.loadComplete();
                    CustomToast.showToast(msg);
                    if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Joins entries with commas and drops the trailing one, e.g. ["a","b"] builds "a,b," and
     * returns "a,b".
     */
    private String convertPhoto() {
        StringBuilder builder = new StringBuilder();
        for (String p : photoList) {
            builder.append(p).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * 打开裁剪工具
     * @param uri 图片Uri路径
     */
    private void startCropActivity(@NonNull Uri uri) {

        // The crop is written to the file given by CameraUtils.getHeadImgUrl; the upload branch
        // later reads that path back through UCrop.getOutput.
        File imgUrl = CameraUtils.getInstance().getHeadImgUrl();
        Uri mDestinationUri = Uri.fromFile(imgUrl);

        UCrop uCrop = UCrop.of(uri, mDestinationUri);
        //设置裁剪比例和最大尺寸
        uCrop = uCrop.withAspectRatio(1, 1).withMaxResultSize(1000, 1000);
        // These options make the crop screen output JPEG at full quality, with a black bar, no
        // grid lines and no bottom controls.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setCropGridColumnCount(0);
        options.setCropGridRowCount(0);
        options.setToolbarTitle("选取");
        options.setAllowedGestures(1, 0, 1);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        // Launches the cropper for a result that comes back to onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(FeedbackActivity.this);
    }
}
