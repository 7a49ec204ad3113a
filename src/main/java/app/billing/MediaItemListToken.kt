package app.billing

import app.api.Product
import java.util.ArrayList

/**
 * Fixes f9.a_2's type argument to ArrayList<Product>.
 */
internal class MediaItemListToken : f9.a_2<ArrayList<Product>>()
