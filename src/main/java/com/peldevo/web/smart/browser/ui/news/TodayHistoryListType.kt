/*
 * A marker annotation with no members, kept at runtime so reflection can read it.
 */
package com.peldevo.web.smart.browser.ui.news

@Retention(AnnotationRetention.RUNTIME)
annotation class TodayHistoryListType
