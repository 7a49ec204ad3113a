package common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** The RecyclerView a ViewPager2 pages with (its only child), to reach the pages' view holders. */
fun findRecyclerView(pager: ViewPager2): RecyclerView = pager.getChildAt(0) as RecyclerView
