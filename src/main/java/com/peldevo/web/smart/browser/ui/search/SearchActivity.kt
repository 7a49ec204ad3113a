/*
 * Exposes SearchActivity2's behaviour under this package's class name, adding nothing of its own.
 */
package com.peldevo.web.smart.browser.ui.search

import app.search2.SearchActivity2

class SearchActivity : SearchActivity2()
