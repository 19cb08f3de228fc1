/*
 * The expandable list of the custom quality panel: a row per group (its name and current value)
 * and a single-choice row per choice. While mainStreamEnabled is false the groups other than the
 * stream are greyed out; the landscape panel draws light text on its dark background.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.mcu.iVMS.ui.control.liveview.quality.QualityGroupInfo

/**
 * Group rows come from QualityGroupInfo, and child rows come from each group's children list. The
 * landscape flag only picks the text colour, which is fixed when the adapter is built.
 */
class QualityCustomAdapter(
    context: Context,
    private val groups: List<QualityGroupInfo>,
    landscape: Boolean
) : BaseExpandableListAdapter() {

    /**
     * Read each time a group row is bound. A change therefore shows only on rows drawn after it,
     * so the list must redraw before the new state is visible.
     */
    var mainStreamEnabled = true

    private val inflater = LayoutInflater.from(context)
    /**
     * White text is used when landscape is true and black text otherwise. The colour cannot change
     * after construction.
     */
    private val textColor = if (landscape) Color.WHITE else Color.BLACK

    override fun getGroupCount() = groups.size

    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].children.size

    override fun getGroup(groupPosition: Int) = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = groups[groupPosition].children[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * A child id is its position within its group, so ids repeat across groups. That is why
     * hasStableIds is false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    /**
     * Every child stays selectable even while its group row is dimmed; dimming changes only how
     * the group row looks.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(LayoutRes.quality_group_item, parent, false)
        val group = groups[groupPosition]
        view.findViewById<TextView>(IdRes.group_name).apply { text = group.name; setTextColor(textColor) }
        view.findViewById<TextView>(IdRes.group_value).apply { text = group.value; setTextColor(textColor) }
        // The alpha is set on every bind because a recycled row keeps its last alpha. For example,
        // with mainStreamEnabled false the STREAM group is drawn at 1 and every other group at
        // 0.4; once it is true, all groups are drawn at 1.
        view.alpha = if (mainStreamEnabled || group.type == QualityGroupInfo.QualityGroupTypeEnum.STREAM) 1f else 0.4f
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when given. The cast needs the quality_child_item layout's root
        // view to be a CheckedTextView.
        val view = (convertView ?: inflater.inflate(LayoutRes.quality_child_item, parent, false)) as CheckedTextView
        val child = groups[groupPosition].children[childPosition]
        view.text = child.valueName
        // The check mark follows the child's selected flag each time the row is bound, so the
        // single choice shows correctly only if the caller keeps exactly one child in the group
        // selected.
        view.isChecked = child.selected
        view.setTextColor(textColor)
        return view
    }
}
