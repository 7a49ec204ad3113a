/*
 * Adds no members; it only gives NewsReaderActivity a class in this package.
 */
package com.peldevo.web.smart.browser.ui.news

import app.history.NewsReaderActivity

class NewsMidActivity : NewsReaderActivity()
