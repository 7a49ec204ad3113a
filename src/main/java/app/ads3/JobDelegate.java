/*
 * Wraps one job object, created by qb.H_2.a() in the constructor, and answers the methods of
 * qb.q_2 through it. Most calls pass straight through under the same name. d, m and r map onto the
 * job's L, W and C, and k reuses f with fixed flags. The context methods q, s, v and y do not call
 * the job directly; they hand it to static helpers in kotlin.coroutines.e_2.
 */
package app.ads3;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class JobDelegate implements qb.q_2 {
    public final qb.r_2 job;
    public final String tag;

    public JobDelegate(String str) {
        this.tag = str;
        this.job = qb.H_2.a();
    }

    @Override
    public final void a(CancellationException cancellationException) {
        this.job.a(cancellationException);
    }

    @Override
    public final Object d() {
        return this.job.L();
    }

    @Override
    public final qb.T_2 f(boolean z, boolean z2, Function1 function1) {
        return this.job.f(z, z2, function1);
    }

    @Override
    public final kotlin.coroutines.f_2 getKey() {
        this.job.getClass();
        // Ignores any key of the job's own and returns the fixed qb.B_2.u; the getClass call only
        // dereferences job.
        return qb.B_2.u;
    }

    @Override
    public final qb.l0_2 getParent() {
        return this.job.getParent();
    }

    @Override
    public final CancellationException h() {
        return this.job.h();
    }

    @Override
    public final boolean isActive() {
        return this.job.isActive();
    }

    @Override
    public final boolean isCancelled() {
        return this.job.isCancelled();
    }

    @Override
    public final qb.T_2 k(Function1 function1) {
        // Same as f(false, true, function1), so both flag values are fixed for this entry point.
        return this.job.f(false, true, function1);
    }

    @Override
    public final boolean l(Throwable th) {
        return this.job.l(th);
    }

    @Override
    public final boolean m(Object obj) {
        return this.job.W(obj);
    }

    @Override
    public final qb.o_2 n(qb.u0_2 childJob) {
        return this.job.n(childJob);
    }

    @Override
    public final CoroutineContext.Element q(kotlin.coroutines.f_2 key) {
        qb.r_2 jobImpl = this.job;
        jobImpl.getClass();
        return kotlin.coroutines.e_2.b(jobImpl, key);
    }

    @Override
    public final Object r(Ua.e_2 continuation2) {
        Object objC = this.job.C(continuation2);
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        return objC;
    }

    @Override
    public final CoroutineContext s(CoroutineContext coroutineContext) {
        qb.r_2 jobImpl = this.job;
        jobImpl.getClass();
        return kotlin.coroutines.e_2.d(jobImpl, coroutineContext);
    }

    @Override
    public final boolean start() {
        return this.job.start();
    }

    @Override
    public final CoroutineContext v(kotlin.coroutines.f_2 key) {
        qb.r_2 jobImpl = this.job;
        jobImpl.getClass();
        return kotlin.coroutines.e_2.c(jobImpl, key);
    }

    @Override
    public final Object x(Wa.c_2 continuation2) {
        return this.job.x(continuation2);
    }

    @Override
    public final Object y(Object obj, Function2 function2) {
        qb.r_2 jobImpl = this.job;
        jobImpl.getClass();
        return kotlin.coroutines.e_2.a(jobImpl, obj, function2);
    }
}
