/*
 * Builds a centred row of six 40 dp boxes and lays a full-size EditText over them. The EditText
 * has transparent text, no background and no cursor, so it takes focus and keyboard input while
 * only the boxes show digits. A TextWatcher copies the typed text into the boxes through showCode.
 * It calls the listener when the length reaches six.
 */
package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

/**
 * Row of boxes for the SMS code, one digit each. A transparent EditText over the boxes takes the
 * input; when every box is filled the listener gets the whole code.
 */
public class VerificationCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private EditText mEditText;
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each box is 40 dp plus 5 dp of margin on each side, so the six boxes together span 300
        // dp.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(getResources().getColor(R.color.color_232f43));
            box.setBackgroundResource(R.drawable.bg_verification_code_box);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter caps the input at six characters, so the watcher never sees a longer
        // string.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // The text is transparent, so only the boxes show the digits even though the EditText
        // holds them.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                // This fires on every change that leaves exactly six characters. Deleting the last
                // digit and typing it again calls onComplete a second time.
                if (s.length() == CODE_LENGTH && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
        // The EditText is added after the boxes, so it lies on top and receives the touches.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The initial call clears every box and selects the first one.
        showCode("");
    }

    /**
     * Puts one digit in each box and marks the box the next digit goes to.
     */
    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // The selected index is min(length, 5): box 0 when empty, box 3 after three digits,
            // and box 5 still when all six are filled.
            mBoxes[i].setSelected(i == Math.min(code.length(), CODE_LENGTH - 1));
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }
}
