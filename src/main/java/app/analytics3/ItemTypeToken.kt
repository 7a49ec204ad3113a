package app.analytics3

import app.api.PackageList

/**
 * Empty subclass binding the type argument of f9.a_2 to PackageList.
 */
class ItemTypeToken : f9.a_2<PackageList>()
