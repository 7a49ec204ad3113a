package app.history

/** The detail lists' row holder (image, text, title or indicator row, by its kind), as the adapters build it. */
typealias BindingViewHolder = DetailItemViewHolder
