package app.billing

import app.api.Product
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Fixes TypeToken's type argument to ArrayList<Product>.
 */
internal class MediaItemListToken : TypeToken<ArrayList<Product>>()
