/*
 * Loads the selected article for ArticleViewModel in two stages. It first reads the stored copy
 * from the local database and posts it to detailLiveData, so the screen can show it at once. When
 * an id is selected, it then launches FetchNewsDetailCoroutine on the view model scope. With no id
 * selected, nothing is read and null is posted to statusLiveData. It makes blocking Room calls, so
 * loadDetail runs it on the IO dispatcher.
 */
package app.news;

import androidx.lifecycle.ViewModelKt;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.adapters.News;
import app.adapters.NewsDao;
import app.search.HistoryQuery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadArticleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ArticleViewModel owner;

   public LoadArticleCoroutine(ArticleViewModel owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((LoadArticleCoroutine)this.create(coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new LoadArticleCoroutine(this.owner, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ArticleViewModel owner = this.owner;
      Number selectedId = owner.selectedId;
      News news;
      if (selectedId != null) {
         long id = selectedId.longValue();
         NewsDao newsDao = BrowserDB.getInstance().newsDao();
         // A blocking Room lookup by id. A missing row gives null, nothing is posted, and whatever
         // detail was shown before stays.
         HistoryQuery query = new HistoryQuery(id, 6);
         news = (News)androidx.room.util.DBUtil.performBlocking(newsDao.getDatabase(), true, false, query);
      } else {
         news = null;
      }

      if (news != null) {
         owner.detailLiveData.postValue(news);
      }

      // selectedId is read again rather than reused from the local copy, so a change made since
      // the lookup decides which branch runs.
      if (owner.selectedId == null) {
         owner.statusLiveData.postValue((Object)null);
      } else {
         // Launched as a separate coroutine, so this one returns without waiting for the fetch.
         BuildersKt.launch(ViewModelKt.getViewModelScope(owner), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchNewsDetailCoroutine(owner, null));
      }

      return Unit.INSTANCE;
   }
}
