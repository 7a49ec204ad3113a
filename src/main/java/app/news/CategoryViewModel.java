package app.news;

import android.content.Context;

import androidx.lifecycle.G_2;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.e0_2;

import app.billing.ScreenUtils;
import app.settings.SettingsFlags;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import coroutines.Job;
import coroutines.JobHandle;

import refs.ObjectRef;

public final class CategoryViewModel extends e0_2 {
   public final G_2 categories = new G_2();
   public final G_2 detail = new G_2();
   public final G_2 status = new G_2();
   public String lastQuery;
   public String lastSubQuery;
   public int refreshCount;
   public JobHandle loadJob;
   public Long selectedId;
   public Integer categoryPosition;

   /**
    * An existing job is reused while it is active or completed. A new one starts when there is
    * none or it is neither, and ErrorHandler nulls loadJob on failure to force that.
    */
   public static Job getLoadJob(CategoryViewModel viewModel) {
      JobHandle job = viewModel.loadJob;
      if (job == null || !job.isActive() && !job.isCompleted()) {
         job = CoroutineLauncher.launch(ScreenUtils.scope, new ErrorHandler(viewModel), null, new LoadNewsTopicCoroutine(viewModel, null), 2);
         viewModel.loadJob = job;
      }

      return job;
   }

   /**
    * Reloads cached news only when the selected id equals the current allCategoryId.
    */
   public final void reloadIfSelected() {
      long allCategoryId = SettingsFlags.allCategoryId;
      Long selected = this.selectedId;
      if (selected != null && allCategoryId == selected.longValue()) {
         CoroutineLauncher.launch(ScreenUtils.scope, Dispatchers.BACKGROUND, null, new LoadCachedNewsCoroutine(this, null), 2);
      }

   }

   public final void search(String text, boolean refresh) {
      if (refresh) {
         ++this.refreshCount;
      }

      // The "all" category tracks lastSubQuery and the others track lastQuery. Only null text
      // resets them to "".
      if (this.isAllCategory()) {
         if (text == null) {
            this.lastSubQuery = "";
         }
      } else if (text == null) {
         this.lastQuery = "";
      }

      CoroutineLauncher.launch(ScreenUtils.scope, Dispatchers.BACKGROUND, null, new RefreshNewsCoroutine(this, text, null), 2);
   }

   public final boolean isAllCategory() {
      Long selected = this.selectedId;
      boolean allCategory;
      // 99999 is fixed here and must equal the id InitCategoriesCoroutine stores in
      // SettingsFlags.allCategoryId.
      if (selected != null && selected.longValue() == 99999L) {
         allCategory = true;
      } else {
         allCategory = false;
      }

      return allCategory;
   }

   public final void init(Context context) {
      // The ref exists before the launch so the releaser can reach the job and cancel it when
      // closed.
      ObjectRef jobRef = new ObjectRef(0);
      jobRef.element = CoroutineLauncher.launch(Z_2.h(this), Dispatchers.BACKGROUND, null, new InitCategoriesCoroutine(context, this, null), 2);
      this.a(new ResourceReleaser(jobRef, 0));
   }
}
