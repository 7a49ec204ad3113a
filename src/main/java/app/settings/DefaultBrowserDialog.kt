/*
 * Bottom sheet that asks the user to make this app the default browser. Its submit button and the
 * view bound as llAll start the request through ButtonClickListener, while tvLater dismisses the
 * sheet. The outcome comes back through onActivityResult and onResume, which share
 * DefaultBrowserHelper's flags isPending, roleRequested and resultHandled. Once the app is the
 * default, the dialog logs the event and dismisses itself. Otherwise it relaunches through
 * launchWithCode, or opens the app settings after the SET_DEFAULT_COUNT preference reaches five.
 */
package app.settings

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics3.Analytics
import app.billing.DefaultBrowserHelper
import app.billing.Prefs
import app.billing.launchWithCode
import app.ui.BottomSheetBindingFragment
import app.view.ViewUtils
import app.ui.binding.DefaultBrowserDialogBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class DefaultBrowserDialog : BottomSheetBindingFragment<DefaultBrowserDialogBinding>() {

	// Looks up each required child view and fails with its resource name when one is missing.
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DefaultBrowserDialogBinding {
		val view = inflater.inflate(2131558862, null, false)
		// id always holds the view currently being checked, so a failed lookup leaves it naming
		// exactly that view for the exception below.
		var id = 2131362491
		val btnSubmit = ViewBindings.findChildViewById<View>(view, 2131362491) as AppCompatTextView?
		if (btnSubmit != null) {
			id = 2131362529
			if ((ViewBindings.findChildViewById<View>(view, 2131362529) as ConstraintLayout?) != null) {
				id = 2131362530
				if ((ViewBindings.findChildViewById<View>(view, 2131362530) as ConstraintLayout?) != null) {
					id = 2131362531
					if ((ViewBindings.findChildViewById<View>(view, 2131362531) as ConstraintLayout?) != null) {
						id = 2131363106
						if ((ViewBindings.findChildViewById<View>(view, 2131363106) as AppCompatImageView?) != null) {
							id = 2131363107
							if ((ViewBindings.findChildViewById<View>(view, 2131363107) as AppCompatImageView?) != null) {
								id = 2131363108
								if ((ViewBindings.findChildViewById<View>(view, 2131363108) as AppCompatImageView?) != null) {
									id = 2131363243
									if ((ViewBindings.findChildViewById<View>(view, 2131363243) as AppCompatImageView?) != null) {
										// The root itself is cast to ConstraintLayout and passed
										// twice to the binding constructor.
										val layout = view as ConstraintLayout
										id = 2131364095
										if ((ViewBindings.findChildViewById<View>(view, 2131364095) as TextView?) != null) {
											id = 2131364096
											if ((ViewBindings.findChildViewById<View>(view, 2131364096) as TextView?) != null) {
												id = 2131364097
												if ((ViewBindings.findChildViewById<View>(view, 2131364097) as TextView?) != null) {
													id = 2131364145
													val tvLater = ViewBindings.findChildViewById<View>(view, 2131364145) as AppCompatTextView?
													if (tvLater != null) {
														id = 2131364256
														if ((ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?) != null) {
															id = 2131364257
															if ((ViewBindings.findChildViewById<View>(view, 2131364257) as TextView?) != null) {
																id = 2131364258
																if ((ViewBindings.findChildViewById<View>(view, 2131364258) as TextView?) != null) {
																	id = 2131364259
																	if ((ViewBindings.findChildViewById<View>(view, 2131364259) as TextView?) != null) {
																		id = 2131364331
																		val lineView = ViewBindings.findChildViewById<View>(view, 2131364331)
																		if (lineView != null) {
																			// Only the views passed here are kept; every other
																			// lookup only confirms that the view exists.
																			return DefaultBrowserDialogBinding(layout, btnSubmit, layout, tvLater, lineView)
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when some lookup returned null.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onBindingReady() {}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Results that arrive after the fragment is detached are ignored.
		if (!isAdded) return
		val h = DefaultBrowserHelper
		val triggerPending = h.isPending
		when (requestCode) {
			// These are the same request codes for which CallbackWrapper kind 7 records
			// launchTime.
			70, 100 -> {
				// A pending role request uses up this one result: the flag is cleared and nothing
				// else is checked.
				if (h.roleRequested) {
					h.roleRequested = false
				} else {
					if (h.isDefaultBrowser()) {
						if (isAdded && h.isDefaultBrowser()) {
							Analytics.logEvent2("Perm_default_enable")
							dismissAllowingStateLoss()
						}
					} else {
						val act = activity ?: return
						// The app is not the default here, so only the count matters. For example,
						// a count of 4 relaunches the request, while 5 sets resultHandled and
						// opens the app settings instead.
						if (h.isDefaultBrowser() || Prefs.getLong("SET_DEFAULT_COUNT", 0L) < 5L) {
							// After the settings path has set resultHandled, the next result skips
							// one relaunch and clears the flag.
							if (!h.resultHandled) {
								launchWithCode(2131886590)
							} else {
								h.resultHandled = false
							}
						} else {
							h.resultHandled = true
							h.openAppSettings(act, true)
						}
					}
				}
			}
		}
	}

	/**
	 * Wires the three views to ButtonClickListener kinds 0 to 2.
	 */
	override fun initViews() {
		val lb = this.binding as DefaultBrowserDialogBinding
		ViewUtils.setOnClick(lb.llAll, ButtonClickListener(this, 0))
		ViewUtils.setOnClick(lb.btnSubmit, ButtonClickListener(this, 1))
		ViewUtils.setOnClick(lb.tvLater, ButtonClickListener(this, 2))
	}

	override fun onResume() {
		super.onResume()
		if (!isAdded) return
		val h = DefaultBrowserHelper
		val wasPending = h.isPending
		// isPending is cleared before the check, so a pending launch causes at most one retry.
		h.isPending = false
		if (h.isDefaultBrowser()) {
			if (isAdded && h.isDefaultBrowser()) {
				Analytics.logEvent2("Perm_default_enable")
				dismissAllowingStateLoss()
			}
		} else {
			if (wasPending) {
				launchWithCode(2131886590)
			}
		}
	}

}
