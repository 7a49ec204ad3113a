/*
 * Captures ArrayList<Product> as a Gson type token, the same type GoodsListTypeToken describes.
 */
package app.ui.pay

import app.api.Product
import com.google.gson.reflect.TypeToken

class ProductListTypeToken : TypeToken<ArrayList<Product>>()
