package util

/** The URL without its query and fragment, so its path ending can be read. */
fun String.removeUrlParams(): String = substringBefore('#').substringBefore('?')
