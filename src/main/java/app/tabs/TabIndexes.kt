package app.tabs

import com.google.gson.Gson

/** The tab list's position-to-tab mapping as JSON (the switcher writes it after every rebuild). */
fun Gson.saveIndexes(indexes: List<Int>): String = toJson(indexes)
