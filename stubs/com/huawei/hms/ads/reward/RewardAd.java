// Stand-in for the HMS rewarded ad: loads when it has a placement id, shows straight through; not the real SDK.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final String placementId;
    private boolean loaded;

    public RewardAd(Context context, String placementId) { this.placementId = placementId; }

    /**
     * Answers inside the call, while the HMS SDK reports the load later through the listener.
     */
    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        if (placementId != null && placementId.length() > 0) {
            loaded = true;
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(1); // no placement id
        }
    }

    public boolean isLoaded() { return loaded; }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(2); // not loaded
            return;
        }
        loaded = false;
        // All three callbacks fire at once. In the HMS SDK they follow the user watching and
        // closing the ad.
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward("reward", 1));
        listener.onRewardAdClosed();
    }
}
