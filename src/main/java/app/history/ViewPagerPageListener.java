/*
 * Keeps NewsTabFragment's chip strip in step with its pager. On each page selection it highlights
 * the matching chip, scrolls the chip list to that position, and stores the page's item id in
 * SettingsFlags.currentItemId.
 */
package app.history;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.PagerListBinding;
import settings.SettingsFlags;

public final class ViewPagerPageListener extends ViewPager2.OnPageChangeCallback {
    public final PagerListBinding $binding;
    public final NewsTabFragment this$0;

    public ViewPagerPageListener(NewsTabFragment newsTabFragment, PagerListBinding pagerListBinding) {
        this.this$0 = newsTabFragment;
        this.$binding = pagerListBinding;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        NewsTabFragment newsTabFragment = this.this$0;
        TextChipAdapter textChipAdapter = newsTabFragment.tabAdapter;
        if (textChipAdapter != null) {
            textChipAdapter.setSelectedPosition(i);
        }
        this.$binding.list.scrollToPosition(i);
        NewsTabFragment newsTabFragment2 = this.this$0;
        NewsPagerAdapter newsPagerAdapter = newsTabFragment2.pagerAdapter;
        // Without a pager adapter the id falls back to 0; for example, selecting page 3 before the
        // adapter exists stores 0L.
        SettingsFlags.currentItemId = newsPagerAdapter != null ? newsPagerAdapter.getItemId(i) : 0L;
    }
}
