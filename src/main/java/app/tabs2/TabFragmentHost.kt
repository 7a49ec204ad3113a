package app.tabs2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows TabManager's tab fragments in the main screen's container: one fragment of each class,
 * tagged with its class name; a switch hides the outgoing tab and adds or shows the incoming one.
 */
class TabFragmentHost(private val activity: FragmentActivity, private val containerId: Int) {

    fun find(clazz: Class<*>): Fragment? = activity.supportFragmentManager.findFragmentByTag(clazz.name)

    fun createFragment(clazz: Class<*>): Fragment = find(clazz) ?: clazz.newInstance() as Fragment

    fun onFragmentChanged(old: Fragment?, new: Fragment?) {
        if (new == null || old === new && new.isAdded) return
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved) return
        val transaction = manager.beginTransaction()
        if (old != null && old.isAdded) transaction.hide(old)
        if (new.isAdded) transaction.show(new) else transaction.add(containerId, new, new.javaClass.name)
        transaction.commitNowAllowingStateLoss()
    }
}
