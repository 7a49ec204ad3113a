package app.history

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.ViewPool
import com.google.android.material.snackbar.Snackbar
import com.peldevo.web.smart.browser.ui.news.TodayHistoryDetailActivity
import java.util.Calendar
import java.util.Date

/* The "today in history" list screen's parts: its header, empty state, rows, date picker and message bar. */

private class RowHolder(view: View) : RecyclerView.ViewHolder(view)

private fun rowText(parent: ViewGroup): TextView = TextView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val pad = (16 * parent.resources.displayMetrics.density).toInt()
    setPadding(pad, pad, pad, pad)
}

/** The header row: the day shown; a tap opens the date picker. */
class HeaderAdapter(private val onDateClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var title: String = ""
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(rowText(parent).apply { setOnClickListener { onDateClick() } })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = title
    }
}

/** The empty state row ([message] under [illustrationRes]), shown while [viewData] is true. */
class EmptyStateAdapter(private val message: Int, private val illustrationRes: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var viewData: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (value) notifyItemInserted(0) else notifyItemRemoved(0)
        }

    override fun getItemCount() = if (viewData) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val column = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ImageView(parent.context).apply { setImageResource(illustrationRes) })
            addView(rowText(parent).apply { gravity = Gravity.CENTER; setText(message) })
        }
        return RowHolder(column)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

/** The day's events, one row each; a tap opens the event's detail. */
class HistoryListAdapter(private val viewPool: ViewPool) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<EntityHistoryItem> = emptyList()

    fun setItems(list: List<EntityHistoryItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setRecycledViewPool(viewPool)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = RowHolder(rowText(parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val news = items[position].entity
        val row = holder.itemView as TextView
        row.text = news.headline
        row.setOnClickListener {
            it.context.startActivity(Intent(it.context, TodayHistoryDetailActivity::class.java).putExtra("NEWS_ID", news.newsId))
        }
    }
}

/** Shows the back-to-top button once the list is scrolled past its first rows. */
class FabScrollListener(private val activity: HistoryViewMoreActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (activity.isFinishing || newState != RecyclerView.SCROLL_STATE_IDLE) return
        val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        activity.binding.fabUp.visibility = if (first > 2) View.VISIBLE else View.GONE
    }
}

/** The date picker's kinds; a single day is the only one used. */
enum class CalendarType {
    SINGLE;

    interface ICalendarResults
}

class SingleCalendarResults(val date: Date) : CalendarType.ICalendarResults

/** Opens a date picker on today; the picked day goes to [callback]. */
fun Activity.openCalendar(calendarType: CalendarType, callback: (CalendarType.ICalendarResults) -> Unit) {
    val now = Calendar.getInstance()
    DatePickerDialog(this, { _, year, month, day ->
        val picked = Calendar.getInstance().apply { set(year, month, day) }
        callback(SingleCalendarResults(picked.time))
    }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
}

/** A message bar at the bottom of the screen, set up by [init]. */
fun HistoryViewMoreActivity.snackBar(init: Snackbar.() -> Unit): Snackbar =
    Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT).apply(init)

fun Snackbar.withText(text: CharSequence): Snackbar = setText(text)
