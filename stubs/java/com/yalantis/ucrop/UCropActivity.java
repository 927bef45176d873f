// Stand-in for uCrop (com.yalantis.ucrop): a small stand-in, not the library.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnoro.livesocial.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops at once (centre of the source at the asked aspect ratio, scaled down to the max size) and
 * shows the result under a toolbar; 确定 writes it to the destination and returns RESULT_OK with
 * its Uri, 取消 or back returns RESULT_CANCELED.
 */
public class UCropActivity extends Activity {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        int toolbarColor = extras.getInt(UCrop.Options.TOOLBAR_COLOR, 0xFF000000);
        findViewById(R.id.ucrop_toolbar).setBackgroundColor(toolbarColor);
        ((TextView) findViewById(R.id.ucrop_title)).setText(extras.getString(UCrop.Options.TOOLBAR_TITLE, ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt(UCrop.Options.STATUS_BAR_COLOR, toolbarColor));
        }
        try {
            cropped = crop((Uri) extras.getParcelable(UCrop.EXTRA_INPUT_URI),
                    extras.getFloat(UCrop.EXTRA_ASPECT_X), extras.getFloat(UCrop.EXTRA_ASPECT_Y),
                    extras.getInt(UCrop.EXTRA_MAX_WIDTH), extras.getInt(UCrop.EXTRA_MAX_HEIGHT));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (cropped == null) {
            // A failed read ends here with RESULT_CANCELED and no error extra in this stub, unlike
            // uCrop, which returns UCrop.RESULT_ERROR with the Throwable under UCrop.EXTRA_ERROR.
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ucrop_image)).setImageBitmap(cropped);
        findViewById(R.id.ucrop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.ucrop_done).setOnClickListener(v -> save(extras));
    }

    private void save(Bundle extras) {
        Uri destination = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                extras.getString(UCrop.Options.COMPRESSION_FORMAT, Bitmap.CompressFormat.JPEG.name()));
        try (OutputStream out = openOutput(destination)) {
            cropped.compress(format, extras.getInt(UCrop.Options.COMPRESSION_QUALITY, 90), out);
            // Only the output Uri is returned here, unlike uCrop, which also puts the crop aspect
            // ratio, image width and height and offsets into the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            // A failed write falls through to finish() with RESULT_CANCELED in this stub, unlike
            // uCrop, which reports UCrop.RESULT_ERROR.
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /** Width and height of the largest centred part of w x h with the aspect ratio x:y (0 = any). */
    private static int[] aspect(int w, int h, float x, float y) {
        if (x <= 0 || y <= 0) {
            return new int[]{w, h};
        }
        return w * y > h * x ? new int[]{Math.round(h * x / y), h} : new int[]{w, Math.round(w * y / x)};
    }

    private Bitmap crop(Uri source, float x, float y, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Decode at the smallest power-of-two reduction that still covers the max size.
        int[] part = aspect(options.outWidth, options.outHeight, x, y);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0 && part[0] / (options.inSampleSize * 2) >= maxWidth
                && part[1] / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        part = aspect(bitmap.getWidth(), bitmap.getHeight(), x, y);
        float scale = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1, Math.min((float) maxWidth / part[0], (float) maxHeight / part[1]));
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - part[0]) / 2,
                (bitmap.getHeight() - part[1]) / 2, part[0], part[1], matrix, true);
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new FileOutputStream(file);
        }
        return getContentResolver().openOutputStream(uri);
    }
}
