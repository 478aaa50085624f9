// Stand-in for the Qualaroo survey SDK (not served by the registry here): the app's receiver of
// survey events; Qualaroo delivers each event (survey id, type) to the receivers of this kind that
// the app's manifest declares.
package com.qualaroo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class QualarooSurveyEventReceiver extends BroadcastReceiver {
    public static final int EVENT_TYPE_SHOWN = 1;
    public static final int EVENT_TYPE_DISMISSED = 2;
    public static final int EVENT_TYPE_FINISHED = 3;
    static final String EXTRA_SURVEY_ID = "com.qualaroo.SURVEY_ID";
    static final String EXTRA_EVENT_TYPE = "com.qualaroo.EVENT_TYPE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        onSurveyEvent(intent.getStringExtra(EXTRA_SURVEY_ID), intent.getIntExtra(EXTRA_EVENT_TYPE, 0));
    }

    public abstract void onSurveyEvent(String surveyId, int eventType);
}
