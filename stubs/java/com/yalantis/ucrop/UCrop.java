// Stand-in for uCrop (com.yalantis.ucrop): a small stand-in, not the library.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts UCropActivity, which crops the source image to the aspect ratio (centred), scales it
 * down to the max size and writes it to the destination; the result comes back to
 * onActivityResult under REQUEST_CROP, its Uri from getOutput.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";
    static final String EXTRA_ASPECT_X = "ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "ucrop.AspectRatioY";
    static final String EXTRA_MAX_WIDTH = "ucrop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "ucrop.MaxSizeY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_WIDTH, width);
        extras.putInt(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    /** The written image's Uri from a RESULT_OK answer, else null. */
    public static Uri getOutput(Intent result) {
        // A null intent gives null in this stub, unlike uCrop, which throws on a null intent.
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Output format and the look of the crop screen. The stand-in has no crop frame, gestures or
     * bottom controls: grid, gesture and bottom-control settings are kept but change nothing.
     */
    public static class Options {
        static final String COMPRESSION_FORMAT = "ucrop.CompressionFormatName";
        static final String COMPRESSION_QUALITY = "ucrop.CompressionQuality";
        static final String TOOLBAR_COLOR = "ucrop.ToolbarColor";
        static final String STATUS_BAR_COLOR = "ucrop.StatusBarColor";
        static final String TOOLBAR_TITLE = "ucrop.UcropToolbarTitleText";
        static final String GRID_COLUMNS = "ucrop.CropGridColumnCount";
        static final String GRID_ROWS = "ucrop.CropGridRowCount";
        static final String ALLOWED_GESTURES = "ucrop.AllowedGestures";
        static final String HIDE_BOTTOM_CONTROLS = "ucrop.HideBottomControls";

        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(COMPRESSION_FORMAT, format.name());
        }

        /** 0–100. */
        public void setCompressionQuality(int quality) {
            bundle.putInt(COMPRESSION_QUALITY, quality);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setToolbarTitle(String title) {
            bundle.putString(TOOLBAR_TITLE, title);
        }

        public void setCropGridColumnCount(int count) {
            bundle.putInt(GRID_COLUMNS, count);
        }

        public void setCropGridRowCount(int count) {
            bundle.putInt(GRID_ROWS, count);
        }

        /** Gestures allowed on the scale, rotate and aspect-ratio tabs. */
        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            bundle.putIntArray(ALLOWED_GESTURES, new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM_CONTROLS, hide);
        }
    }
}
