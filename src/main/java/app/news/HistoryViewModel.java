/*
 * A view model that only stores the id last assigned to lastId and has no behaviour of its own.
 */
package app.news;

import androidx.lifecycle.ViewModel;

public final class HistoryViewModel extends ViewModel {
   public Long lastId;
}
