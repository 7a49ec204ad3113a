/*
 * Callback whose kind picks its job. Kind 0 takes a list of categories, builds one NewsFragment
 * per category and feeds them to the host's pager adapter and tab adapter. Kind 1 calls the host's
 * onBackPressed for a clicked View, and any other kind moves the pager to the given Int page. Kind
 * 0 reuses an existing pager adapter or creates one, jumps to the host's initial position without
 * animation, and swaps its page-change listener so at most one from this instance stays
 * registered.
 */
package app.history

import android.view.View
import app.adapters.NewsCategory as CacheKey
import settings.SettingsFlags

class NewsTabCallback(val host: NewsListActivity2, val kind: Int) : (Any?) -> Unit {

    /**
     * Holds the listener registered by this instance's last kind-0 call, so the next call can
     * unregister it first.
     */
    private var pageCallback: FragmentPageChangeListener? = null

    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                val value = p1 as List<CacheKey>

                // The list is rebuilt so that each fragment's index matches its category position.
                host.fragments.clear()
                host.fragments.addAll(
                    value.mapIndexed { index, category ->
                        NewsFragment().apply {
                            position = index
                            this.category = category
                        }
                    },
                )

                val binding = host.binding
                val pagerAdapter = host.pagerAdapter
                val pager = binding.pager

                // Initialize or update adapter
                if (pagerAdapter != null) {
                    pagerAdapter.submitFragments(host.fragments)
                } else {
                    val a = NewsPagerAdapter(host.supportFragmentManager, host.lifecycle)
                    a.submitFragments(host.fragments)
                    host.pagerAdapter = a
                    pager.adapter = a
                }
                // Initialize ViewPager
                pager.offscreenPageLimit = 1
                // With saving turned off, the pager does not restore its own saved page.
                pager.isSaveEnabled = false
                pager.setCurrentItem(host.initialPosition, false)

                host.newsAdapter?.apply {
                    items.clear()
                    // Categories with a null label get a tab with an empty label.
                    items.addAll(value.map { it.label ?: "" })
                    notifyDataSetChanged()
                }

                host.newsAdapter?.selectedPosition = host.initialPosition
                // Without a pager adapter the stored item ID falls back to 0.
                SettingsFlags.currentItemId = host.pagerAdapter?.getItemId(host.initialPosition) ?: 0L

                // Page change listener
                pageCallback?.let { pager.unregisterOnPageChangeCallback(it) }
                val listener = FragmentPageChangeListener(host, binding)
                pageCallback = listener
                pager.registerOnPageChangeCallback(listener)

                return Unit
            }

            1 -> {
                p1 as View
                host.onBackPressed()
                return Unit
            }

            else -> {
                val value = p1 as Int
                val binding = host.binding
                // The one-argument setCurrentItem scrolls to the page with animation.
                binding.pager.setCurrentItem(value)
                return Unit
            }
        }
    }
}
