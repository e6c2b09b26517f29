/*
 * Shows the bus timetable. onCreateView wires both spinners to showBuses and starts getBus. That
 * task fetches getBus.php in the background and hands the array to AppData.insertDataFromJSON,
 * then, on the main thread, fills the salida spinner from getDistinctSource and the destination
 * spinner from getDistinctDestinations. Each selection in either spinner rebuilds the list from
 * AppData.getDestinations for the selected pair, one column list per field, handed to
 * BusCustomAdapter.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.AppData;
import PelneLor.BusCustomAdapter;
import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.valraren.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The bus timetable: getBus.php is stored in AppData, the user picks a salida and a destination,
 * and the rows of that pair are listed.
 */
public class Bus_fragment extends Header_Fragment {

    AppData appData;
    Spinner sp_salida, sp_destination;
    ListView lv_bus;

    @Override
    protected int layout() {
        return R.layout.bus_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Created before the task starts, because both doInBackground and showBuses use it.
        appData = new AppData(getActivity());
        sp_salida = (Spinner) root.findViewById(R.id.sp_salida);
        sp_destination = (Spinner) root.findViewById(R.id.sp_destination);
        lv_bus = (ListView) root.findViewById(R.id.lv_bus);
        // One listener serves both spinners, so a change in either re-runs the query for the
        // current pair.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showBuses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        sp_salida.setOnItemSelectedListener(listener);
        sp_destination.setOnItemSelectedListener(listener);
        // The spinners stay empty until onPostExecute gives them adapters.
        new getBus().execute();
        return root;
    }

    void showBuses() {
        ArrayList<String> day = new ArrayList<String>(), salida = new ArrayList<String>(), destination = new ArrayList<String>();
        ArrayList<String> departure = new ArrayList<String>(), arrival = new ArrayList<String>();
        // getDestinations takes the destination first and the salida second. The five lists are
        // filled in step, so index i in each belongs to the same timetable row.
        for (HashMap<String, String> row : appData.getDestinations((String) sp_destination.getSelectedItem(), (String) sp_salida.getSelectedItem())) {
            day.add(row.get(AppData.DAY));
            salida.add(row.get(AppData.SALIDA));
            destination.add(row.get(AppData.DESTINATION));
            departure.add(row.get(AppData.DEPARTURE_TIME));
            arrival.add(row.get(AppData.ARRIVAL_TIME));
        }
        lv_bus.setAdapter(new BusCustomAdapter(getActivity(), day, salida, destination, departure, arrival));
    }

    class getBus extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            // If the fetch or the parse fails, the parser returns null, and that null is passed
            // straight to insertDataFromJSON.
            appData.insertDataFromJSON(new JSONParser_Array().getJSONFromUrl(Global_Class.APP_URL1 + "getBus.php"));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            sp_salida.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, appData.getDistinctSource()));
            sp_destination.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, appData.getDistinctDestinations()));
        }
    }
}
