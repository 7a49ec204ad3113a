package app.download.list

import app.adapters.ItemType

/** A day header of the download list (view type 0): [time] is the day's start, in ms since the epoch. */
class DateHeader : ItemType {
    var time = 0L

    override fun getType() = 0
}
