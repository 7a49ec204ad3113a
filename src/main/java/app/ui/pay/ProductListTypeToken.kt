package app.ui.pay

import app.api.Product
import f9.a_2

/**
 * Passed to Prefs.getObject when loadProducts reads the "GOODS_LIST" value.
 */
class ProductListTypeToken : a_2<ArrayList<Product>>()
