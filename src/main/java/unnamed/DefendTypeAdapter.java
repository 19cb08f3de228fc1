/*
 * Rows of the type picker: each zone or detector type by its label (its id when it has none),
 * checked when it is the zone's current type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hikvision.hikconnect.sdk.pre.model.device.alarmhost.DefendTypeInfo;

import java.util.List;

public class DefendTypeAdapter extends BaseAdapter {

    /** The screen that shows the rows. */
    public interface Callback {
    }

    public final Context context;
    public final List<DefendTypeInfo> typeList;
    /** 0: zone types, otherwise detector types. */
    public final int defendType;
    public Callback callback;

    public DefendTypeAdapter(Context context, List<DefendTypeInfo> typeList, int defendType) {
        this.context = context;
        this.typeList = typeList;
        this.defendType = defendType;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public DefendTypeInfo getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutRes.defend_type_item, parent, false));
        DefendTypeInfo info = typeList.get(position);
        row.setText(info.getName() != null ? info.getName() : info.getId());
        row.setChecked(info.isSelect());
        return row;
    }
}
