/*
 * Adds no members; it only gives HistoryViewMoreActivity a class in this package.
 */
package com.peldevo.web.smart.browser.ui.news

import app.history.HistoryViewMoreActivity

class TodayHistoryListActivity : HistoryViewMoreActivity()
