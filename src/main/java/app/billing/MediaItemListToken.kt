package app.billing

import app.api.Product
import java.util.ArrayList

/**
 * Fixes TypeToken's type argument to ArrayList<Product>.
 */
internal class MediaItemListToken : com.google.gson.reflect.TypeToken<ArrayList<Product>>()
