/*
 * Static one-call wrappers around the android.adservices custom-audience builders and manager,
 * plus a JobScheduler namespace lookup and an AdServices state check. A caller builds AdData and
 * TrustedBiddingData, puts them into a CustomAudience.Builder together with a buyer, name, signals
 * and URIs, wraps the built audience in a JoinCustomAudienceRequest, and passes that to
 * joinCustomAudience with an executor and a receiver. Each with* method returns what the platform
 * setter returns, which is the same builder, so calls can be nested. The class keeps no state and
 * has only static methods.
 */
package app.adservices;

import android.adservices.AdServicesState;
import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.CustomAudienceManager;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class AdServicesHelper {
    /**
     * Sets the URI the platform fetches the buyer's bidding logic from.
     */
    public static CustomAudience.Builder withBiddingLogicUri(CustomAudience.Builder builder, Uri uri) {
        return builder.setBiddingLogicUri(uri);
    }

    public static void noOp() {}

    public static void doNothing() {}

    public static void skip() {}

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static AdData.Builder withEmptyMetadata(AdData.Builder builder) {
        // Despite the name, this does not clear the metadata. It stores a fixed, non-empty
        // metadata string that marks the ad as not real.
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static AdData.Builder withRenderUri(AdData.Builder builder, Uri uri) {
        return builder.setRenderUri(uri);
    }

    public static AdData buildAdData(AdData.Builder builder) {
        return builder.build();
    }

    public static AdSelectionSignals emptySelectionSignals() {
        // Wraps an empty JSON object. It fits withUserBiddingSignals when there are no user
        // signals to send.
        return AdSelectionSignals.fromString("{}");
    }

    public static AdTechIdentifier facebookAdTechId() {
        // Returns a fixed buyer identifier built from a domain string. It is meant for withBuyer.
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static CustomAudience.Builder withUserBiddingSignals(CustomAudience.Builder builder, AdSelectionSignals signals) {
        return builder.setUserBiddingSignals(signals);
    }

    public static CustomAudience.Builder withBuyer(CustomAudience.Builder builder, AdTechIdentifier identifier) {
        return builder.setBuyer(identifier);
    }

    public static CustomAudience.Builder withTrustedBiddingData(CustomAudience.Builder builder, TrustedBiddingData data) {
        return builder.setTrustedBiddingData(data);
    }

    public static CustomAudience.Builder withDailyUpdateUri(CustomAudience.Builder builder, Uri uri) {
        return builder.setDailyUpdateUri(uri);
    }

    public static CustomAudience.Builder withName(CustomAudience.Builder builder, String name) {
        return builder.setName(name);
    }

    public static CustomAudience.Builder withAds(CustomAudience.Builder builder, List list) {
        return builder.setAds(list);
    }

    /**
     * The platform builder checks the fields it requires here and throws if one was left unset.
     */
    public static CustomAudience buildCustomAudience(CustomAudience.Builder builder) {
        return builder.build();
    }

    public static CustomAudienceManager getCustomAudienceManager(Context context) {
        // Looks up the platform manager for this context. joinCustomAudience below needs it.
        return CustomAudienceManager.get(context);
    }

    public static JoinCustomAudienceRequest.Builder newJoinRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static JoinCustomAudienceRequest.Builder withCustomAudience(JoinCustomAudienceRequest.Builder builder, CustomAudience customAudience) {
        return builder.setCustomAudience(customAudience);
    }

    public static JoinCustomAudienceRequest buildJoinRequest(JoinCustomAudienceRequest.Builder builder) {
        return builder.build();
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static TrustedBiddingData.Builder withTrustedBiddingUri(TrustedBiddingData.Builder builder, Uri uri) {
        return builder.setTrustedBiddingUri(uri);
    }

    public static TrustedBiddingData.Builder withTrustedBiddingKeys(TrustedBiddingData.Builder builder, List keys) {
        return builder.setTrustedBiddingKeys(keys);
    }

    public static TrustedBiddingData buildTrustedBiddingData(TrustedBiddingData.Builder builder) {
        return builder.build();
    }

    public static JobScheduler forWorkNamespace(JobScheduler scheduler) {
        // Returns a scheduler view limited to one fixed namespace. Jobs scheduled in other
        // namespaces are not visible through it.
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static void ignore() {}

    public static void joinCustomAudience(CustomAudienceManager manager, JoinCustomAudienceRequest request, ExecutorService executor, OutcomeReceiver receiver) {
        // The call is asynchronous. The result or error is delivered to the receiver on the given
        // executor, so this method returns before the join finishes.
        manager.joinCustomAudience(request, executor, receiver);
    }

    public static boolean isAdServicesStateEnabled() {
        // Reports whether AdServices is enabled on the device. Callers can check it before
        // building or joining an audience.
        return AdServicesState.isAdServicesStateEnabled();
    }
}
