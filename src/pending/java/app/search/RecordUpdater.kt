package app.search

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A touch on the search history list hides the keyboard; the touch itself goes on to the list. */
class RecordUpdater(private val fragment: SearchFragment) : RecyclerView.OnItemTouchListener
{
	override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean
	{
		if (e.actionMasked == MotionEvent.ACTION_DOWN)
		{
			fragment.hideKeyboard(rv.context, rv)
		}
		return false
	}

	override fun onTouchEvent(rv: RecyclerView, e: MotionEvent)
	{
	}

	override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean)
	{
	}
}
