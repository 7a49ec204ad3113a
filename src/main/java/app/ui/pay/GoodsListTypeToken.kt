package app.ui.pay

import app.api.Product
import f9.a_2

/**
 * Passed to Prefs.getObject when trackPlan reads the "GOODS_LIST" value.
 */
class GoodsListTypeToken : a_2<ArrayList<Product>>()
