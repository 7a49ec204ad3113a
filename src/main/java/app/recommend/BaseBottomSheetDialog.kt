package app.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InstagramItemLayoutBinding

/** The row holder of a recommended post, with its binding set after it is made. */
class BaseBottomSheetDialog(view: View) : RecyclerView.ViewHolder(view)
{
	lateinit var binding: InstagramItemLayoutBinding
}
