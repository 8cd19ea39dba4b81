/*
 * Sends select-content events to Firebase Analytics, each tagged with a name, a content type and
 * an item id, unless the user's analytics preference is off. The shorter overloads fill the
 * missing fields with fixed defaults.
 */
package com.alnera.Add;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnera.sqldb.PMSharedPrefUtil;

public class AnalyticControllerPanel {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;

    public AnalyticControllerPanel(Context context) {
        mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    public void pushToAnalytic(String type) {
        pushToAnalytic("not_given", type, "not_given_id");
    }

    public void pushToAnalytic(String type, String id) {
        pushToAnalytic("not_given", type, id);
    }

    /* For google analytic */
    public void pushToAnalytic(String name, String type, String id) {
        // The analytics preference defaults to true, so events are sent until the setting is
        // stored as false.
        if (mFirebaseAnalytics == null || !PMSharedPrefUtil.getBooleanSetting(mContext, "analytics", true))
            return;

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


}
