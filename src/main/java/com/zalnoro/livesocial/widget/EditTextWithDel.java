/*
 * Text field that keeps a clear icon in its right compound drawable slot. setDrawable decides
 * whether the icon is shown from focus and text length. It runs at construction, after every text
 * change and on every focus change. onTouchEvent treats a finger lifted over the icon's area as a
 * clear request. Clearing triggers the text watcher, which hides the icon again.
 */
package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalnoro.livesocial.R;

/**
 * EditText with a clear icon at the right edge, shown while the field has focus and text; tapping
 * the icon empties the field.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The icon is loaded once per view and reused on every show.
        mDelDrawable = getResources().getDrawable(R.mipmap.ic_clear);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        // The view is not yet focused during construction, so this first call leaves the right
        // slot empty.
        setDrawable();
    }

    /**
     * The left, top and bottom drawables are kept as they are; only the right slot is set to the
     * clear icon or to null, so a right drawable set in XML is replaced.
     */
    private void setDrawable() {
        boolean show = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], show ? mDelDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon even when text remains, and gaining focus with text shows
        // it.
        setDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the icon clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDelDrawable.getIntrinsicWidth()) {
            // The empty text fires afterTextChanged, which hides the icon. Returning true keeps
            // this tap from also being handled as an ordinary text tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
