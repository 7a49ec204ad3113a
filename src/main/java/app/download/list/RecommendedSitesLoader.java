package app.download.list;

import java.util.ArrayList;

import app.api.WebsiteListResponse;
import app.billing.Prefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecommendedSitesLoader extends Wa.h_2 implements Function2 {
    public final DownloadViewModel viewModel;

    public RecommendedSitesLoader(DownloadViewModel downloadViewModel, Ua.e_2 continuation) {
        super(2, continuation);
        this.viewModel = downloadViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        qb.E_2 coroutineScope = (qb.E_2) obj;
        return ((RecommendedSitesLoader) i((Ua.e_2) obj2, coroutineScope)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new RecommendedSitesLoader(this.viewModel, continuation);
    }

    /**
     * Publishes sites only when the DPLK flag is set. A cleared flag or no stored list publishes
     * an empty list, so observers always get a value.
     */
    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        if (Prefs.getBoolean("DPLK", false)) {
            WebsiteListResponse response = (WebsiteListResponse) Prefs.get(WebsiteListResponse.class, "RECOMMEND_DOWNLOAD_SITES");
            if ((response != null ? response.getWebsites() : null) == null) {
                this.viewModel.recommendedSites.l(new ArrayList<>());
            } else {
                ArrayList websites = response.getWebsites();
                if (websites != null) {
                    // Posts a copy, so observers never share the stored response's list.
                    this.viewModel.recommendedSites.l(new ArrayList<>(websites));
                }
            }
        } else {
            this.viewModel.recommendedSites.l(new ArrayList<>());
        }
        return Unit.a;
    }
}
