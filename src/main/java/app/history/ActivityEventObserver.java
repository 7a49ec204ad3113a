/*
 * Observes LiveData events for NewsReaderActivity, with the kind fixed at construction deciding
 * which event class the value is cast to. Kind 0 and the default kind each remove one news entry
 * with a fixed id from the activity: 15 for kind 0 and 14 for the default. Kind 1 refreshes the
 * banner only when three things hold: no request has been made yet, the visit event's code is
 * exactly 1, and the banner ad manager already holds ad info.
 */
package app.history;

import androidx.lifecycle.Observer;

import ads.AdController;
import adshow.BannerAd;
import events.ChangeEvent;
import events.ResultEvent;
import events.VisitEvent;
import state.EventType;

public final class ActivityEventObserver implements Observer {
    public final int kind;
    public final NewsReaderActivity this$0;

    public ActivityEventObserver(NewsReaderActivity newsReaderActivity, int i) {
        this.kind = i;
        this.this$0 = newsReaderActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NewsReaderActivity newsReaderActivity = this.this$0;
        switch (this.kind) {
            case 0:
                ChangeEvent changeEvent = (ChangeEvent) obj;
                EventType[] eventTypes = EventType.values();
                newsReaderActivity.removeNewsById(15);
                return;
            case 1:
                VisitEvent visitEvent = (VisitEvent) obj;
                if (!newsReaderActivity.bannerRequested) {
                    Integer num = visitEvent.code;
                    if (num != null && num.intValue() == 1) {
                        AdController adController = AdController.instance;
                        if (((BannerAd) AdController.bannerAdManager.getValue()).getCurrentAdInfo() != null) {
                            // The flag is set before refreshing, so any later visit event skips
                            // this branch while the flag stays true.
                            newsReaderActivity.bannerRequested = true;
                            newsReaderActivity.refreshBanner(false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ResultEvent resultEvent = (ResultEvent) obj;
                EventType[] types = EventType.values();
                newsReaderActivity.removeNewsById(14);
                return;
        }
    }
}
