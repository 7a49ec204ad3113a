/*
 * Builds one of two objects for a NewsFragment, chosen by kind. Kind 0 inflates a list item layout
 * and returns its ItemBinding2, and any other kind returns a NewsAdapter2 wired to the fragment's
 * list. The adapter branch places ads into the root of the fragment's moreFooter binding,
 * registers a scroll tracker on the fragment's RecyclerView and sets an ad-load callback. Both
 * results are returned as Any, so callers cast them to the type they expect.
 */
package app.history

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.adapters.Dispatcher
import app.adapters.ItemType
import app.browser.util.AdLoadCallback
import app.news.list.NewsAdapter2
import app.news.list.ScrollTracker
import app.news.list.VisibleRange
import app.ui.binding.HistoryListBinding
import app.ui.binding.ItemBinding2
import com.google.android.material.imageview.ShapeableImageView

class ViewInitializer(val fragment: NewsFragment, val kind: Int) : Function0<Any> {
    override operator fun invoke(): Any {
        when (this.kind) {
            0 -> {
                // Inflated without a parent, so the root's XML layout parameters are not applied.
                // Each lookup below runs only if the previous one found its view.
                val layout = LayoutInflater.from(this.fragment.context).inflate(0x7f0d0201, null, false)
                // id of the first required child that is missing
                var missingId = 0x7f0a0369
                // The two CardViews and the LinearLayout checked here must exist, but they are not
                // stored in the binding.
                if (ViewBindings.findChildViewById<View>(layout, 0x7f0a0369) as CardView? != null) {
                    missingId = 0x7f0a036a
                    if (ViewBindings.findChildViewById<View>(layout, 0x7f0a036a) as CardView? != null) {
                        missingId = 0x7f0a0586
                        val stringRes = ViewBindings.findChildViewById<View>(layout, 0x7f0a0586) as ShapeableImageView?
                        if (stringRes != null) {
                            missingId = 0x7f0a062d
                            if (ViewBindings.findChildViewById<View>(layout, 0x7f0a062d) as LinearLayout? != null) {
                                missingId = 0x7f0a08e8
                                val time = ViewBindings.findChildViewById<View>(layout, 0x7f0a08e8) as TextView?
                                if (time != null) {
                                    missingId = 0x7f0a093c
                                    val content = ViewBindings.findChildViewById<View>(layout, 0x7f0a093c) as TextView?
                                    if (content != null) {
                                        missingId = 0x7f0a09a0
                                        val videoNoLabelBusiness = ViewBindings.findChildViewById<View>(layout, 0x7f0a09a0) as TextView?
                                        if (videoNoLabelBusiness != null) {
                                            missingId = 0x7f0a09de
                                            val adLabel: View? = ViewBindings.findChildViewById<View>(layout, 0x7f0a09de)
                                            if (adLabel != null) {
                                                // The root must be a LinearLayout, otherwise the
                                                // cast throws ClassCastException instead of the
                                                // missing-view error.
                                                return ItemBinding2(layout as LinearLayout, stringRes, time, content, videoNoLabelBusiness, adLabel)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId names the lookup that returned null; for example, if every view before
                // time was found, it names the view meant for time.
                throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
            }
            else -> {
                // The adapter starts with an empty item list, so its rows must be supplied later.
                val newAdapter = NewsAdapter2(this.fragment.requireActivity(), ArrayList<ItemType>(), false)
                // Ads go into the root of the binding held in moreFooter, so that value must
                // already be an ItemBinding2.
                newAdapter.adContainer = (this.fragment.moreFooter.value as ItemBinding2).root
                val recyclerView = (this.fragment.binding as HistoryListBinding).recyclerView
                val action = NewsFragmentAction(this.fragment, 1)
                // The Dispatcher combines the fragment action, the new adapter and the list.
                // VisibleRange wraps it and is handed to a ScrollTracker registered as a scroll
                // listener.
                val visibleRange = VisibleRange(Dispatcher(action, newAdapter, recyclerView, 6))
                recyclerView.addOnScrollListener(ScrollTracker(visibleRange))
                // The callback is set last, after the ad container and scroll tracking are in
                // place.
                newAdapter.callback = AdLoadCallback(15, newAdapter, this.fragment)
                val businessAdapter = newAdapter
                return businessAdapter
            }
        }
    }
}
