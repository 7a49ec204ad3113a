package app.news.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the static text row (TextItemDelegate). */
class IconScanResult(view: View) : RecyclerView.ViewHolder(view)

/** Holder of the empty row (EmptyItemDelegate). */
class SniffContinuation(view: View) : RecyclerView.ViewHolder(view)

/** Holder of the ad container row (AdContainerDelegate). */
class ScriptInjector(view: View) : RecyclerView.ViewHolder(view)

/** Holder of the text row of NewsAdapter2 (TextItemDelegate2). */
class StorageViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** Holder of the placeholder row (PlaceholderViewFactory). */
class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)
