/*
 * Loads an image from a URL or file path into an ImageView with Glide, in three forms: plain, with
 * an error image, or with one image serving as both placeholder and error. All three build the
 * request from the application context, not from the view's screen.
 */
package com.pelvalia.android.wxtlib.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载（网络地址或本地路径），请求跟随 app 的生命周期，界面已销毁时也不会出错
 */
public class GlideUtils {

    /**
     * 本地文件（如每次裁剪都覆盖的同一个文件）不走缓存，显示文件现在的内容
     */
    public static void loadImageView(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // Caching is turned off only for a path that names an existing regular file. URLs, null
        // and missing files keep Glide's default memory and disk caching.
        if (path != null && new File(path).isFile()) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(path).apply(options).into(imageView);
    }

    /**
     * 加载失败或地址为空时显示 errorRes
     */
    public static void loadImageViewErr(String path, ImageView imageView, @DrawableRes int errorRes) {
        // Default caching applies here, whatever the path points to.
        Glide.with(imageView.getContext().getApplicationContext()).load(path)
                .apply(new RequestOptions().error(errorRes))
                .into(imageView);
    }

    /**
     * 加载中、失败或地址为空时都显示 placeholderRes
     */
    public static void loadImageViewPlaceholder(String path, ImageView imageView, @DrawableRes int placeholderRes) {
        Glide.with(imageView.getContext().getApplicationContext()).load(path)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
