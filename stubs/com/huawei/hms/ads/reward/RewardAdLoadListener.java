// Stand-in for the HMS rewarded ad load listener; not the real SDK.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
