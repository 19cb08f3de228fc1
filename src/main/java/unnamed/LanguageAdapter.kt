/*
 * The rows of a language list: each language, checked when selected.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView

/**
 * Each row's id is its position, and getItem returns the LanguageItem at that position.
 */
class LanguageAdapter(private val languages: List<LanguageItem>, private val context: Context) : BaseAdapter() {
    override fun getCount() = languages.size

    override fun getItem(position: Int) = languages[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused when one is given. The cast needs the item_language layout's
        // root view to be a CheckedTextView, or it throws.
        val row = (convertView ?: LayoutInflater.from(context).inflate(LayoutRes.item_language, parent, false)) as CheckedTextView
        row.text = languages[position].language
        // The check mark follows LanguageItem.selected each time a row is bound, so changing that
        // flag only shows once the row is drawn again.
        row.isChecked = languages[position].selected
        return row
    }
}
