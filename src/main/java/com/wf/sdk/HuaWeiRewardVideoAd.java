/*
 * Wraps an HMS rewarded-video ad behind the UniversalAdAdapter callbacks. initAd builds the
 * RewardAd from the placement id in the ad data, loadAd and showAd drive loading and display, and
 * the two listeners turn SDK events into the adapter's loadSuccess, onShow, onClose and onReward
 * hooks. All reloads run on one main-looper Handler: one retry after the first failure since the
 * last success, a 15-minute expiry check after each successful load, and a delayed reload from
 * onStart while a reward is pending. initAd must run before loadAd or showAd, since both depend on
 * rewardAd being set.
 */
package com.wf.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.wf.sdk.ad.adapter.UniversalAdAdapter;
import com.wf.sdk.ad.callback.UniversalAdCallback;
import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.utils.LogUtil;

public class HuaWeiRewardVideoAd extends UniversalAdAdapter {

    private static final String TAG = HuaWeiRewardVideoAd.class.getSimpleName();

    /**
     * Set true when a reward is granted, and cleared on close, on show failure and by each loadAd;
     * onStart reads it to decide whether to request the next ad.
     */
    private boolean isPlayingVideo;
    private final Activity mContext;
    private final AdData mData;
    private RewardAd rewardAd;
    private final long loadDelayTime = 500;

    public HuaWeiRewardVideoAd(Activity context, AdData data, UniversalAdCallback callback) {
        super(callback);
        mContext = context;
        mData = data;
    }


    public void initAd() {
        //广告初始化
        HwAds.init(mContext);
        HwAds.setAppInstalledNotify(true);
        isPlayingVideo = false;
        // The placement id is read under the key rewardedVideoPlaceId1 and only logged, not
        // checked, before it reaches RewardAd.
        String rewardedVideoPlaceId = mData.param.get("rewardedVideoPlaceId1");
        LogUtil.iT(TAG, "rewardedVideoPlaceId:" + rewardedVideoPlaceId);
        HiAd.getInstance(mContext).enableUserInfo(true);
        // 激励广告初始化
        rewardAd = new RewardAd(mContext, rewardedVideoPlaceId);
    }

    public void loadAd() {
        //激励广告加载
        if (rewardAd != null) {
            // Clearing the flag here makes a pending onStart runnable skip its load, so one
            // request is not issued twice.
            isPlayingVideo = false;
            loadRewardVideo();
        }

    }

    //激励广告加载监听器
    RewardAdLoadListener mRewardAdLoadListener = new RewardAdLoadListener() {
        @Override
        public void onRewardedLoaded() {

            LogUtil.iT(TAG, "广告加载成功:");
            // A success zeroes the failure count, so the next failure again earns one retry.
            resetReLoadTime();
            loadSuccess();
            //验证ads-sdk 是否过期，如果过期则重新加载
            mReloadHandler.postDelayed(mLoadSuccessReloadRunnable, 60 * 15 * 1000);
        }

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            LogUtil.iT(TAG, "广告加载失败:" + errorCode);
            loadFailReload();

        }
    };

    private void loadRewardVideo() {

        AdParam adParam = new AdParam.Builder().build();
        // Every load path (loadAd, showAd, the retry, the expiry check and onStart) ends here, so
        // all share the same success and failure handling.
        rewardAd.loadAd(adParam, mRewardAdLoadListener);
    }

    //激励广告状态监听器
    RewardAdStatusListener mRewardAdStatusListener = new RewardAdStatusListener() {
        @Override
        public void onRewardAdOpened() {
            // 调用show后，广告被打开
            LogUtil.iT(TAG, "广告被打开:");
            onShow();
        }

        @Override
        public void onRewardAdFailedToShow(int errorCode) {
            //广告展示失败
            LogUtil.iT(TAG, "广告展示失败:" + errorCode);
            isPlayingVideo = false;
            // A failed show is reported as a close, so the caller's flow ends as it would after a
            // normal dismissal.
            onClose();

        }

        @Override
        public void onRewardAdClosed() {

            LogUtil.iT(TAG, "广告被关闭:");
            isPlayingVideo = false;
            onClose();

        }

        @Override
        public void onRewarded(Reward reward) {
            // 激励广告奖励达成，发放奖励:
            LogUtil.iT(TAG, "激励广告奖励达成，发放奖励:" + reward);
            isPlayingVideo = true;
            onReward();


        }
    };


    public void showAd() {
        // Without a loaded ad nothing is shown on this call; a new load is requested instead.
        if (rewardAd != null && rewardAd.isLoaded()) {
            rewardAd.show(mContext, mRewardAdStatusListener);
        } else {
            // 广告加载失败或广告已过期，重新请求广告
            loadRewardVideo();
        }
    }

    private Handler mReloadHandler = new Handler(Looper.getMainLooper());
    private int reloadTime;

    /**
     * The reload is posted 500 ms later and the flag is rechecked inside the runnable, so a close
     * callback arriving in that window cancels it.
     */
    public void onStart() {
        if (isPlayingVideo) {
            // 激励广告加载
            mReloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPlayingVideo) {
                        LogUtil.iT(TAG, "onStart isPlayingVideo:" + isPlayingVideo);
                        loadRewardVideo();
                    }
                }
            }, loadDelayTime);

        }
    }

    private void loadFailReload() {

        // reloadTime counts failures since the last success. On the first failure it becomes 1, no
        // case matches, time stays 1, and the retry runs 1 * 60 * 1000 = 60,000 ms later; on a
        // second failure it becomes 2, so the else branch only logs and no further retry is
        // scheduled.
        reloadTime++;
        int time = 1;
        switch (reloadTime) {
            case 2:
                time = 2;
                break;
            case 3:
                time = 3;
                break;
            case 4:
                time = 5;
                break;
            case 5:
                time = 10;
                break;
        }
        if (reloadTime <= 1) {
            mReloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideo();
                }
            }, time * 60 * 1000);
        } else {
            LogUtil.iT(TAG, "重新加载次数达上线，停止加载");
        }

    }

    private void resetReLoadTime() {
        reloadTime = 0;
    }

    public boolean isAdReady() {

        return rewardAd != null && rewardAd.isLoaded();
    }

    private Runnable mLoadSuccessReloadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.iT(TAG, "15分钟到了，重新检查isAdReady()");
            if (rewardAd != null) {
                if (!rewardAd.isLoaded()) {
                    LogUtil.iT(TAG, "15分钟到了，广告过期了");
                    loadRewardVideo();
                } else {
                    LogUtil.iT(TAG, "15分钟到了，广告没过期");
                    mReloadHandler.postDelayed(this, 60 * 15 * 1000);
                }
            }
        }
    };
}
