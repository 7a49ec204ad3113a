package com.peldevo.web.smart.browser.ui.news.adapter

import app.news.list.NewsAdapter2

/** The home page's news list adapter, under the name the home view's scroll listener uses. */
typealias NewsItemAdapter = NewsAdapter2
