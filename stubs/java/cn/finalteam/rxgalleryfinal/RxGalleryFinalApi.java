// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): a small stand-in, not the library.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

/**
 * Picks images with the system's picker (through PickImageActivity) and hands them, as files,
 * to the registered result: the images given to selected() first, then the new ones, at most
 * MAX_SIZE. Picked content is copied into the folder set by setImgSaveRxSDCard (or the cache).
 */
public class RxGalleryFinalApi {
    /** setType kind: images, the only kind the stand-in picks. */
    public static final int TYPE_IMAGE = 801;
    /** setType modes. */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int MAX_SIZE = 9;

    private static String imgSaveDir;
    /** The pick in progress, read by PickImageActivity. */
    static RxGalleryFinalApi pending;

    private final Activity activity;
    private final List<MediaBean> selected = new ArrayList<>();
    boolean multiple = true;
    private RxBusResultDisposable<ImageMultipleResultEvent> resultEvent;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
    }

    public static void setImgSaveRxSDCard(String path) {
        imgSaveDir = path;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /** Images already chosen; they stay in the result. */
    public RxGalleryFinalApi selected(List<MediaBean> list) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        return this;
    }

    public RxGalleryFinalApi setType(int type, int mode) {
        multiple = mode == MODE_MULTIPLE;
        return this;
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> event) {
        resultEvent = event;
        return this;
    }

    public void open() {
        pending = this;
        activity.startActivity(new Intent(activity, PickImageActivity.class));
    }

    /** Turns the picker's answer into files and hands the result on. */
    void deliver(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaBean> result = new ArrayList<>(selected);
        for (Uri uri : uris) {
            if (result.size() >= MAX_SIZE) {
                Toast.makeText(context, "最多选择" + MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            String path = toFile(context, uri);
            boolean known = path == null;
            for (MediaBean bean : result) {
                known |= path != null && path.equals(bean.getOriginalPath());
            }
            if (!known) {
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                result.add(bean);
            }
        }
        if (resultEvent != null && !resultEvent.isDisposed()) {
            resultEvent.onNext(new ImageMultipleResultEvent(result));
        }
    }

    /** The file of a file Uri; other content is copied, under a name fixed by its Uri. */
    private static String toFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(saveDir(context), "IMG_" + Integer.toHexString(uri.toString().hashCode())
                + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File saveDir(Context context) {
        if (imgSaveDir != null) {
            File dir = new File(imgSaveDir);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
        }
        File dir = new File(context.getCacheDir(), "gallery");
        dir.mkdirs();
        return dir;
    }
}
