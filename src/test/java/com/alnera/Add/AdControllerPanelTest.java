/*
 * Checks the ad panel that MainActivityMain builds when it opens. The banner slot follows network
 * state. With no ad loaded, the fullscreen and reward shows call their listeners at once.
 * Analytics events reach the FirebaseAnalytics log tag, but not once the panel is destroyed or
 * analytics is switched off in preferences. Each test opens a fresh screen through Device.open.
 */
package com.alnera.Add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.belvetro.videotoimageconverter.Device;
import com.belvetro.videotoimageconverter.MainActivityMain;
import com.belvetro.videotoimageconverter.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ad panel on the ad and analytics stand-ins: no ad loads, so every show falls through. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerPanelTest {

    @Test
    public void theBannerShowsOnlineAndItsSpaceIsGoneOffline() {
        LinearLayout online = Device.open("/videos/holiday.mp4").findViewById(R.id.layout_adview);
        assertEquals(View.VISIBLE, online.getVisibility());
        assertTrue(online.getChildAt(0) instanceof AdView);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next screen open as if offline; the first screen
        // was opened before this and keeps its banner.
        shadowOf(manager).setActiveNetworkInfo(null);
        LinearLayout offline = Device.open("/videos/holiday.mp4").findViewById(R.id.layout_adview);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(0, offline.getChildCount());
    }

    @Test
    public void withNoAdLoadedTheShowsCallTheirListenersAtOnce() {
        AdControllerPanel_test panel = Device.open("/videos/holiday.mp4").adControllerPanel_test;
        // An array holds the flags so that the lambdas can set them.
        final boolean[] called = new boolean[2];
        panel.showOnAdLoad(() -> called[0] = true);
        // called[1] becomes true only if the listener receives false, meaning no reward was
        // earned.
        panel.showRewardVideoAds(rewardDone -> called[1] = !rewardDone);
        assertTrue(called[0]);
        assertTrue(called[1]);
    }

    @Test
    public void eventsAreLoggedUnlessAnalyticsIsOffOrThePanelIsDestroyed() {
        MainActivityMain activity = Device.open("/videos/holiday.mp4");
        AdControllerPanel_test panel = activity.adControllerPanel_test;
        // The log is cleared so that get(0) is this call's event and the counts below start from
        // zero.
        ShadowLog.clear();
        panel.analyticFit("clip", "video", "42");
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(event.startsWith("select_content "));
        assertTrue(event.contains("item_name=clip"));
        assertTrue(event.contains("content_type=video"));
        assertTrue(event.contains("item_id=42"));
        new AnalyticControllerPanel(activity).pushToAnalytic("video");
        // Pushing with only a content type logs item_name=not_given in place of a name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg.contains("item_name=not_given"));

        panel.destroy();
        panel.analyticFit("clip", "video", "43");
        // The count stays at 2 because the destroyed panel logged nothing for item 43.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        // Loading the fullscreen ad again brings logging back, so item 44 raises the count to 3.
        panel.LoadFullScreenAdClass(activity);
        panel.analyticFit("clip", "video", "44");
        assertEquals(3, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        // commit writes synchronously, so the preference is already false when the next event is
        // sent, and item 45 is not logged.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("analytics", false).commit();
        panel.analyticFit("clip", "video", "45");
        assertEquals(3, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }
}
