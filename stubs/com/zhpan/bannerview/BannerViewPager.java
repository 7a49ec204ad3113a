// Stand-in for zhpan's BannerViewPager (not served): only the members the program calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An auto-playing pager of banner pages. The stand-in keeps the pages it is given and the page it
 * is on; the auto-play step (a) moves to the next page, wrapping around at the end. It draws no
 * pages of its own.
 */
public class BannerViewPager<T> extends FrameLayout {
    private final List<T> data = new ArrayList<>();
    private int currentItem;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the pages and goes back to the first one. */
    public void refreshData(List<? extends T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        currentItem = 0;
    }

    /** The auto-play step: the next page. */
    public static void a(BannerViewPager<?> pager) {
        if (pager.data.size() > 1) {
            pager.currentItem = (pager.currentItem + 1) % pager.data.size();
        }
    }
}
