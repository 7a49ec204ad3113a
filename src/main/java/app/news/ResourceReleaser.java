/*
 * A Closeable that cancels the Job held in an ObjectRef, without a cause. This lets a coroutine
 * launched before registration be cancelled when its owner closes it, as CategoryViewModel.init
 * does. Both kinds behave the same. element must hold a Job when close runs.
 */
package app.news;

import java.io.Closeable;
import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.Job;

public final class ResourceReleaser implements Closeable {
   public final int kind;
   public final ObjectRef resource;

   public ResourceReleaser(ObjectRef resource, int kind) {
      this.kind = kind;
      this.resource = resource;
   }

   @Override
   public final void close() {
      Job job;
      switch (this.kind) {
         case 0:
            job = (Job)this.resource.element;
            job.cancel((CancellationException) null);
            return;
         default:
            job = (Job)this.resource.element;
            job.cancel((CancellationException) null);
            return;
      }
   }
}
