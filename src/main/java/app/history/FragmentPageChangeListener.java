/*
 * Keeps NewsListActivity2's chip strip in step with its pager. On each page selection it
 * highlights the matching chip, scrolls the chip list to that position, and records the page's
 * item id in SettingsFlags.currentItemId.
 */
package app.history;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.PagerListBinding;
import settings.SettingsFlags;

public final class FragmentPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PagerListBinding $binding;
    public final NewsListActivity2 this$0;

    public FragmentPageChangeListener(NewsListActivity2 newsListActivity2, PagerListBinding pagerListBinding) {
        this.this$0 = newsListActivity2;
        this.$binding = pagerListBinding;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        NewsListActivity2 newsListActivity2 = this.this$0;
        TextChipAdapter textChipAdapter = newsListActivity2.newsAdapter;
        if (textChipAdapter != null) {
            textChipAdapter.setSelectedPosition(i);
        }
        this.$binding.list.scrollToPosition(i);
        NewsListActivity2 newsListActivity22 = this.this$0;
        NewsPagerAdapter newsPagerAdapter = newsListActivity22.pagerAdapter;
        // Without a pager adapter the id falls back to 0; for example, selecting page 2 before the
        // adapter is set stores 0L.
        SettingsFlags.currentItemId = newsPagerAdapter != null ? newsPagerAdapter.getItemId(i) : 0L;
    }
}
