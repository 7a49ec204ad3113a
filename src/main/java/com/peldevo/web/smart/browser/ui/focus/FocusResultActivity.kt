/*
 * Reuses ScanResultActivity's behavior unchanged under a separate activity class.
 */
package com.peldevo.web.smart.browser.ui.focus

import scan.result.ScanResultActivity

class FocusResultActivity: ScanResultActivity()
