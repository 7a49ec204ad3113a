package calendar

import android.content.Context

/** A calendar day's item style: the style resource it is read from. */
class DayStyle private constructor(@JvmField val styleResId: Int) {
    companion object {
        @JvmStatic
        fun create(context: Context, styleResId: Int): DayStyle = DayStyle(styleResId)
    }
}
