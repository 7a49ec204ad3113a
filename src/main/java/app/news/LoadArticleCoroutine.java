package app.news;

import androidx.lifecycle.Z_2;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.adapters.News;
import app.adapters.NewsDao;
import app.search.HistoryQuery;

import continuations.Continuation2;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import results.ResultUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Posts the cached article from the local database. It then either starts a fresh fetch or, with
 * no selection, posts a null status.
 */
public final class LoadArticleCoroutine extends SuspendLambda implements Function2 {
   public final ArticleViewModel owner;

   public LoadArticleCoroutine(ArticleViewModel owner, Continuation2 continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((LoadArticleCoroutine)this.create((Continuation2)continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation2 create(Continuation2 continuation, Object value) {
      return new LoadArticleCoroutine(this.owner, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      ArticleViewModel owner = this.owner;
      Number selectedId = owner.selectedId;
      News news;
      // Without a selected id, no query runs and news stays null.
      if (selectedId != null) {
         long id = selectedId.longValue();
         NewsDao newsDao = BrowserDB.getInstance().newsDao();
         HistoryQuery query = new HistoryQuery(id, 6);
         news = (News)com.bumptech.glide.c_2.C((BrowserDB_Impl)newsDao.database, true, false, query);
      } else {
         news = null;
      }

      // A cache miss posts nothing, so observers keep the previous detail.
      if (news != null) {
         owner.detailLiveData.l(news);
      }

      // selectedId is read again here rather than reused. If it is null, only a null status is
      // posted and no fetch starts.
      if (owner.selectedId == null) {
         owner.statusLiveData.l((Object)null);
      } else {
         // The detail fetch runs on Dispatchers.BACKGROUND.
         CoroutineLauncher.launch(Z_2.h(owner), Dispatchers.BACKGROUND, null, new FetchNewsDetailCoroutine(owner, null), 2);
      }

      return Unit.INSTANCE;
   }
}
