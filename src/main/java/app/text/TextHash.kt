package app.text

/** A number that stands for a text in reports (the ad id of an ad_error_click event); 0 for none. */
object TextHash {
    @JvmStatic
    fun compute(text: String?): Int = text?.hashCode() ?: 0
}
