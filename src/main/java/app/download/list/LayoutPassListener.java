/*
 * A single global-layout listener serves several screens and popups; kind decides how target is
 * cast and handled. Kinds 0, 1 and 4 make a one-time adjustment after layout and then unregister.
 * Kinds 2, 3 and the default do not remove themselves. On each layout pass they either reshow a
 * popup while its anchor view is still visible or dismiss it.
 */
package app.download.list;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.tabs.DelayedCallCoroutine;
import app.tabs.SwitchTabActivity2;
import app.ui.binding.SwitchTabBinding;
import n.C0_2;

public final class LayoutPassListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public LayoutPassListener(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        Object obj = target;
        switch (kind) {
            case 0: {
                DownloadHelpActivity activity = (DownloadHelpActivity) obj;
                // The size is derived from the content width, so a zero width would give a
                // zero-sized animation. With width 668 the size is 668 * 90 / 334 = 180 (integer
                // division), and the height copies it, so the view is square.
                if (activity.getBinding().contentLayout.getWidth() > 0) {
                    ViewGroup.LayoutParams layoutParams = activity.getBinding().lottie.getLayoutParams();
                    layoutParams.width = ((activity.getBinding().contentLayout.getWidth() * 90) / 334);
                    layoutParams.height = layoutParams.width;
                    activity.getBinding().lottie.requestLayout();
                }
                // Unregisters whether or not the width was ready, so this resize runs at most
                // once.
                activity.getBinding().contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 1: {
                SwitchTabActivity2 tabActivity = (SwitchTabActivity2) obj;
                SwitchTabBinding binding = (SwitchTabBinding) tabActivity.getBinding();
                ArrayList arrayList = tabActivity.tabItems;
                // Scrolls to the last tab; 5 tabs give position 4. A null list gives 1 - 1 = 0,
                // the first position.
                binding.tabList.scrollToPosition((arrayList != null ? arrayList.size() : 1) - 1);
                ((SwitchTabBinding) tabActivity.getBinding()).tabList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Starts DelayedCallCoroutine for the activity once the list has been laid out and
                // scrolled.
                qb.H_2.w(qb.H_2.d(), null, null, new DelayedCallCoroutine(tabActivity, null), 3);
                return;
            }
            case 2: {
                m.f_2 menuPopup = (m.f_2) obj;
                if (menuPopup.b()) {
                    ArrayList popupList = menuPopup.A;
                    // Acts only when target.b() is true, the list is non-empty, and the first
                    // entry's Q flag is false.
                    if (popupList.size() > 0 && !((m.e_2) popupList.get(0)).a.Q) {
                        View view = menuPopup.H;
                        // A missing or hidden anchor dismisses the popup. Otherwise every entry is
                        // shown again so it follows the new layout.
                        if (view == null || !view.isShown()) {
                            menuPopup.dismiss();
                        } else {
                            Iterator it = popupList.iterator();
                            while (it.hasNext()) {
                                ((m.e_2) it.next()).a.show();
                            }
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                m.C_2 singlePopup = (m.C_2) obj;
                if (singlePopup.b()) {
                    C0_2 popupWindow = singlePopup.A;
                    // Same rule as kind 2, for a single popup window anchored on F.
                    if (!popupWindow.Q) {
                        View view2 = singlePopup.F;
                        if (view2 == null || !view2.isShown()) {
                            singlePopup.dismiss();
                        } else {
                            popupWindow.show();
                        }
                    }
                    return;
                }
                return;
            }
            case 4: {
                n.P_2 appCompatSpinner = (n.P_2) obj;
                // Reapplies the text direction and alignment to y only while the internal popup's
                // b() is false. The listener is then removed, so this happens once.
                if (!appCompatSpinner.getInternalPopup().b()) {
                    appCompatSpinner.y.i(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            }
            default: {
                n.M_2 dropdownPopup = (n.M_2) obj;
                View view3 = dropdownPopup.Y;
                // getGlobalVisibleRect fills W and returns false when the anchor is fully clipped.
                // A detached or fully hidden anchor dismisses the dropdown; otherwise p() runs and
                // the dropdown is shown again.
                if (view3.isAttachedToWindow() && view3.getGlobalVisibleRect(dropdownPopup.W)) {
                    dropdownPopup.p();
                    dropdownPopup.show();
                } else {
                    dropdownPopup.dismiss();
                }
                return;
            }
        }
    }
}
