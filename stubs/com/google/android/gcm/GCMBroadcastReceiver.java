// Stand-in for Google Cloud Messaging's client library com.google.android.gcm: the receiver of the
// GCM broadcasts, which hands each one to the app's GCMBaseIntentService declared in its manifest.
// Written from the app's use only; not the library's code.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            for (ServiceInfo service : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
                if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                    context.startService(new Intent(intent).setClassName(context, service.name));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
