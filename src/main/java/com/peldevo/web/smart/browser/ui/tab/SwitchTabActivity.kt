package com.peldevo.web.smart.browser.ui.tab

import app.tabs.SwitchTabActivity2

/**
 * 切换标签页Activity
 */
class SwitchTabActivity : SwitchTabActivity2()
