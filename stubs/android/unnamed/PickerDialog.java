/*
 * Stand-in for the wheel time-picker library the time screens used (not served by any registry):
 * a dialog of android NumberPicker columns (minutes and seconds, or hours, minutes and seconds)
 * that reports every change to the TimeChangeListener and the confirmed choice to
 * TimeSetListener.onTimeSet. A number typed into a column's field counts as a change.
 */
package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class PickerDialog<T> extends Dialog {

    public final PickerConfig config;
    public final NumberPicker[] columns;

    public PickerDialog(PickerConfig config) {
        super(config.context);
        this.config = config;
        int count = config.columnMax.length;
        int[] ids = count == 3 ? new int[]{IdRes.picker_hour, IdRes.picker_minute, IdRes.picker_second}
                : new int[]{IdRes.picker_minute, IdRes.picker_second};
        String[] units = count == 3 ? new String[]{"h", "min", "s"} : new String[]{"min", "s"};
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        columns = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            final NumberPicker picker = new NumberPicker(getContext());
            picker.setMinValue(0);
            picker.setMaxValue(config.columnMax[i]);
            picker.setValue(i < config.selected.length ? config.selected[i] : 0);
            picker.setWrapSelectorWheel(config.cyclic);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> notifyChange());
            EditText input = findInput(picker);
            input.setId(ids[i]);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int typed = Integer.parseInt(s.toString());
                        if (typed != picker.getValue() && typed <= picker.getMaxValue()) {
                            picker.setValue(typed);
                            notifyChange();
                        }
                    } catch (NumberFormatException ignored) {
                        // not a number yet
                    }
                }
            });
            columns[i] = picker;
            wheels.addView(picker);
            TextView unit = new TextView(getContext());
            unit.setText(units[i]);
            wheels.addView(unit);
        }
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            dismiss();
            if (config.timeSetListener != null) {
                config.timeSetListener.onTimeSet(value(0), value(1), value(2), v);
            }
        });
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(cancel);
        buttons.addView(ok);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(buttons);
        setContentView(root);
    }

    /** Moves the first two columns (minutes and seconds in minute mode). */
    public void setTime(int first, int second) {
        columns[0].setValue(first);
        columns[1].setValue(second);
    }

    private int value(int column) {
        return column < columns.length ? columns[column].getValue() : 0;
    }

    private void notifyChange() {
        if (config.changeListener != null) {
            config.changeListener.onTimeChanged(value(0), value(1), value(2));
        }
    }

    private static EditText findInput(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        throw new IllegalStateException("NumberPicker without a text field");
    }
}
