package com.peldevo.web.smart.browser.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.TypeConverters
import app.adapters.AdLoadListener
import app.adapters.BookmarkDao
import app.adapters.BrowserDataTask
import app.adapters.CallbackHub
import app.adapters.CompositeAdapter
import app.adapters.ControllerSyncTask
import app.adapters.DelegateHolder
import app.adapters.Dispatcher
import app.adapters.FileDao
import app.adapters.HttpSessionHolder
import app.adapters.ListDao
import dao.MiscDao
import app.adapters.MultiAdapter
import app.adapters.ObjectHolder
import app.adapters.WebHistoryDao
import database.DatabaseHolder
import o2.B_2

@StabilityInferred(parameters = 0)
@Database
@TypeConverters
abstract class BrowserDB : B_2() {

	companion object{
		val companion = DatabaseHolder()
		@Volatile var instance: BrowserDB? = null
	}


	/**
	 * Room's generated subclass implements these abstract accessors.
	 */
	abstract fun httpSessionHolder(): HttpSessionHolder

	abstract fun compositeAdapter(): CompositeAdapter

	abstract fun delegateHolder(): DelegateHolder

	abstract fun multiAdapter(): MultiAdapter

	abstract fun objectHolder(): ObjectHolder

	abstract fun callbackHub(): CallbackHub

	abstract fun adLoadListener(): AdLoadListener

	abstract fun dispatcher(): Dispatcher

	abstract fun webHistoryDao(): WebHistoryDao

	abstract fun miscDao(): MiscDao

	abstract fun listDao(): ListDao

	abstract fun bookmarkDao(): BookmarkDao

	abstract fun browserDataTask(): BrowserDataTask

	abstract fun fileDao(): FileDao

	abstract fun controllerSyncTask(): ControllerSyncTask
}
