/*
 * Coroutine body that publishes the recommended download sites into the view model. When the DPLK
 * preference is true, it reads a cached WebsiteListResponse from Prefs under
 * RECOMMEND_DOWNLOAD_SITES and posts a copy of its website list. Otherwise, or when no cached list
 * exists, it posts an empty list, so observers get an empty value rather than nothing.
 */
package app.download.list;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;

import app.api.WebsiteListResponse;
import app.billing.Prefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecommendedSitesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadViewModel viewModel;

    public RecommendedSitesLoader(DownloadViewModel downloadViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = downloadViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((RecommendedSitesLoader) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecommendedSitesLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The default of false means a missing preference counts as turned off.
        if (Prefs.getBoolean("DPLK", false)) {
            WebsiteListResponse response = (WebsiteListResponse) Prefs.get(WebsiteListResponse.class, "RECOMMEND_DOWNLOAD_SITES");
            // This covers both a missing cached response and a response without a site list.
            if ((response != null ? response.getWebsites() : null) == null) {
                this.viewModel.recommendedSites.postValue(new ArrayList<>());
            } else {
                ArrayList websites = response.getWebsites();
                if (websites != null) {
                    // Posts a copy, so later changes to the cached response's list do not reach
                    // observers.
                    this.viewModel.recommendedSites.postValue(new ArrayList<>(websites));
                }
            }
        } else {
            this.viewModel.recommendedSites.postValue(new ArrayList<>());
        }
        return Unit.INSTANCE;
    }
}
