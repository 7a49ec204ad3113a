/*
 * Creates view holders for a grid list. A view type equal to R.layout.item_video gets a
 * VideoItemViewHolder. Every other view type inflates one fixed layout, looks up its required
 * children, and wraps them in an ItemLikeBinding held by a ShortVideoHolder. Each child is found
 * by id and cast to its expected widget class, and a missing child stops creation with the
 * resource name in the exception message. Filling in data is left to the holders.
 */
package app.player.ui

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemLikeBinding
import ui.grid.GridListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.peldevo.web.smart.browser.R
import np.NPFog

class VideoAdapter : GridListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ui.grid.LifecycleViewHolder {
        // Only R.layout.item_video is told apart; every other view type, whatever its value, gets
        // the like-item layout below.
        return when (viewType) {
            R.layout.item_video -> VideoItemViewHolder(parent)
            else -> {

                val layoutInflater =
                    LayoutInflater.from(
                        parent.context
                    )

                // The layout id is resolved at run time by NPFog.d. attachToRoot is false so
                // RecyclerView attaches the view itself, while parent is still passed so the
                // root's layout params are resolved.
                val view =
                    layoutInflater.inflate(
                        NPFog.d(
                            2101684648
                        ),
                        parent,
                        false
                    )

                // id is updated before each lookup only so the exception message can name the
                // resource that was not found.
                var id =
                    2131363128

                // findChildViewById returns null when no child has the id, and that null ends in
                // the NullPointerException. A child of another class is not turned into null: the
                // cast to the nullable type throws ClassCastException instead.
                val imageView =
                    ViewBindings.findChildViewById<View>(view, 2131363128) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )

                id =
                    2131363179

                // This child is kept as a plain View, so any widget class is accepted for it.
                val plainView: View =
                    ViewBindings.findChildViewById<View>(view, 2131363179) ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )

                id =
                    2131363321

                // only checked for presence, the binding does not keep it
                ViewBindings.findChildViewById<View>(view, 2131363321) as LinearLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )

                id =
                    2131363325

                val linearLayout =
                    ViewBindings.findChildViewById<View>(view, 2131363325) as LinearLayout? ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )

                id =
                    2131363390

                val lottieView =
                    ViewBindings.findChildViewById<View>(view, 2131363390) as LottieAnimationView? ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )

                id =
                    2131364094

                val textView =
                    ViewBindings.findChildViewById<View>(view, 2131364094) as TextView? ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )

                id =
                    2131364147

                val appCompatTextView =
                    ViewBindings.findChildViewById<View>(view, 2131364147) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                id
                            )
                        )
                    )

                // The root is cast to CardView, so the inflated layout's root must be a CardView
                // or creation throws ClassCastException.
                ShortVideoHolder(
                    ItemLikeBinding(
                        view as CardView,
                        imageView,
                        plainView,
                        linearLayout,
                        lottieView,
                        textView,
                        appCompatTextView
                    )
                )
            }
        }
    }

}
