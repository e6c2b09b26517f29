/*
 * Stores bus timetable rows in one local SQLite table through SQLiteOpenHelper. insertDataFromJSON
 * turns a JSON array into rows: it wipes the table and inserts each element through addBusDetails.
 * The query methods read the table back, either as maps keyed by the column constants or as
 * distinct lists of origins and destinations. The readers take columns by position 0 to 6, which
 * follows the order of the CREATE TABLE statement.
 */
package PelneLor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData  extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "BegasondDB";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the table and loses
     * its rows.
     */
    private static final int DATABASE_VERSION = 1;
	public String[] tables = new String[8];
	/**
	 * These strings name both the table columns and the keys of the maps returned by the query
	 * methods.
	 */
	public static String ID = "id";
	public static String DAY = "day";
	public static String SALIDA = "salida";
	public static String DESTINATION = "destination";
	public static String DEPARTURE_TIME = "depurate_time";
	public static String ARRIVAL_TIME = "arrival_time";
	public static String VISIBLE = "visible";
	public static String TABLE_NAME="bus_details";
    public AppData(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

/**
 * The name, factory and version arguments are ignored. It always opens DATABASE_NAME at
 * DATABASE_VERSION.
 */
public AppData(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
}



@Override
public void onCreate(SQLiteDatabase db) {
	// Builds CREATE TABLE bus_details(id VARCHAR, day VARCHAR, ...) with a tab before each column.
	// There is no primary key or constraint, so duplicate rows are accepted. SQLiteOpenHelper
	// calls this only when the database is first created.
	Log.e("", "SQL CREATE TABLE =>>");
	StringBuilder stringBuilder = new StringBuilder();
	stringBuilder.append("CREATE TABLE ");
	stringBuilder.append(TABLE_NAME);
	String sql = stringBuilder.toString() + "(" + "\t" + ID + " VARCHAR, ";
	sql = sql + "\t" + DAY + " VARCHAR, ";
	sql = sql + "\t" + SALIDA + " VARCHAR, ";
	sql = sql + "\t" + DESTINATION + " VARCHAR, ";
	sql = sql + "\t" + DEPARTURE_TIME + " VARCHAR, ";
	sql = sql + "\t" + ARRIVAL_TIME + " VARCHAR, ";
	sql = sql + "\t" + VISIBLE + " VARCHAR " + ")";
	db.execSQL(sql);
	Log.e("", "SQL CREATE TABLE =>>" + sql);


}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	// Drops the table before recreating it, so every stored row is lost on a version change.
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	onCreate(db);
}




/**
 * Clears the table, then inserts one row per element. JSON "title" goes into day, and "out" goes
 * into salida. A missing key throws JSONException, which stops the loop and keeps only the rows
 * inserted so far. A null array, from a download that failed, leaves the table as it is.
 */
public void insertDataFromJSON(JSONArray array) {
	System.out.println(array);
	if (array == null) {
		return;
	}
	
	SQLiteDatabase database = this.getWritableDatabase();
	// All old rows are deleted before any new one is written, so afterwards the table holds only
	// rows from this array.
	database.delete(TABLE_NAME, null, null);
	
	// One BusItems is reused for every element. This works because addBusDetails copies its fields
	// into a fresh ContentValues before the next element overwrites them.
	BusItems items = new BusItems();
	try {
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			  // id and visible are always stored as empty strings, so only the five JSON fields
			  // carry data.
			  items.id="";
			  items.day= jsonObject.getString("title");
			  items.salida=jsonObject.getString("out");
              items.destination=jsonObject.getString("destination");
			  items.depurate_time=jsonObject.getString("depurate_time");
			  items.arrival_time=jsonObject.getString("arrival_time");
			  items.visible="";
			
			addBusDetails(items);
		}
	
} catch (JSONException e) {
	e.printStackTrace();
}  }

	public void addBusDetails(BusItems items)
	{
		SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ID,items.id);
        values.put(DAY,items.day);
        values.put(SALIDA,items.salida);
        values.put(DESTINATION, items.destination);
        values.put(DEPARTURE_TIME, items.depurate_time);
        values.put(ARRIVAL_TIME, items.arrival_time);
        values.put(VISIBLE, items.visible);
  
        db.insert(TABLE_NAME, null, values);
        // Closing after each insert means the next call to getWritableDatabase reopens the
        // connection, once per element.
        db.close(); // Closing database connection

		 
	} 
 
	/*
	 * Getting all bus rows from data base
	 */
	public List<HashMap<String,String>> getDestinations()
	{
		List<HashMap<String,String>> rows=new ArrayList<HashMap<String,String>>();

	    String selectQuery = "SELECT * FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// Loop through all rows and add to list
		if (cursor.moveToFirst())
		{
			do
			{
				HashMap<String,String> hashMap=new HashMap<String,String>();
				// Column 0 is read as an int and then turned back into a string. An empty id, as
				// written by insertDataFromJSON, reads back as "0".
				hashMap.put(ID,String.valueOf(cursor.getInt(0)));
				hashMap.put(DAY, cursor.getString(1));
				hashMap.put(SALIDA, cursor.getString(2));
				hashMap.put(DESTINATION, cursor.getString(3));
				hashMap.put(DEPARTURE_TIME, cursor.getString(4));
				hashMap.put(ARRIVAL_TIME, cursor.getString(5));
				hashMap.put(VISIBLE, cursor.getString(6));
				rows.add(hashMap);
			}while (cursor.moveToNext());
		}

		cursor.close();
		return rows;
	}


	/*
	 * For getting all destination DISTINCTLY ONLY
	 */
	public List<String> getDistinctDestinations()
	{
		List<String> destinations=new ArrayList<String>();

		// DISTINCT removes repeated destinations. With no ORDER BY, the list order is whatever
		// SQLite returns. An empty table gives an empty list, because moveToFirst returns false.
		String selectQuery = "SELECT DISTINCT "+DESTINATION+" FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst())
		{
			do
			{
				destinations.add(cursor.getString(0));
			}while (cursor.moveToNext());
		}

		cursor.close();
		return destinations;
	}
	/**
	 * Removes every row but keeps the table, the same effect as the delete at the start of
	 * insertDataFromJSON.
	 */
	public void deleteDB()
	{
		String deleteQuery = "DELETE FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(deleteQuery);
	}
	/*
	 * Distinct sources of the bus
	 */
	public List<String> getDistinctSource()
	{
		List<String> sources=new ArrayList<String>();

		// Works like getDistinctDestinations but over the salida column, which insertDataFromJSON
		// fills from the JSON "out" key.
		String selectQuery = "SELECT DISTINCT "+SALIDA+" FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst())
		{
			do
			{
				sources.add(cursor.getString(0));
			}while (cursor.moveToNext());
		}

		cursor.close();
		return sources;
	}

	public List<HashMap<String,String>> getDestinations(String destination,String salida)
	{
		List<HashMap<String,String>> array=new ArrayList<HashMap<String,String>>();

		// Both values are bound to the ? placeholders instead of being joined into the SQL text.
		// The literal SALIDA matches the salida column because SQLite column names ignore case.
		// Both tests are exact equality: getDestinations("A", "B") returns only rows whose
		// destination is A and whose salida is B.
		String selectQuery = "select * from "+TABLE_NAME+" WHERE "+DESTINATION+"=?AND SALIDA=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{destination,salida});

		if (cursor.moveToFirst())
		{
			do
			{
				HashMap<String,String> map=new HashMap<String,String>();
				map.put(ID,String.valueOf(cursor.getInt(0)));
				map.put(DAY, cursor.getString(1));
				map.put(SALIDA, cursor.getString(2));
				map.put(DESTINATION, cursor.getString(3));
				map.put(DEPARTURE_TIME, cursor.getString(4));
				map.put(ARRIVAL_TIME, cursor.getString(5));
				map.put(VISIBLE, cursor.getString(6));
				array.add(map);
			}while (cursor.moveToNext());
		}
		cursor.close();

		return array;
	}
	
}
