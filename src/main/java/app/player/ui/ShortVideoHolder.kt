/*
 * Binds a short video item to a like-style card. It shows the cover and title and sets debounced
 * clicks for the card and the like button. Three LiveData observers keep the like icon, the
 * animation and the count in step with the item, and each is registered with this holder as its
 * lifecycle owner.
 */
package app.player.ui

import app.adapters.ActionDispatcher as EntityAction
import app.search.FunctionObserverWrapper
import app.ui.binding.ItemLikeBinding
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import ui.grid.BaseViewHolder
import app.view.ViewUtils

class ShortVideoHolder(
    binding: LayoutBinding,
) : BaseViewHolder(binding) {

    override fun bind(data: Any?) {
        // Data must be a ShortItemState; other types throw ClassCastException.
        val item = data as ShortItemState
        WeakReference(item)
        val itemBinding = binding as ItemLikeBinding
        itemBinding.run {
            Glide.with(ivCover).load(item.entity.displayImage).centerCrop().placeholder(2131232174).error(2131232174).into(ivCover)
            tvTitle.text = item.entity.headline
            ViewUtils.onDebounceClick(root, EntityAction(6, item, this@ShortVideoHolder))

            ViewUtils.onDebounceClick(llLike, ShortItemAction(item, 3))

            // A new observer is added on every bind, registered with this holder as its
            // LifecycleOwner.
            item.likeIconState.observe(
                this@ShortVideoHolder,
                FunctionObserverWrapper(11, LikeStateLambda(this@ShortVideoHolder, 0))
            )

            item.likedState.observe(
                this@ShortVideoHolder,
                FunctionObserverWrapper(11, LikeStateLambda(this@ShortVideoHolder, 1))
            )

            item.countLabel.observe(
                this@ShortVideoHolder,
                FunctionObserverWrapper(11, LikeStateLambda(this@ShortVideoHolder, 2))
            )
        }
    }

    override fun onRecycled() {}
}
