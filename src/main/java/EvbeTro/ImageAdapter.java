/*
 * Supplies rows for a mixed media list from parallel lists passed in by the caller. The bitmap
 * list sets the row count. Type, title and image link are read at the row's own position, while
 * the video list is read through a separate running index. Rows come from the multi_items layout,
 * and recycled views are reused.
 */
package EvbeTro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraren.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
	 private Context mContext;
	 LayoutInflater inflater;
	 ArrayList<Bitmap> bitmapImage=new  ArrayList<Bitmap>();
	 ArrayList<String> atype=new  ArrayList<String>();
	 ArrayList<String> aVideo=new  ArrayList<String>();
	 ArrayList<String> aTitle=new  ArrayList<String>();
	 ArrayList<String> aImageLink=new  ArrayList<String>();
	
	 ImageDownloaderTask download;
	 
	 
     /**
      * Keeps references to the caller's lists, not copies, so later edits to them are seen by
      * later getView calls. atype needs an entry for every bitmap.
      */
     public ImageAdapter(Context c,ArrayList<Bitmap> bitmap,ArrayList<String>type,ArrayList<String> video,ArrayList<String> Title,ArrayList<String> imagesslink )
     { 
    	 mContext = c; 
    	 bitmapImage=bitmap;
    	 atype=type;
    	 aVideo=video;
    	 aTitle=Title;
    	 aImageLink=imagesslink;
    	 
    	 inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    	 download=new ImageDownloaderTask(c);
     }

     public int getCount() 
     { 
    	 // Only the bitmap list decides how many rows exist. The bitmaps themselves are never
    	 // drawn in getView.
    	 return bitmapImage.size(); 
     }

     public Object getItem(int position) 
     { 
    	 return bitmapImage.get(position); 
     }

     public long getItemId(int position) 
     {
    	 return 0; 
     } 

     public View getView(int position, View convertView, ViewGroup parent) 
     { 
         if (convertView == null)
         {
        	 convertView = inflater.inflate(R.layout.multi_items, null);

         }
         
         ImageView mian_image=(ImageView)convertView.findViewById(R.id.iv_main);
         ImageView upper=(ImageView)convertView.findViewById(R.id.iv_upper);
         TextView title=(TextView)convertView.findViewById(R.id.title);
         TextView video_link=(TextView)convertView.findViewById(R.id.video_link);
         TextView imagelink=(TextView)convertView.findViewById(R.id.image_link);
         TextView type=(TextView)convertView.findViewById(R.id.type);
         
         
         // "media_gallery" rows, compared ignoring case, show their image and title. Other rows
         // get only their type and their link, the video list's entry for the videos before them.
         if(atype.get(position).equalsIgnoreCase("media_gallery"))
         {
        	 // Picasso loads the image off the main thread and shows nophoto until it arrives. It
        	 // then scales the image to fit inside the view without cropping.
        	 Picasso.with(parent.getContext()).load(aImageLink.get(position)).fit().centerInside()
 				.placeholder(R.mipmap.nophoto).into(mian_image);
        	 
        	 upper.setImageResource(R.mipmap.image);
        	 type.setText(atype.get(position));
        	 title.setText(aTitle.get(position));
        	 imagelink.setText(aImageLink.get(position));
         }
         else
         {
        	 // Counts the non-gallery rows before this one to find this row's slot in aVideo. For
        	 // types gallery, video, gallery, video, row 3 counts one earlier video and reads
        	 // aVideo.get(1). So aVideo needs one entry per non-gallery row, in row order.
        	 int video = 0;
        	 for (int i = 0; i < position; i++)
        		 if (!atype.get(i).equalsIgnoreCase("media_gallery")) video++;
        	 type.setText(atype.get(position));
        	 video_link.setText(aVideo.get(video));
         }
         
		return convertView; 

     }
     
     
  	
}
