/*
 * A Gson type token that keeps the ArrayList<Product> element type for Prefs.getObject reads.
 */
package app.ui.pay

import app.api.Product
import com.google.gson.reflect.TypeToken

class GoodsListTypeToken : TypeToken<ArrayList<Product>>()
