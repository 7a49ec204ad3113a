package app.notify2

import app.adapters.News
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * The subclass records ArrayList<News> as TypeToken's type argument.
 */
class ItemListTypeToken : TypeToken<ArrayList<News>>()
