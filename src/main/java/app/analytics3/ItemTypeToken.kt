package app.analytics3

import app.api.PackageList
import com.google.gson.reflect.TypeToken

/**
 * Empty subclass binding the type argument of TypeToken to PackageList.
 */
class ItemTypeToken : TypeToken<PackageList>()
