/*
 * Receives push-service callbacks for the app. On registration it keeps the device's registration
 * ID in the "deviceToken" preferences with the app's version code, and hands a new ID to
 * sending_data for upload. On a message it reads the "title" extra as "prefix:text", stores the
 * text in preferences chosen by the prefix, and posts a notification that opens Main_activity.
 * getRegistrationId and storeRegistrationId share REG_ID and APP_VERSION, so after a version
 * change the stored ID looks absent and is sent again.
 */
package com.telsaria;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.valraren.Main_activity;
import com.valraren.R;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCM Tutorial::Service";
    private static final String logTag = "PushSample";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String APP_VERSION = "appVersion";
    public String registrationId;
    public static final String REG_ID = "regId";

    /**
     * Working state for NOTIFICATION_BUILDER; each incoming message overwrites pref, edit,
     * separated and check.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String action;
    String data;
    /**
     * Holds the ID read back from preferences during onRegistered, or "" when none is valid for
     * this version.
     */
    String regId;
    String[] separated;
    String check;

    public GCMIntentService() {
        super(SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId)
    {
        // An ID other than the one stored for this app version is stored and sent to the server;
        // the same ID again is not sent twice.
        regId = getRegistrationId(context);
        if (!registrationId.equals(regId))
        {
            Log.d("RegisterActivity", "registerGCM - successfully registered with GCM server - regId: "
                    + registrationId);
            storeRegistrationId(context, registrationId);
            // storeRegistrationId commits before the upload starts, so a failed upload's removal
            // of REG_ID comes after the save and is not overwritten. The next onRegistered then
            // finds no stored ID and uploads again.
            new sending_data(getSharedPreferences("deviceToken", MODE_PRIVATE)).execute(registrationId, null, null);
        }
        else
        {
            Log.d("Registration","RegId already available. RegId: " + regId);
        }
    }

    private String getRegistrationId(Context context)
    {
        // This is the same "deviceToken" file that sending_data clears on a failed upload.
        SharedPreferences prefs = getSharedPreferences("deviceToken",MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty())
        {
            Log.i(TAG, "Registration not found.");
            // "" stands for no stored ID, so a non-empty incoming ID in onRegistered differs from
            // it and is stored and uploaded.
            return "";
        }
        // A stored ID from another app version counts as not registered
        int registeredVersion = prefs.getInt(APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion)
        {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }


    private static int getAppVersion(Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer version from the manifest. If it goes from 3 to 4, a
            // stored version of 3 no longer matches and the ID counts as absent.
            return packageInfo.versionCode;
        }
        catch (Exception e)
        {
            Log.d("RegisterActivity","I never expected this! Going down, going down!" + e);
            // The app's own package should always be found. Any failure is rethrown unchecked,
            // which ends the calling callback.
            throw new RuntimeException(e);
        }
    }
    /**
     * Stores the registration ID in the application's
     * {@code SharedPreferences}.
     *
     * @param context
     *            application's context.
     * @param regId
     *            registration ID
     */
    private void storeRegistrationId(Context context, String regId)
    {
        SharedPreferences prefs = getSharedPreferences("deviceToken", MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REG_ID, regId);
        editor.putInt(APP_VERSION, appVersion);
        // commit writes before returning, which the save-then-upload order in onRegistered depends
        // on.
        editor.commit();
    }
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // The stored ID in "deviceToken" is left in place.
        Log.e(TAG, "onUnregistered: registrationId=" + registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(logTag, "Received intent: " + intent.toString());

        StringBuilder extrasIntent = new StringBuilder();
        // This summary of action, data and every extra is built only for the log.
        extrasIntent.append("action: ").append(intent.getAction())
                .append(" data: ").append(intent.getDataString())
                .append(" extras: ");

        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            extrasIntent.append(key).append("=").append(extras.get(key))
                    .append(" ");
        }
        Log.e(logTag, "Message intent: " + extrasIntent.toString());
        try {

            action = intent.getAction();
            // The notification text comes from the "title" extra and is passed on as the message.
            // The application name plus a space is passed as the title.
            String title = intent.getExtras().getString("title");
            System.out.println("from the Intent");
            Log.d(TAG, "got action " + action + " on channel " + title + " with:");
            // Example: with the extra "Agenda:Pleno el lunes", the text goes to the Calender file,
            // the agenda icon is used, and "Pleno el lunes" becomes the content text.
            NOTIFICATION_BUILDER(context, getString(R.string.application_name)+" ", title,context);
        } catch (Exception e) {
            // Any exception here gets this label, not only JSON errors.
            Log.d(TAG, "JSONException: " + e.getMessage());
        }
    }

    /**
     * The message must look like "prefix:text". For "Avisos:Corte de agua", separated[0] is
     * "Avisos" and separated[1] is "Corte de agua". Colons after the first stay in the text. With
     * no colon, separated[1] throws, the catch swallows it, and nothing
     * is stored or shown.
     */
    public  void NOTIFICATION_BUILDER(Context context,String title,String message,Context  applicationContext){

        try {

            separated = message.split(":", 2);
            // Only the exact prefix "Avisos" uses the Avisos file. Every other prefix, "Agenda"
            // included, overwrites the single key_name value in Calender, so each file keeps only
            // its latest text.
            if(separated[0].equals("Avisos")){
                pref = context.getSharedPreferences("Avisos",
                        MODE_PRIVATE);
                edit = pref.edit();
                edit.putString("key_name", separated[1]);
                edit.commit();
                check="Avisos";
            }else{
                pref = context.getSharedPreferences("Calender",
                        MODE_PRIVATE);
                edit = pref.edit();
                edit.putString("key_name", separated[1]);
                edit.commit();
                check="Calender";
            }

            //Creating Intent
            Intent intent = new Intent(context, Main_activity.class);
            // The prefix becomes the intent action passed to Main_activity. Actions take part in
            // intent matching, so with request code 0 each prefix gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT reuses it.
            intent.setAction(separated[0]);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            Notification notif;
            Resources res = context.getResources();

            // Build notification
            Notification.Builder builder = new Notification.Builder(context);

            // Both API-level branches pick the small icon the same way: avisos_notify for
            // "Avisos", agenda_notify for "Agenda", offer_notify for anything else. They also set
            // the same large icon, ticker, timestamp and auto-cancel.
            if (Build.VERSION.SDK_INT < 21) {
                if(separated[0].equals("Avisos")) {

                    // The title joins its parts with no extra space before the prefix. With
                    // application_name N, "Ayto. de " + "N " + "Avisos" gives "Ayto. de N Avisos".
                    builder.setContentIntent(resultPendingIntent)
                            .setSmallIcon(R.mipmap.avisos_notify)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large))
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle("Ayto. de " + title + separated[0])
                            .setContentText(separated[1]);
                }else if(separated[0].equals("Agenda")){
                    builder.setContentIntent(resultPendingIntent)
                            .setSmallIcon(R.mipmap.agenda_notify)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large))
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle("Ayto. de " + title + separated[0])
                            .setContentText(separated[1]);
                }else{
                    builder.setContentIntent(resultPendingIntent)
                            .setSmallIcon(R.drawable.offer_notify)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large))
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle("Ayto. de " + title + separated[0])
                            .setContentText(separated[1]);
                }

            } else {
                if(separated[0].equals("Avisos")) {

                    builder.setContentIntent(resultPendingIntent)
                            .setSmallIcon(R.mipmap.avisos_notify)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large))
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle("Ayto. de " + title + separated[0])
                            .setContentText(separated[1]);
                }else if(separated[0].equals("Agenda")){
                    builder.setContentIntent(resultPendingIntent)
                            .setSmallIcon(R.mipmap.agenda_notify)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large))
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle("Ayto. de " + title + separated[0])
                            .setContentText(separated[1]);
                }else{
                    builder.setContentIntent(resultPendingIntent)
                            .setSmallIcon(R.drawable.offer_notify)
                            .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.notification_large))
                            .setTicker(title)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setContentTitle("Ayto. de " + title + separated[0])
                            .setContentText(separated[1]);
                }
            }

            notif = builder.build();

            // DEFAULT_ALL adds the default sound, vibration and lights, replacing any defaults on
            // the builder.
            notif.defaults = Notification.DEFAULT_ALL;

            // The fixed id 0 makes each new message replace the previous notification instead of
            // adding another.
            notificationManager.notify(0, notif);
        }catch (Exception e){
            // Any failure, including a message without a colon, is only printed, and no
            // notification is posted.
            e.printStackTrace();
        }
    }
    @Override
    protected void onError(Context context, String errorId) {
        // The error is only logged; the stored ID and its version are left unchanged.
        Log.e(TAG, "onError: errorId=" + errorId);
    }

}
