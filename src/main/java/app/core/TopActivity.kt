package app.core

import com.peldevo.web.smart.browser.BaseApplication

/** Whether the activity on top (the last one started or resumed) is of this class. */
val Class<*>.isTopActivity: Boolean
    get() = BaseApplication.currentActivity?.javaClass == this
