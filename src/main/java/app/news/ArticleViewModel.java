package app.news;

import androidx.lifecycle.G_2;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.e0_2;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

public final class ArticleViewModel extends e0_2 {
   public Long selectedId;
   public String query;
   public int refreshCount;
   public final G_2 detailLiveData = new G_2();
   public final G_2 statusLiveData = new G_2();
   public final G_2 loadingLiveData = new G_2();
   public final G_2 resultLiveData = new G_2();

   /**
    * A refresh bumps refreshCount before the launch. Null text resets query to "", and non-null
    * text is not stored here.
    */
   public final void search(String text, boolean refresh) {
      if (refresh) {
         ++this.refreshCount;
      }

      if (text == null) {
         this.query = "";
      }

      CoroutineLauncher.launch(Z_2.h(this), Dispatchers.BACKGROUND, null, new FetchNewsCoroutine(this, null), 2);
   }
}
