/*
 * Manages the two image files used by the photo flow and the intents that fill them.
 * startCameraForResult() asks the system camera to write into the camera file. startCropActivity()
 * sends an image to uCrop, which writes a square JPEG into the head file. Both files sit in fixed
 * subfolders of the app's external files directory, or of internal storage when that is
 * unavailable, so each new photo or crop overwrites the last. The paths come from MyApplication,
 * so the application must already be created.
 */
package com.zalnoro.livesocial.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.Constant;

import java.io.File;

/**
 * 拍照与裁剪：照片存到 cameras/camera.jpg，裁剪结果存到 head/head.jpg（应用外部文件目录下）
 */
public class CameraUtils {

    private static final String AUTHORITY = "com.zalnoro.livesocial.fileprovider";
    private static CameraUtils instance;

    /**
     * Created lazily on first call; the class holds no state besides this instance.
     */
    public static CameraUtils getInstance() {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    /**
     * 打开系统相机，照片写入 getImgUrl()
     */
    public void startCameraForResult(Activity activity, int requestCode) {
        File file = getImgUrl();
        // Removes the previous photo so an old file is not left in place if the capture is
        // cancelled.
        file.delete();
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照保存的文件
     */
    public File getImgUrl() {
        return getFile(Constant.CAMERA_PATH, "camera.jpg");
    }

    /**
     * 裁剪后头像保存的文件，每次裁剪覆盖上一次
     */
    public File getHeadImgUrl() {
        return getFile(Constant.HEAD_PATH, "head.jpg");
    }

    private File getFile(String dirName, String fileName) {
        Context context = MyApplication.getInstances();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        // mkdirs() creates any missing folders; the returned file itself is not created.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * 裁剪为 1:1、最大 1000x1000 的 JPEG，写入 getHeadImgUrl()，结果回到 UCrop.REQUEST_CROP
     */
    public static void startCropActivity(Uri uri, Activity activity) {
        // uCrop writes the result inside this app, so a plain file URI serves as the destination.
        Uri destination = Uri.fromFile(getInstance().getHeadImgUrl());
        UCrop uCrop = UCrop.of(uri, destination).withAspectRatio(1, 1).withMaxResultSize(1000, 1000);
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
        uCrop.start(activity);
    }
}
