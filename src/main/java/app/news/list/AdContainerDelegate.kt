/*
 * Builds NewsAdapter2's view type 2 row by inflating a RelativeLayout and moving the adapter's
 * shared adContainer into it, so the one ad view sits in whichever holder of this type was created
 * most recently.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import app.ui.binding.TextItemBinding
import app.adapters.ItemDelegate
import np.NPFog

class AdContainerDelegate(val adapter: NewsAdapter2) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(NPFog.d(2101684367), parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
        val layout = view as RelativeLayout
        val binding = TextItemBinding(layout, layout)
        val holder = ScriptInjector(layout)

        val adContainer = adapter.adContainer
        // With no container set, the row stays empty; a container already inside this layout is
        // left where it is.
        if (adContainer != null) {
            // 动态添加广告布局
            if (adContainer.parent == null) {
                // A View can have only one parent, and addView throws IllegalStateException for a
                // child that still has one, so the branch below detaches it first.
                layout.addView(adapter.adContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            } else if (adContainer.parent != layout) {
                // 广告容器已经有父容器，移除
                (adContainer.parent as ViewGroup).removeView(adContainer)
                // 重新添加广告容器
                layout.addView(adContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            }
        }

        return holder
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Only the holder type is checked here; the row's content is the container added at
        // creation.
        holder as ScriptInjector
        val text = item as ItemType?
    }
}
