package garbage

import androidx.recyclerview.widget.DefaultItemAnimator

/** The item animator of the cleaner's result list. */
class GarbageItemAnimator : DefaultItemAnimator()
