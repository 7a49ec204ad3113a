/*
 * Holds a suggestion row's binding and its owning adapter, which binding uses to reach the
 * activity.
 */
package app.search2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleBarBinding

class RecommendViewHolder(
    val adapter: RecommendAdapter,
    val binding: TitleBarBinding
) : RecyclerView.ViewHolder(binding.root)
