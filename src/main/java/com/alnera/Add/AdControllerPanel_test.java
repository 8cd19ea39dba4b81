/*
 * Loads and shows AdMob banner, interstitial and rewarded video ads for one Activity, and reports
 * ad events to AnalyticControllerPanel. The constructor starts loading an interstitial and a
 * rewarded video. The show methods then display whichever ad is ready and attach a listener that
 * requests the next ad on close. They call the caller's callback either after the close or
 * straight away when nothing is loaded. mActivity is set by the first call that finds it null and
 * is reused by later loads and by addTestDevicesId.
 */
package com.alnera.Add;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.belvetro.videotoimageconverter.R;

public class AdControllerPanel_test {
    /**
     * Static switch read by LoadBanner, LoadFullScreenAdClass and isLoaded; when true those skip
     * the ad network and isLoaded reports false. LoadRewardVideo does not read it.
     */
    private static boolean IS_ADS_DISABLE = false;
    /**
     * Replaced with a fresh instance on every LoadFullScreenAdClass call, including the reload
     * after each close.
     */
    InterstitialAd interstitial;
    Activity mActivity = null;
    /**
     * Created by LoadFullScreenAdClass before the disable check, so events are pushed even with
     * ads off; once destroy clears it, every push is skipped.
     */
    AnalyticControllerPanel mAnalyticControllerPanel;
    private RewardedVideoAd mRewardedVideoAd;


    /**
     * Loading starts at construction so that an interstitial and a rewarded video may already be
     * ready by the first show call.
     */
    public AdControllerPanel_test(Activity activity) {
        if (mActivity == null)
            mActivity = activity;
        LoadFullScreenAdClass(mActivity);
        LoadRewardVideo(mActivity);
    }

    /**
     * Logs an analytics event, then opens a fixed web address with whatever app handles
     * ACTION_VIEW for it.
     */
    public void callForToneshub(Activity activity) {

        if (mAnalyticControllerPanel != null) {
            mAnalyticControllerPanel.pushToAnalytic("full_ad_loaded", "full_ad", "toneshub");
        }

        //toneshub
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://app.toneshub.com/?cid=2987")));
    }

    /**
     * Forwards to the analytics panel and does nothing once destroy has cleared it.
     */
    public void analyticFit(String itemName, String itemType, String extra) {
        if (mAnalyticControllerPanel != null) {
            mAnalyticControllerPanel.pushToAnalytic(itemName, itemType, extra);

        }
    }

    /**
     * Puts a new smart banner into the given layout and makes the layout visible; any exception
     * during setup is printed rather than thrown.
     */
    public void LoadBanner(final Activity activity, final LinearLayout layout) {
        if (mActivity == null)
            mActivity = activity;


        if (IS_ADS_DISABLE) {
            return;
        }


        try {

            MobileAds.initialize(mActivity, mActivity.getString(R.string.admob_app_id));


            AdView mAdView = new AdView(mActivity);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mActivity.getString(R.string.admob_banner_id));

            // Clearing first keeps repeated calls from stacking several banners in the same
            // layout.
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            layout.addView(mAdView);
            mAdView.loadAd(addTestDevicesId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LoadFullScreenAdClass(Activity activity) {


        if (mActivity == null)
            mActivity = activity;

        mAnalyticControllerPanel = new AnalyticControllerPanel(mActivity.getApplicationContext());
        if (IS_ADS_DISABLE)
            return;
        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.admob_fullscreen_id));
        interstitial.loadAd(addTestDevicesId());
    }


    public void LoadRewardVideo(Activity activity) {
        if (mActivity == null)
            mActivity = activity;

        // The rewarded instance comes from MobileAds and is loaded with a plain request, without
        // the test device list used by the banner and the interstitial.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        mRewardedVideoAd.loadAd(mActivity.getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());

    }


    /**
     * Defaults to requesting a new video after the close.
     */
    public void showRewardVideoAds(AdCloseListener adListener) {

        showRewardVideoAds(adListener, true);
    }

    /**
     * Reports true to the listener only after a shown video is closed, and false at once when no
     * video is loaded, so callers can continue in both cases. The listener is replaced on each
     * call, so each close reaches the callback of the call that showed the video.
     */
    public void showRewardVideoAds(final AdCloseListener adListener, final boolean isloadAgain) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (adListener != null)
                        adListener.onAdClosed(true);
                    // Loading here prepares a video for the next show call; pass false to skip the
                    // reload.
                    if (isloadAgain)
                        LoadRewardVideo(mActivity);
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });


            mRewardedVideoAd.show();
        } else {
            if (adListener != null)
                adListener.onAdClosed(false);
        }
    }


    /**
     * Builds a request that marks one fixed id and every id in the addTestDevices string array as
     * test devices; an empty array leaves only the fixed id.
     */
    private AdRequest addTestDevicesId() {
        String[] deviceList = mActivity.getResources().getStringArray(R.array.addTestDevices);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        if (deviceList != null && deviceList.length > 0) {
            for (String id : deviceList) {
                adRequest.addTestDevice(id);
            }
        }
        return adRequest.build();
    }

    public void destroy() {
        if (mAnalyticControllerPanel != null)
            mAnalyticControllerPanel = null;
    }

    /**
     * Returns false while ads are disabled, before anything is logged; otherwise it logs a check
     * event and returns whether the current interstitial exists and has finished loading.
     */
    private boolean isLoaded(boolean isFromTrigger) {


        if (IS_ADS_DISABLE) {
            return false;
        }

       if (mAnalyticControllerPanel != null)
            mAnalyticControllerPanel.pushToAnalytic("full_ad_loaded", "trigger_ads", "loaded");

        if (interstitial == null) {
            return false;
        }
        return interstitial.isLoaded();


    }

    /**
     * Defaults to requesting a new interstitial after the close.
     */
    public void showOnAdLoad(final AdClickListener.CustomAdListener adListener) {
        showOnAdLoad(adListener, true);
    }

    public void showOnAdLoad(final AdClickListener.CustomAdListener adListener, final boolean isloadAgain) {
        showOnAdLoad(adListener, isloadAgain, false);
    }




    /**
     * Synchronized on this object, so concurrent calls check, attach and show one at a time. When
     * nothing is loaded the callback runs immediately, so callers treat the close callback as the
     * signal to continue.
     */
    public synchronized  void showOnAdLoad(final AdClickListener.CustomAdListener adListener, final boolean isloadAgain, boolean isFromTrigger) {
        if (isLoaded(isFromTrigger)) {

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The reload runs before the callback, so a new interstitial is already
                    // requested when the caller resumes. It also replaces
                    // mAnalyticControllerPanel, which the closing event below then uses.
                    if (isloadAgain)
                        LoadFullScreenAdClass(mActivity);

                    if (adListener != null)
                        adListener.onAdClosed();

                    if (mAnalyticControllerPanel != null)
                        mAnalyticControllerPanel.pushToAnalytic("full_ad_loaded", "trigger_ads", "closed");
                }
            });

            interstitial.show();
            if (mAnalyticControllerPanel != null)
                mAnalyticControllerPanel.pushToAnalytic("full_ad_showed", "trigger_ads", "showed_mob");


        } else {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }

    /**
     * Has the same callback shape as AdClickListener.CustomAdListener; the showOnAdLoad overloads
     * take that type, not this nested one.
     */
    public interface CustomAdListener {
        void onAdClosed();
    }

}
