/*
 * Feeds ViewPager2 from a list of template fragments. Each page is a fresh NewsFragment carrying
 * the template's category and its position. The category id acts as the stable item id, which lets
 * FragmentStateAdapter match saved pages after submitFragments replaces the list.
 */
package app.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class NewsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    val items = ArrayList<Fragment>()

    override fun createFragment(position: Int): Fragment {
        // The stored fragment is never shown itself. When it has no category, the new fragment's
        // position and category stay unset.
        val fragment = items[position] as NewsFragment
        val fragment2 = NewsFragment()
        val category = fragment.category
        if (category != null) {
            fragment2.position = position
            fragment2.category = category
        }

        return fragment2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        val fragment = items[position]
        if (fragment is NewsFragment) {
            val category = fragment.category
            if (category != null) {
                return category.id
            }
            // A NewsFragment without a category gets id 0, while any other fragment uses its
            // position.
            return 0L
        }
        return position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Checks by linear scan against the same ids that getItemId hands out.
        return items.indices.any { getItemId(it) == itemId }
    }

    fun submitFragments(list: List<Fragment>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
