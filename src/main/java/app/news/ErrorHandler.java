/*
 * A coroutine exception handler whose behaviour depends on the constructor used. kind 0, built for
 * CategoryViewModel, clears the owner's loadJob so getLoadJob launches afresh, then prints the
 * trace. kind 1, built for PlayerViewModel, relaunches ShortsInitCoroutine and then passes the
 * error to the shared CoroutineErrorHandler handler. Each instance registers under
 * CoroutineExceptionHandler.Key, so adding it to a launch context makes it that coroutine's
 * handler.
 */
package app.news;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.billing.AppHelper;
import app.billing.CoroutineErrorHandler;
import app.player.ui.PlayerViewModel;
import app.player.ui.ShortsInitCoroutine;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   /**
    * 0 for a category owner and 1 for a player owner; handleException switches on it, and any
    * value other than 0 takes the player branch.
    */
   public final int kind;
   public final ViewModel owner;

   public ErrorHandler(CategoryViewModel owner) {
      super(CoroutineExceptionHandler.Key);
      this.kind = 0;
      this.owner = owner;
   }

   public ErrorHandler(PlayerViewModel owner) {
      super(CoroutineExceptionHandler.Key);
      this.kind = 1;
      this.owner = owner;
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable error) {
      switch (this.kind) {
         case 0:
            ((CategoryViewModel)this.owner).loadJob = null;
            error.printStackTrace();
            return;
         default:
            PlayerViewModel player = (PlayerViewModel)this.owner;
            LifecycleOwner lifecycleOwner = player.getOwner();
            // Restart on the lifecycle scope when an owner is attached, else on the view model's own scope
            AppHelper.launch(lifecycleOwner != null ? LifecycleOwnerKt.getLifecycleScope(lifecycleOwner) : player.getDisposable(), null, new ShortsInitCoroutine(player, null), 3);
            // The error is forwarded to the app-wide handler after the restart has been queued.
            CoroutineErrorHandler.Companion.getHANDLER().handleException(context, error);
            return;
      }
   }
}
