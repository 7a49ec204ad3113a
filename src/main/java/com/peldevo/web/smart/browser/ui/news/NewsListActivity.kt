/*
 * An empty subclass of NewsListActivity2; showBackAdOrFinish starts and looks up this class.
 */
package com.peldevo.web.smart.browser.ui.news

import app.history.NewsListActivity2

class NewsListActivity : NewsListActivity2()
