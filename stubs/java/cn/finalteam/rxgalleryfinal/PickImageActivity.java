// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): a small stand-in, not the library.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Headless: opens the system's image picker for the pending RxGalleryFinalApi, hands it the
 * answer and closes.
 */
public class PickImageActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        RxGalleryFinalApi api = RxGalleryFinalApi.pending;
        if (api == null || api.multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            RxGalleryFinalApi.pending = null;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RxGalleryFinalApi api = RxGalleryFinalApi.pending;
        RxGalleryFinalApi.pending = null;
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && api != null) {
            api.deliver(this, data);
        }
        finish();
    }
}
