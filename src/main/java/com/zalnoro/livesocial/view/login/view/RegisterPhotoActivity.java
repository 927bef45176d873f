/*
 * Lets the user pick a profile photo from the camera or the gallery, crops it to a square with
 * UCrop, previews it, and uploads it to file/fileUpload.do, handing the server's result back to
 * the caller under "url". takePic and openGallery first check a permission; if it is not yet
 * granted, onRequestPermissionsResult resumes the same action under request code 103 or 101.
 * onActivityResult sends camera and gallery results into startCropActivity, and a successful crop
 * sets uriPath. save only uploads once uriPath holds a path.
 */
package com.zalnoro.livesocial.view.login.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.utils.PermissionCheckUtils;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.CameraUtils;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 类概述：注册头像
 */

public class RegisterPhotoActivity extends BaseMvpActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult next to
     * UCrop.REQUEST_CROP, so they must not equal that value.
     */
    public static final int RESULT_FROM_CAMERA = 53;
    public static final int RESULT_FROM_GALLERY = 54;
    @BindView(R.id.iv_head)
    ImageView ivPhoto;

    /**
     * File path of the cropped image; it stays empty until a crop succeeds, which makes save() ask
     * the user to pick a photo.
     */
    private String uriPath;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "";
        mOptions.titleLeftId = R.mipmap.icon_back_white;
        mOptions.titleColorId = R.color.transparent;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register_photo;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_save)
    void save() {
        if (TextUtils.isEmpty(uriPath)) {
            CustomToast.showToast("请选择照片");
        } else {
            // The cropped file itself is uploaded, not the original camera or gallery image.
            File file = new File(uriPath);
            RetrofitService.getInstance().uploadFile("file/fileUpload.do", file,
                    new BaseObserver() {
                        @Override
                        public void loadSuccess(String code, String msg, String result) {
                            // Only an OK code returns to the caller; for any other code this
                            // callback leaves the screen open and shows nothing.
                            if (!TextUtils.isEmpty(code) && code.equals(RetrofitClient.CODE_OK)) {
                                CustomToast.showToast(msg);
                                Intent intent = new Intent();
                                // The server's result string is passed back unchanged as the
                                // caller's "url" extra, with RESULT_OK.
                                intent.putExtra("url", result);
                                RegisterPhotoActivity.this.setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_take_photo)
    void takePic() {
        // On a device with no camera the tap does nothing. When the check returns false, the
        // camera is started later from onRequestPermissionsResult, whose case 103 must match the
        // code passed here.
        if (this.hasCamera()) {
            boolean perCamera = PermissionCheckUtils.checkCameraPermission(this, "", 103);
            if (perCamera) {
                CameraUtils.getInstance().startCameraForResult(this, RESULT_FROM_CAMERA);
            }
        }
    }

    @OnClick(R.id.tv_open_gallery)
    void openGallery() {
        // As with the camera, a false result defers opening the picker to
        // onRequestPermissionsResult case 101.
        boolean perStorage = PermissionCheckUtils.checkReadExternalPermission(this, "", 101);
        if (perStorage) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            //调用系统的相册
            startActivityForResult(intent, RESULT_FROM_GALLERY);
        }
    }

    private boolean hasCamera() {
        PackageManager pm = this.getPackageManager();
        // Either a back or a front camera is enough.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103:
                // An empty grantResults array, as from an interrupted request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CameraUtils.getInstance().startCameraForResult(this, RESULT_FROM_CAMERA);
                } else {
                    CustomToast.showToast("请开启照相权限");
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    //调用系统的相册
                    startActivityForResult(intent, RESULT_FROM_GALLERY);
                } else {
                    CustomToast.showToast("请开启文件读取权限");
                }
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_FROM_CAMERA:
                // The photo path is read back from CameraUtils, so it must be the same instance
                // that started the camera.
                if (resultCode == RESULT_OK) {
                    File imgUrl = CameraUtils.getInstance().getImgUrl();
                    Uri selectedUri = Uri.fromFile(imgUrl);
                    if (selectedUri != null) {
                        startCropActivity(selectedUri);
                    }
                }
                break;
            case RESULT_FROM_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The picker returns a content Uri, which UCrop takes directly as its
                        // source.
                        startCropActivity(data.getData());
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // Without a network the crop result is dropped and uriPath keeps its previous
                    // value; the early return skips the preview.
                    if (!checkNetWork()) {
                        Toast.makeText(this, R.string.internet_no_connect, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // UCrop reports the destination Uri given in startCropActivity; its path is
                    // what save() later opens as a File.
                    Uri resultUri = UCrop.getOutput(data);
                    uriPath = resultUri.getPath();
                    GlideUtils.loadImageView(uriPath, ivPhoto);

                } else {
                    Toast.makeText(this, "截图失败", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void startCropActivity(@NonNull Uri uri) {
        // The crop output is written to the file CameraUtils provides, not to the source image.
        File imgUrl = CameraUtils.getInstance().getHeadImgUrl();
        Uri mDestinationUri = Uri.fromFile(imgUrl);

        UCrop uCrop = UCrop.of(uri, mDestinationUri);

        // Output is square and capped at 1000 by 1000 pixels, so a 3000 by 2000 photo cropped to a
        // square comes back at most 1000 by 1000.
        uCrop = uCrop.withAspectRatio(1, 1).withMaxResultSize(1000, 1000);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 100 keeps compression loss to a minimum before upload.
        options.setCompressionQuality(100);
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        // Zero rows and columns hide the crop grid lines.
        options.setCropGridColumnCount(0);
        options.setCropGridRowCount(0);
        options.setToolbarTitle("选取");
        options.setAllowedGestures(1, 0, 1);
        // With the bottom controls hidden, the user cannot switch aspect ratio, so the 1:1 crop
        // holds.
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        uCrop.start(this);
    }
}
