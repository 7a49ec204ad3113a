package app.download

import f9.a_2

/**
 * Subclassing with a concrete type argument keeps Map<String, String> readable at runtime despite
 * generic erasure.
 */
class StringMapTypeToken : a_2<Map<String, String>>()
