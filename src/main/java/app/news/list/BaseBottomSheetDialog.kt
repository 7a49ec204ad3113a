package app.news.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder of the news list's banner item. */
class BaseBottomSheetDialog(view: View) : RecyclerView.ViewHolder(view)
