package app.news;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.adapters.News;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ArticleViewModel extends ViewModel {
   public Long selectedId;
   public String query;
   public int refreshCount;
   public final MutableLiveData<News> detailLiveData = new MutableLiveData<>();
   public final MutableLiveData<Object> statusLiveData = new MutableLiveData<>();
   public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
   public final MutableLiveData<Object> resultLiveData = new MutableLiveData<>();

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

      BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchNewsCoroutine(this, null));
   }

   /** The states of the article's own load, as statusLiveData posts them. */
   public enum DetailStatus {
      LOADING,
      SUCCESS,
      FAILED
   }

   /** The article shown, or null before it is loaded. */
   public final News getDetail() {
      return (News) this.detailLiveData.getValue();
   }

   /** Posts the cached article, then loads it from the server (LoadArticleCoroutine). */
   public final void loadDetail() {
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadArticleCoroutine(this, null));
   }
}
