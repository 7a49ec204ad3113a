/*
 * Holds the state of the news category screen in three LiveData fields (categories, detail,
 * status), which coroutines fill from background threads. init starts InitCategoriesCoroutine on
 * the view model's own scope and registers a ResourceReleaser that cancels it when the view model
 * is cleared. getLoadJob, reloadIfSelected and search launch their work on ScreenUtils.scope
 * instead. selectedId picks the category, and the id 99999 marks the "all" category.
 */
package app.news;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.billing.ScreenUtils;
import settings.SettingsFlags;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class CategoryViewModel extends ViewModel {
   public final MutableLiveData categories = new MutableLiveData();
   public final MutableLiveData detail = new MutableLiveData();
   public final MutableLiveData status = new MutableLiveData();
   public String lastQuery;
   public String lastSubQuery;
   public int refreshCount;
   /**
    * The one topic-loading job. ErrorHandler sets it back to null on failure, so the next
    * getLoadJob call starts a new one.
    */
   public Job loadJob;
   public Long selectedId;
   public Integer categoryPosition;

   public static Job getLoadJob(CategoryViewModel viewModel) {
      Job job = viewModel.loadJob;
      // Reuses a job that is running or already completed, so a finished load is not rerun here. A
      // new job is launched only when there is none, or when the job is neither active nor
      // completed.
      if (job == null || !job.isActive() && !job.isCompleted()) {
         job = BuildersKt.launch(ScreenUtils.scope, new ErrorHandler(viewModel), CoroutineStart.DEFAULT, new LoadNewsTopicCoroutine(viewModel, null));
         viewModel.loadJob = job;
      }

      return job;
   }

   public final void reloadIfSelected() {
      long allCategoryId = SettingsFlags.allCategoryId;
      Long selected = this.selectedId;
      // Compares against SettingsFlags.allCategoryId, which InitCategoriesCoroutine sets to 99999.
      if (selected != null && allCategoryId == selected.longValue()) {
         BuildersKt.launch(ScreenUtils.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadCachedNewsCoroutine(this, null));
      }

   }

   public final void search(String text, boolean refresh) {
      if (refresh) {
         ++this.refreshCount;
      }

      // In the "all" category a null text clears lastSubQuery; otherwise a null text clears
      // lastQuery. A non-null text leaves both fields unchanged here and is passed to
      // RefreshNewsCoroutine.
      if (this.isAllCategory()) {
         if (text == null) {
            this.lastSubQuery = "";
         }
      } else if (text == null) {
         this.lastQuery = "";
      }

      BuildersKt.launch(ScreenUtils.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshNewsCoroutine(this, text, null));
   }

   public final boolean isAllCategory() {
      Long selected = this.selectedId;
      boolean allCategory;
      // 99999 is the id InitCategoriesCoroutine gives the "all" category and also stores in
      // SettingsFlags.allCategoryId.
      if (selected != null && selected.longValue() == 99999L) {
         allCategory = true;
      } else {
         allCategory = false;
      }

      return allCategory;
   }

   public final void init(Context context) {
      // The job is held in an ObjectRef so that ResourceReleaser can reach it when it is closed.
      ObjectRef jobRef = new ObjectRef();
      jobRef.element = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InitCategoriesCoroutine(context, this, null));
      // ViewModel closes its registered Closeables when cleared, which cancels the init job.
      this.addCloseable(new ResourceReleaser(jobRef, 0));
   }
}
