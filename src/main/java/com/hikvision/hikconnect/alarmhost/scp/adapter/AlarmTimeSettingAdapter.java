/*
 * Rows of the delay/duration screen: the preset values, then the custom row (showing the custom
 * value when it is the selected one), then the tip line when there is one.
 */
package com.hikvision.hikconnect.alarmhost.scp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.hikvision.hikconnect.utils.Utils;

import unnamed.LayoutRes;
import unnamed.StringRes;

public class AlarmTimeSettingAdapter extends BaseAdapter {
    public final int[] values;
    /**
     * The text of the last row; an empty string means the list has no tip row.
     */
    public final String tips;
    /** A preset's index, values.length for the custom row, -1 for none. */
    public int selectedIndex;
    /**
     * Shown in the custom row's label only while the custom row is the selected one.
     */
    public int customValue;

    public AlarmTimeSettingAdapter(int[] values, String tips, int selectedIndex, int customValue) {
        this.values = values;
        this.tips = tips;
        this.selectedIndex = selectedIndex;
        this.customValue = customValue;
    }

    @Override
    public int getCount() {
        // The list has one custom row, plus a tip row when tips is not empty. For example, 3
        // presets and a tip give 5 rows: presets at 0 to 2, custom at 3, tip at 4.
        return values.length + (tips.isEmpty() ? 1 : 2);
    }

    @Override
    public Object getItem(int position) {
        // The custom row and the tip row carry no value, so they give null.
        return position < values.length ? Integer.valueOf(values[position]) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the tip row, past values.length, is type 1, so a recycled convertView always has
        // the kind of view that getView casts it to.
        return position > values.length ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The tip row cannot be clicked; the presets and the custom row can.
        return position <= values.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > values.length) {
            TextView tip = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            tip.setPadding(32, 24, 32, 24);
            tip.setText(tips);
            return tip;
        }
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(LayoutRes.alarm_time_setting_item, parent, false));
        if (position < values.length) {
            row.setText(Utils.formatSeconds(values[position]));
        } else {
            String custom = parent.getContext().getString(StringRes.alarm_time_custom);
            // With 3 presets, selectedIndex 3 marks the custom row, and its label gains the
            // formatted customValue in brackets; otherwise the row shows the plain custom label.
            row.setText(selectedIndex == values.length ? custom + " (" + Utils.formatSeconds(customValue) + ")" : custom);
        }
        // A selectedIndex of -1 matches no row, so every row is left unchecked.
        row.setChecked(position == selectedIndex);
        return row;
    }
}
