/*
 * Shows one bus timetable row per position from five parallel string lists: day, origin,
 * destination, departure and arrival. mDay sets the row count, and every other list is read at the
 * same position, so each must be at least that long. Each row gets the semi-bold font and, on
 * screens 480 pixels wide or less, a smaller text size.
 */
package PelneLor;

import EvbeTro.Global_Class;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valraren.R;

import java.util.ArrayList;

public class BusCustomAdapter  extends BaseAdapter
{
	private Activity activity;
	ArrayList<String> mDay=new ArrayList<String>();
	ArrayList<String> mSalida=new ArrayList<String>();
	ArrayList<String> mDesti_name=new ArrayList<String>();
	ArrayList<String> mDespart_time=new ArrayList<String>();
	ArrayList<String> mArrival_time=new ArrayList<String>();
	private LayoutInflater inflater=null;

	/**
	 * Keeps references to the caller's lists, so the caller's later edits reach rows drawn
	 * afterwards.
	 */
	public BusCustomAdapter(Activity a , ArrayList<String> mDay,ArrayList<String> mSalida,ArrayList<String> mDesti_name,ArrayList<String> mDespart_time,ArrayList<String> mArrival_time)
	{
		activity=a;
		this.mDay=mDay;
		this.mSalida=mSalida;
		this.mDesti_name=mDesti_name;
		this.mDespart_time=mDespart_time;
		this.mArrival_time=mArrival_time;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {

		return mDay.size();
	}

	/**
	 * getItem gives null and getItemId gives 0 for every position, so rows carry no item or
	 * distinct id.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi=convertView;

		if(convertView==null)
		{
			// Inflate the layout .xml file and assign it to variable
			vi = inflater.inflate(R.layout.bus_detailed_list,null);

		}

		 
		// Reads the full display width in pixels on every row. This is the device screen width,
		// not the width of parent.
		WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width =  display.getWidth();
		
		System.out.println("Width is"+width);
		
		TextView tv_Dia=(TextView)vi.findViewById(R.id.tv_Dia);
		// Each getFontSemiBold call loads the font file again, so drawing one row loads it five
		// times.
		tv_Dia.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		
		TextView tv_salida=(TextView)vi.findViewById(R.id.tv_salida);
		tv_salida.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		
		TextView tv_destination=(TextView)vi.findViewById(R.id.tv_destination);
		tv_destination.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		
		TextView tv_hora=(TextView)vi.findViewById(R.id.tv_hora);
		tv_hora.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
		
		TextView tv_llegada=(TextView)vi.findViewById(R.id.tv_llegada);
		tv_llegada.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));

		tv_Dia.setText(mDay.get(position));

		
		// A width of 480 or less sets all five views to 16, in scaled pixels, the setTextSize
		// default unit. A 720-pixel screen skips this and keeps the sizes from bus_detailed_list.
		if(width<=480)
		{
			tv_Dia.setTextSize(16f);
			tv_salida.setTextSize(16f); 
			tv_destination.setTextSize(16f);
			tv_hora.setTextSize(16f);
			tv_llegada.setTextSize(16f);
		}
		
		tv_salida.setText(mSalida.get(position));
		tv_destination.setText(mDesti_name.get(position));
		tv_hora.setText(mDespart_time.get(position));
		tv_llegada.setText(mArrival_time.get(position));

		return vi;
	}

}
