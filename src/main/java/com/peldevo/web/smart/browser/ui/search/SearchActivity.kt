package com.peldevo.web.smart.browser.ui.search

import search.SearchActivity2

/**
 * Adds nothing of its own; all behaviour is inherited from SearchActivity2.
 */
class SearchActivity : SearchActivity2()
