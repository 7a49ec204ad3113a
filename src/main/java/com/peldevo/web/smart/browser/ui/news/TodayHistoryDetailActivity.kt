/*
 * Adds no members; it only gives HistoryActivity a class in this package.
 */
package com.peldevo.web.smart.browser.ui.news

import app.history.HistoryActivity

class TodayHistoryDetailActivity : HistoryActivity()
