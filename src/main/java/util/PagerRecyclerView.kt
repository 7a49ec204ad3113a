package util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import common.findRecyclerView

/** The RecyclerView the pager pages with (common.findRecyclerView), as the shorts screen calls it. */
fun ViewPager2.getRecyclerView(): RecyclerView = findRecyclerView(this)
