package com.peldevo.web.smart.browser.ui.mine

/** The VIP page under the name the debug screen opens. */
typealias BillingMainActivity = com.peldevo.web.smart.browser.ui.vip.VipActivity
