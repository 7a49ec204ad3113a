package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.locale.LanguageManager

/**
 * The language rows of LanguageDialogFragment, in languageTable order. selectedPosition is the row of
 * the language in use (-1 when none matches); a tap checks its row and reports the position to onSelect.
 */
class LanguageAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val languages = LanguageManager.languageTable.values.toList()
    val selectedPosition = languages.indexOf(LanguageManager.languageTable[LanguageManager.loadLanguageKey()])
    private var checkedPosition = selectedPosition

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as CheckedTextView
        row.text = languages[position].displayName
        row.isChecked = position == checkedPosition
        row.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = checkedPosition
            checkedPosition = at
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(at)
            onSelect(at)
        }
    }
}
