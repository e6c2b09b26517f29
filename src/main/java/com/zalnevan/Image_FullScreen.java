/*
 * Shows one image of a list full screen and steps through the list with left and right arrows. The
 * arguments supply the title, starting position, selected image link and the URL list. On creation
 * BackgroundTask downloads the URL that matches the selected link; each arrow tap moves the shared
 * position and starts PositionImageTask for the URL at that index. Both tasks store their download
 * in the shared bitmap field on a worker thread and set it on the image view in onPostExecute.
 */
package com.zalnevan;

import EvbeTro.BitmapDownloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;

public class Image_FullScreen extends Fragment {
	
	ImageView imageView;
	Button left_arrow,right_arrow;
	/**
	 * position indexes imageUrls; the arrows move it by one, and it can step one past either end,
	 * to -1 or size, before an arrow disables itself.
	 */
	int position,imageViewPosition;
	String image;
	/**
	 * Shared result slot that every task overwrites and then shows.
	 */
	Bitmap bitmap;
	ArrayList<String> imageUrls;
	ArrayList<Bitmap> bitmap_img;
	ArrayList<Bitmap> image_array_bitmap;
	TextView textView_notbar;
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.full_image, container, false);

        textView_notbar=(TextView) rootView.findViewById(R.id.textView_notbar);
		// getArguments must not be null here; a missing "title" leaves the layout's text.
		Bundle tb = getArguments();
        if (tb.getString("title")!=null) {
        	textView_notbar.setText(tb.getString("title"));
		}
        bitmap_img = new ArrayList<Bitmap>();
        imageUrls = new ArrayList<String>();
        image_array_bitmap = new ArrayList<Bitmap>();

		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main_activity parentActivity = (Main_activity) getActivity();
				ResideMenu resideMenu = parentActivity.getResideMenu();
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});

        
		imageView = (ImageView)rootView.findViewById(R.id.iv_image);
		left_arrow=(Button) rootView.findViewById(R.id.btn_leftArrow);
		right_arrow=(Button) rootView.findViewById(R.id.btn_rightArrow);
		
        Bundle bundle = getArguments();
        // Defaults to 0; the initial load ignores it and matches by link instead.
        position = bundle.getInt("position", 0);
        image = bundle.getString("ImageLink");
 		// Replaces the list created above; the arrows and both tasks need it to be non-null.
 		imageUrls = bundle.getStringArrayList("imageArrayListUrl");
 		//  when user click left Arrow i get Position to decrease  for show the before image
 
        
 		left_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				position--;
				if (position >= 0 ) {
					new PositionImageTask().execute(position);
					right_arrow.setEnabled(true);

				}
				else{
					 left_arrow.setEnabled(false);
				}
			}

		});		

        // With three URLs at position 2, a tap moves to 3 and disables this arrow; a left tap goes
        // back to 2 and reloads that image.
        right_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				position++;
					if (position < imageUrls.size() ) {
						left_arrow.setEnabled(true);
						new PositionImageTask().execute(position);

					}
					else{
						
						right_arrow.setEnabled(false);
						
					}				
			}
		});
        
        // The 0 passed is not read; the task finds the start image by its link.
        new BackgroundTask().execute(0);
        
		return rootView;

    }
    // ::::::::::::::::::::::::::::::: Load bitmap at the given position :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	class PositionImageTask extends AsyncTask<Integer, Void, ArrayList<String>>{
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    	@Override
    	protected ArrayList<String> doInBackground(Integer... params) {
    		
			for(int i = 0;i< imageUrls.size();i++){
				// The index comes from execute, not from i, so the result is the bitmap at that
				// position; with an empty list nothing is downloaded and the previous bitmap is
				// shown again.
				String urlImage = imageUrls.get(params[0]);
				bitmap = BitmapDownloader.getBitmapFromURL(urlImage);
			}    		
    		return null;
    	}

    	@Override
    	protected void onPostExecute(ArrayList<String> result) {
    		super.onPostExecute(result);
    		imageView.setImageBitmap(bitmap);

		}
     }   

    // ::::::::::::::::::::::::::::::: Load bitmap of the initially selected image :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	class BackgroundTask extends AsyncTask<Integer, Void, ArrayList<String>>{
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    	@Override
    	protected ArrayList<String> doInBackground(Integer... params) {

    		
			for(int i = 0;i< imageUrls.size();i++){
				String urlImage = imageUrls.get(i);
			
					// The link is compared as plain text. The last URL that equals it wins. With
					// none, bitmap keeps its earlier value, which starts as null and clears the
					// view.
					if (urlImage.equals(image)) {
						bitmap = BitmapDownloader.getBitmapFromURL(urlImage);
					}
					

			}
    		return null;
    	}

    	@Override
    	protected void onPostExecute(ArrayList<String> result) {
    		super.onPostExecute(result);
    		imageView.setImageBitmap(bitmap);
		}
     }
}
