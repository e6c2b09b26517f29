// Stand-in for Google Cloud Messaging's client library com.google.android.gcm: an IntentService
// that hands the GCM broadcasts (registration results and messages) to its subclass. Written from
// the app's use only; not the library's code.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    private static final String EXTRA_UNREGISTERED = "unregistered";
    private static final String EXTRA_ERROR = "error";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
            String error = intent.getStringExtra(EXTRA_ERROR);
            if (registrationId != null) {
                onRegistered(this, registrationId);
            } else if (unregistered != null) {
                onUnregistered(this, unregistered);
            } else if (error != null) {
                onError(this, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            // Every RECEIVE intent goes to onMessage in this stub, while the real library first
            // checks the message type and sends a deleted-messages notice to onDeletedMessages
            // instead.
            onMessage(this, intent);
        }
    }
}
