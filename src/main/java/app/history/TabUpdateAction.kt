/*
 * Callback for NewsTabFragment where the kind picks the input: kind 0 takes a tab index and moves
 * the pager to it, and any other kind takes the observed category list. For a list, it rebuilds
 * the fragment's categories with their positions. It creates the pager adapter once or resubmits
 * to the existing one, restores the saved page, and refills the chip labels. It then records the
 * selected item id in SettingsFlags and swaps in a fresh page listener.
 */
package app.history

import app.adapters.NewsCategory as CacheKey
import settings.SettingsFlags

class TabUpdateAction(private val owner: NewsTabFragment, private val kind: Int) : (Any?) -> Unit {
    private var pageListener: ViewPagerPageListener? = null

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val index = p1 as Int
                owner.binding.pager.setCurrentItem(index)
            }
            else -> {
                // A null list throws here.
                val list = (p1 as List<CacheKey>?)!!
                owner.categories.clear()
                owner.categories.addAll(list.mapIndexed { index, item ->
                    DeviceInfo().apply {
                        this.index = index
                        category = item
                    }
                })

                val binding = owner.binding
                val adapter = owner.pagerAdapter
                if (adapter != null) {
                    adapter.submitFragments(owner.categories)
                } else {
                    val newAdapter = NewsPagerAdapter(owner.childFragmentManager, owner.lifecycle)
                    newAdapter.submitFragments(owner.categories)
                    owner.pagerAdapter = newAdapter
                    binding.pager.adapter = newAdapter
                }

                binding.pager.offscreenPageLimit = 1
                // With saving disabled the pager does not restore its own page, so the fragment's
                // selectedPosition decides it instead.
                binding.pager.isSaveEnabled = false
                binding.pager.setCurrentItem(owner.selectedPosition, false)

                val tabAdapter = owner.tabAdapter
                if (tabAdapter != null) {
                    // Categories without a label get an empty chip.
                    val chips = list.map { it.label ?: "" }
                    val itemsList = tabAdapter.items
                    itemsList.clear()
                    itemsList.addAll(chips)
                    tabAdapter.notifyDataSetChanged()
                }
                tabAdapter?.selectedPosition = owner.selectedPosition
                // Falls back to 0 when there is no pager adapter.
                val currentId = owner.pagerAdapter?.getItemId(owner.selectedPosition) ?: 0L
                SettingsFlags.selectedItemId = currentId

                // The listener this action registered last time is removed first, so repeated
                // lists do not stack callbacks on the pager.
                pageListener?.let { binding.pager.unregisterOnPageChangeCallback(it) }
                val listener = ViewPagerPageListener(owner, binding)
                pageListener = listener
                binding.pager.registerOnPageChangeCallback(
                    listener
                )
            }
        }
    }
}
