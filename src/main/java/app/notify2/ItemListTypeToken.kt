package app.notify2

import app.adapters.News
import f9.a_2
import java.util.ArrayList

/**
 * The subclass records ArrayList<News> as a_2's type argument.
 */
class ItemListTypeToken : a_2<ArrayList<News>>()
