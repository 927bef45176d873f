// Stand-in for Android-PickerView (com.bigkoo.pickerview): a small stand-in, not the library.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.zalnoro.livesocial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker shown in a dialog at the bottom of the screen: a bar with 取消, the title and the
 * submit button over a row of wheels (scrolling lists, the tapped row is the chosen one).
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final ViewGroup container;
    private final LinearLayout wheels;

    BasePickerView(PickerOptions options) {
        this.options = options;
        dialog = new Dialog(options.context, R.style.picker_dialog);
        container = (ViewGroup) LayoutInflater.from(options.context).inflate(R.layout.picker_dialog, null);
        wheels = container.findViewById(R.id.picker_wheels);
        TextView title = container.findViewById(R.id.picker_title);
        TextView cancel = container.findViewById(R.id.picker_cancel);
        TextView submit = container.findViewById(R.id.picker_submit);
        title.setText(options.title);
        cancel.setTextColor(options.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setText(options.submitText);
        submit.setTextColor(options.submitColor);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
        }
    }

    /** Hands the chosen value to the listener; the dialog closes after it. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The dialog's content: the bar and the wheels. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    protected void clearWheels() {
        wheels.removeAllViews();
    }

    /**
     * One column of the picker. The selected row is drawn in the centre colour on a light band.
     */
    protected class Wheel extends BaseAdapter implements AdapterView.OnItemClickListener {
        final ListView list;
        private List<String> labels = new ArrayList<>();
        int selected;
        /** Run after the user picks a row. */
        Runnable onChange;

        Wheel() {
            list = new ListView(options.context);
            list.setDivider(new ColorDrawable(options.dividerColor));
            list.setDividerHeight(1);
            list.setVerticalScrollBarEnabled(false);
            list.setAdapter(this);
            list.setOnItemClickListener(this);
            wheels.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /** Replaces the rows; with scroll the list moves so the selected row shows. */
        void setLabels(List<String> labels, int selected, boolean scroll) {
            this.labels = labels;
            this.selected = Math.max(0, Math.min(selected, labels.size() - 1));
            notifyDataSetChanged();
            if (scroll) {
                list.setSelection(Math.max(0, this.selected - 2));
            }
        }

        boolean hasNoRows() {
            return labels.isEmpty();
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(options.context);
                row.setGravity(Gravity.CENTER);
                row.setMaxLines(1);
                row.setEllipsize(TextUtils.TruncateAt.END);
                int pad = (int) (10 * options.context.getResources().getDisplayMetrics().density);
                row.setPadding(pad / 2, pad, pad / 2, pad);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
            }
            row.setText(labels.get(position));
            row.setTextColor(position == selected ? options.textColorCenter : options.textColorOut);
            row.setBackgroundColor(position == selected ? 0xFFEEEEEE : 0);
            return row;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected = position;
            notifyDataSetChanged();
            if (onChange != null) {
                onChange.run();
            }
        }
    }
}
