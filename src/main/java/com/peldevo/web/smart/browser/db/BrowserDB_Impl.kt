/*
 * Room's database class, written out by hand: the open delegate builds the schema, the
 * invalidation tracker and the clear both work over one table list, and each DAO accessor returns
 * one lazily made instance bound to this database. The schema delegate has to call
 * initInvalidationTracker when the database opens, or observers never learn of table changes.
 */
package com.peldevo.web.smart.browser.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import app.adapters.AggregationGarbageDao
import app.adapters.BookmarkDao
import app.adapters.DownloadDao
import app.adapters.FileDao
import app.adapters.HeaderHistoryDao
import app.adapters.IconDao
import app.adapters.LanguageConfigDao
import app.adapters.M3u8Dao
import app.adapters.NavigationDao
import app.adapters.NewsDao
import app.adapters.NewsHistoryDao
import app.adapters.ReportDao
import app.adapters.SearchHistoryDao
import app.adapters.WebHistoryDao
import browser.db.schema.BrowserDbSchemaDelegate

/** The database that Room opens for BrowserDB: the schema delegate, the tables and the DAOs. */
class BrowserDB_Impl : BrowserDB() {
	/**
	 * The tables the tracker watches and clearAllTables empties; a table left out here is neither
	 * observed nor cleared.
	 */
	private val tables = arrayOf("search_history", "webhistory", "quickicon", "navidata", "reportdata",
		"news_category", "news_detail", "news_read", "download_data", "m3u8_download_data", "FileData",
		"AggregationGarbageModel", "MultiLanguageConfig", "bookmark", "header_history")
	/**
	 * by lazy builds each DAO once, on first request, under lazy's default synchronized mode, so
	 * all threads share one instance.
	 */
	private val historyDao by lazy { WebHistoryDao(this) }
	private val searchHistoryDao by lazy { SearchHistoryDao(this) }
	private val bookmarkDao by lazy { BookmarkDao(this) }
	private val downloadDao by lazy { DownloadDao(this) }
	private val newsDao by lazy { NewsDao(this) }
	private val fileDao by lazy { FileDao(this) }
	private val iconDao by lazy { IconDao(this) }
	private val navigationDao by lazy { NavigationDao(this) }
	private val reportDao by lazy { ReportDao(this) }
	private val headerHistoryDao by lazy { HeaderHistoryDao(this) }
	private val newsHistoryDao by lazy { NewsHistoryDao(this) }
	private val m3u8Dao by lazy { M3u8Dao(this) }
	private val listDao by lazy { AggregationGarbageDao(this) }
	private val nameDao by lazy { LanguageConfigDao(this) }

	override fun createOpenDelegate(): RoomOpenDelegateMarker = BrowserDbSchemaDelegate(this)

	override fun createInvalidationTracker() = InvalidationTracker(this, *tables)

	/**
	 * false tells Room's clear that these tables have no foreign keys to handle.
	 */
	override fun clearAllTables() = performClear(false, *tables)

	/** Called by the schema delegate when the database opens. */
	fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

	/**
	 * Each override returns the same lazy DAO, so repeated calls never build a second one.
	 */
	override fun historyDao() = historyDao
	override fun searchHistoryDao() = searchHistoryDao
	override fun bookmarkDao() = bookmarkDao
	override fun downloadDao() = downloadDao
	override fun newsDao() = newsDao
	override fun fileDao() = fileDao
	override fun iconDao() = iconDao
	override fun navigationDao() = navigationDao
	override fun reportDao() = reportDao
	override fun headerHistoryDao() = headerHistoryDao
	override fun newsHistoryDao() = newsHistoryDao
	override fun m3u8Dao() = m3u8Dao
	override fun listDao() = listDao
	override fun nameDao() = nameDao
}
