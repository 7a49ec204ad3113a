package com.peldevo.web.smart.browser.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.adapters.AggregationGarbageDao
import app.adapters.BookmarkDao
import app.adapters.DownloadDao
import app.adapters.FileDao
import app.adapters.HeaderHistory
import app.adapters.HeaderHistoryDao
import app.adapters.IconDao
import app.adapters.LanguageConfigDao
import app.adapters.M3u8Dao
import app.adapters.NaviData
import app.adapters.NavigationDao
import app.adapters.News
import app.adapters.NewsDao
import app.adapters.NewsHistoryDao
import app.adapters.NewsRead
import app.adapters.ReportDao
import app.adapters.SearchHistoryDao
import app.adapters.TimestampedData
import app.adapters.TrackItem
import app.adapters.WebHistory
import app.adapters.WebHistoryDao
import app.adapters.WebHistoryItem
import app.converters.BookmarkConverters

@Database(
	entities = [TimestampedData::class, WebHistory::class, NaviData::class, News::class, NewsRead::class,
		TrackItem::class, WebHistoryItem::class, HeaderHistory::class],
	version = 5
)
@TypeConverters(BookmarkConverters::class)
abstract class BrowserDB : RoomDatabase() {

	companion object{
		/** The application context that getInstance() opens the database with; the application sets it first. */
		lateinit var context: Context
		@Volatile private var instance: BrowserDB? = null

		// The program reads and writes on the main thread in places (the analytics event queue, the icon cache), so main-thread queries are allowed.
		@JvmStatic
		fun getInstance(): BrowserDB = instance ?: synchronized(this) {
			instance ?: Room.databaseBuilder(context, BrowserDB::class.java, "BrowserDB").allowMainThreadQueries().build().also { instance = it }
		}
	}


	/**
	 * BrowserDB_Impl implements these abstract accessors.
	 */
	abstract fun historyDao(): WebHistoryDao

	abstract fun searchHistoryDao(): SearchHistoryDao

	abstract fun bookmarkDao(): BookmarkDao

	abstract fun downloadDao(): DownloadDao

	abstract fun newsDao(): NewsDao

	abstract fun fileDao(): FileDao

	/** The media files' table (FileData) under the name the duration scanner uses. */
	fun mediaDao(): FileDao = fileDao()

	abstract fun iconDao(): IconDao

	abstract fun navigationDao(): NavigationDao

	abstract fun reportDao(): ReportDao

	abstract fun headerHistoryDao(): HeaderHistoryDao

	abstract fun newsHistoryDao(): NewsHistoryDao

	abstract fun m3u8Dao(): M3u8Dao

	/** The cleaner's cache path index (AggregationGarbageModel). */
	abstract fun listDao(): AggregationGarbageDao

	/** The cleaner's cache names per language (MultiLanguageConfig). */
	abstract fun nameDao(): LanguageConfigDao
}
