package app.history

class HistoryListNativeItem(id: String = "History_list_native") : CustomEquality() {
    /**
     * Type 1 tells native rows apart from EntityHistoryItem (type 0).
     */
    override val type = 1

    var expanded: Boolean = false

    /** 1 once its banner has been asked for, so later binds ask for none. */
    var state: Int = 0
}
