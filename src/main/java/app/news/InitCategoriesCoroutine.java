/*
 * Builds the category list for CategoryViewModel on a background thread and posts it to
 * owner.categories. It starts from seven built-in categories. Unless the UPDATE_CATEGORY flag
 * forces the built-ins to be saved again, a list saved in Prefs replaces them. An "all" category
 * built with 99999 and a fixed category are then put in front. Finally, every category whose id is
 * not among those stored in the news database is dropped, except when nothing is stored. The body
 * makes blocking Room calls in one step, which is why init launches it on the IO dispatcher.
 */
package app.news;

import android.content.Context;

import com.peldevo.web.smart.browser.BaseApplication;
import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.adapters.NewsCategory;
import app.adapters.NewsDao;
import app.billing.Prefs;
import app.search.MiscQuery;
import settings.SettingsFlags;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import np.NPFog;

public final class InitCategoriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final CategoryViewModel owner;

   public InitCategoriesCoroutine(Context context, CategoryViewModel owner, Continuation continuation) {
      super(2, continuation);
      this.context = context;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      return ((InitCategoriesCoroutine)this.create(coroutineScope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new InitCategoriesCoroutine(this.context, this.owner, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Falls back to the application context when none was passed in.
      Context context = this.context;
      if (context == null) {
         BaseApplication application = BaseApplication.instance;
         context = BaseApplication.appContext();
      }

      // The default list of seven categories, with names taken from string resources.
      ArrayList categories = CollectionsKt.arrayListOf(new NewsCategory[]{new NewsCategory(1L, 101L, context.getString(NPFog.d(2103060629)), 11990, false), new NewsCategory(3L, 301L, context.getString(NPFog.d(2103060628)), 1900, false), new NewsCategory(5L, 501L, context.getString(NPFog.d(2103060627)), 501, false), new NewsCategory(24L, 2401L, context.getString(NPFog.d(2103060626)), 599, false), new NewsCategory(20L, 2001L, context.getString(NPFog.d(2103060625)), 1199, false), new NewsCategory(18L, 1802L, context.getString(NPFog.d(2103060624)), 1488, false), new NewsCategory(4L, 401L, context.getString(NPFog.d(2103060623)), 899, false)});
      boolean loaded = Prefs.loaded;
      // UPDATE_CATEGORY makes the defaults overwrite the saved list once and then clears the flag.
      // Without the flag, a saved list replaces the defaults, and when nothing is saved the
      // defaults are stored.
      if (Prefs.getBoolean("UPDATE_CATEGORY", false)) {
         Prefs.putObject(categories, "SELECT_NEWS_CATEGORY");
         Prefs.putBoolean(Boolean.FALSE, "UPDATE_CATEGORY");
      } else if (Prefs.contains("SELECT_NEWS_CATEGORY")) {
         // A null result keeps the defaults. A saved list is copied before use, so the insertions
         // below do not change the list Prefs returned.
         ArrayList saved = (ArrayList)Prefs.get("SELECT_NEWS_CATEGORY", new BookmarkListTypeToken());
         if (saved != null) {
            categories = new ArrayList(saved);
         }
      } else {
         Prefs.putObject(categories, "SELECT_NEWS_CATEGORY");
      }

      NewsCategory fixedCategory = new NewsCategory(0L, 0L, context.getString(NPFog.d(2103060630)), 9999, false);
      // These two are inserted after saving, so this code never writes them to
      // SELECT_NEWS_CATEGORY. The "all" category ends up at index 0 and the fixed one at index 1.
      categories.add(0, new NewsCategory(0L, 99999L, context.getString(NPFog.d(2103061377)), 11111, false));
      categories.add(1, fixedCategory);
      // Set before filtering, so the loop below and CategoryViewModel.reloadIfSelected both
      // compare against the same id.
      SettingsFlags.allCategoryId = 99999L;
      NewsDao newDao = BrowserDB.getInstance().newsDao();
      MiscQuery query = new MiscQuery(22);
      // A blocking Room read on this thread. A null or empty result turns the filter off and keeps
      // every category.
      List stored = (List)androidx.room.util.DBUtil.performBlocking(newDao.getDatabase(), true, false, query);
      ArrayList visible = new ArrayList();
      Iterator iterator = categories.iterator();

      while (iterator.hasNext()) {
         Object item = iterator.next();
         NewsCategory category = (NewsCategory)item;
         // Keep a category when nothing is stored, when it is stored, or when it is the "all" category
         check: {
            // For example, with stored ids {1, 5}, categories with ids 1 and 5 are kept, one with
            // id 3 is dropped, and the 99999 category is kept either way. The fixed category is
            // kept only if its id is stored.
            if (stored != null && !stored.isEmpty()) {
               if (stored.isEmpty()) {
                  continue;
               }

               Iterator storedIterator = stored.iterator();
               while (storedIterator.hasNext()) {
                  long storedId = ((NewsCategory)storedIterator.next()).id;
                  long categoryId = category.id;
                  if (storedId == categoryId || SettingsFlags.allCategoryId == categoryId) {
                     break check;
                  }
               }

               continue;
            }
         }

         visible.add(item);
      }

      // postValue hands the list to observers on the main thread, since this coroutine runs off
      // it.
      this.owner.categories.postValue(new ArrayList(visible));
      return Unit.INSTANCE;
   }
}
