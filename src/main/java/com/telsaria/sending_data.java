package com.telsaria;

import EvbeTro.Global_Class;

import PelneLor.JSONParser;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Uploads one registration ID to the server off the main thread. Only arg0[0] is read. When the
 * upload fails, the stored ID is removed, so the next registration sends it again.
 */
class sending_data extends AsyncTask<String,String, String> {
    SharedPreferences prefs;

    sending_data(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceToken", arg0[0]);
            jsonObject.put("deviceType", "android");
            // The fixed "1.0" is not the versionCode that GCMIntentService saves.
            jsonObject.put("app_version", "1.0");
            System.out.println(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = null;
        try {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The JSON is sent as a string in the form field "userinfo". If building it failed
            // partway, whatever fields were added are still posted.
            params.add(new BasicNameValuePair("userinfo", jsonObject.toString()));
            String url = Global_Class.APP_URL1+"registerToken.php";
            json = jsonParser.makeHttpRequest(url, "POST", params);
            System.out.println("Json  " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server's answer, or null when the request failed.
        return json;
    }
    @Override
    protected void onPostExecute(String response) {

        super.onPostExecute(response);
        if (response == null) {
            prefs.edit().remove(GCMIntentService.REG_ID).commit();
        }
    }
}
