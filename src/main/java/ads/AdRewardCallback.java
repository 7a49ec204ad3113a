/*
 * Callback contract for a reward amount and for completion.
 */
package ads;

public interface AdRewardCallback {
    void onReward(int rewardAmount);
    void onComplete();
}
