/*
 * Reuses the shared default-browser setup screen here without changing any of its behavior.
 */
package com.peldevo.web.smart.browser.ui.start

import app.callbacks.SetDefaultBrowserActivity

class GuideDefaultBrowserActivity : SetDefaultBrowserActivity()
