package app.news;

import androidx.lifecycle.e0_2;

public final class HistoryViewModel extends e0_2 {
   /**
    * Stays null until an id is assigned.
    */
   public Long lastId;
}
