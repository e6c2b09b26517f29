// Stand-in for Google Cloud Messaging's client library com.google.android.gcm and Google's servers
// behind it: register answers with the REGISTRATION broadcast that GCM sends the app, carrying a
// token made at run time. Written from the app's use only; not the library's code.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        String packageName = context.getPackageName();
        Intent registration = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .setPackage(packageName)
                .addCategory(packageName)
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        context.sendBroadcast(registration, packageName + ".permission.C2D_MESSAGE");
    }
}
