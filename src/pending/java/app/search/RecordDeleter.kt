package app.search

import androidx.recyclerview.widget.RecyclerView

/** Dragging the search history list hides the keyboard. */
class RecordDeleter(private val fragment: SearchFragment) : RecyclerView.OnScrollListener()
{
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
	{
		if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
		{
			fragment.hideKeyboard(recyclerView.context, recyclerView)
		}
	}
}
