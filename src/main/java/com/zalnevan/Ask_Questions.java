/*
 * Lets the user type a question and send it. The send button starts SendTask with the field's
 * text, which POSTs it as "pregunta" to sendQues.php off the main thread. When the request ends,
 * the task pops the back stack.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.JSONParser;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valraren.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends a question to the government, then returns to MayorActivity, which lists the questions.
 */
public class Ask_Questions extends Header_Fragment {

    EditText question;

    @Override
    protected int layout() {
        return R.layout.ask_questions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        question = (EditText) rootView.findViewById(R.id.question);
        rootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read on the main thread at the moment of the click, and each click
                // starts another request.
                new SendTask().execute(question.getText().toString());
            }
        });
        return rootView;
    }

    class SendTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("pregunta", params[0]));
            // The result is the response text or null on failure; onPostExecute does not look at
            // it and pops the back stack either way.
            return new JSONParser().makeHttpRequest(Global_Class.APP_URL1 + "sendQues.php", "POST", pairs);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Back to MayorActivity, which loads the list again when it resumes.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
