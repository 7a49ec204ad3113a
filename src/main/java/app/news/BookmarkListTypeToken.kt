package app.news

import app.adapters.NewsCategory
import com.google.gson.reflect.TypeToken

/** The saved news category selection's type (ArrayList<NewsCategory>), for Prefs.get. */
class BookmarkListTypeToken : TypeToken<ArrayList<NewsCategory>>()
