package app.ui.list

/** A BRVAH list's item click (adapter, view, position). */
typealias OnItemClickListener = app.ui.adapter.ItemClickListener
