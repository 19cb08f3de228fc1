/*
 * The rows of the time select screen: each preset duration, then the custom row with its picked
 * time, the marked row checked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hikvision.hikconnect.alarmhost.axiom.model.TimeSelectInfo;
import com.hikvision.hikconnect.alarmhost.utils.StringUtils;

import java.util.List;

/**
 * Shows the given TimeSelectInfo items in order, one reused row layout each; the list is held by
 * reference, so changes to it or to selected flags show on the next redraw.
 */
public class TimeSelectAdapter extends BaseAdapter {
    public final Context context;
    public final List<TimeSelectInfo> items;

    public TimeSelectAdapter(Context context, List<TimeSelectInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay with an item if items are
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching, as the list adds the row; a recycled row has its text
            // and check set again below.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_time_select, parent, false);
        }
        TimeSelectInfo info = items.get(position);
        CheckedTextView text = convertView.findViewById(IdRes.tv_time);
        if (!info.custom) {
            text.setText(StringUtils.formatTime(info.time));
        } else if (info.time > 0) {
            text.setText(context.getString(StringRes.custom_time_format, StringUtils.formatTime(info.time)));
        } else {
            text.setText(StringRes.custom_time);
        }
        text.setChecked(info.selected);
        return convertView;
    }
}
