/*
 * Adds a show/hide toggle icon to an AppCompatEditText password field. The view's selected state
 * serves as the visibility flag. setDrawable reads it to pick the right-side icon and to switch
 * between visible-password and password input types, and onTouchEvent flips it when a tap lands on
 * the icon area. switchType(false) turns the toggle off and makes the field numeric.
 */
package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zalnoro.livesocial.R;

public class EditTextWithVisibility extends AppCompatEditText {

    private static final String TAG = "EditTextWithDel";
    private Context mContext;

    private Drawable ivVisible;
    private Drawable ivInVisible;
    /**
     * When false, touches skip the icon check and no icon is drawn; only switchType changes it.
     */
    private boolean mShow = true;

    public EditTextWithVisibility(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithVisibility(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditTextWithVisibility(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        ivVisible = mContext.getResources().getDrawable(R.mipmap.ic_visible);
        ivInVisible = mContext.getResources().getDrawable(R.mipmap.ic_invisible);
        setDrawable();
    }

    private void setDrawable() {
        if (isSelected()) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ivVisible, null);
            this.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can move the cursor, so it is placed after the last
            // character again.
            this.setSelection(getText().toString().length());
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ivInVisible, null);
            this.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.setSelection(getText().toString().length());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mShow) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Log.e(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The hit area is the rightmost 50 pixels of the visible rect, compared with raw touch
            // coordinates. For a rect ending at x = 700, taps from x = 650 to 700 within its
            // height toggle the state.
            rect.left = rect.right - 50;
            if (rect.contains(eventX, eventY)) {
                setSelected(!isSelected());
                setDrawable();
            }
        }
        // The event still reaches the base class, so cursor placement and focus work as usual even
        // on an icon tap.
        return super.onTouchEvent(event);
    }

    public void switchType(boolean show) {
        mShow = show;
        if (show) {
            setDrawable();
        } else {
            this.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
