/*
 * One page of a picture viewer, showing an image scaled to the screen width, a "position/total"
 * label and an optional HTML description. newInstance packs the URL, description, position and
 * total into the arguments, and onCreate unpacks them. onCreateView builds the view and asks the
 * ImageLoader singleton for the picture. The picture is fitted at once if a drawable comes back,
 * or later through ImageLoadCallback.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.loader.ImageLoader;

public class PictrueFragment extends Fragment {
	 private static final String TAG = "TestFragment"; 
     private String url;
     private String description;
     ImageLoader imageLoader;
     
     int position;
     int total;

     public static PictrueFragment newInstance(String url,String description,int position,int total) { 
          PictrueFragment fragment = new PictrueFragment(); 
          Bundle args = new Bundle(); 
          args.putString("url", url); 
          args.putString("des", description); 
          args.putInt("position", position); 
          // The total is stored under "t" and the description under "des"; onCreate reads back the
          // same keys.
          args.putInt("t", total); 
          
          fragment.setArguments(args); 
          return fragment; 
     }

     @Override 
     public void onCreate(Bundle savedInstanceState) { 
          super.onCreate(savedInstanceState); 
          Log.d(TAG, TAG + "-----onCreate"); 
          Bundle args = getArguments(); 
          url = args.getString("url"); 
          description = args.getString("des"); 
          position = args.getInt("position");
          total = args.getInt("t");
          imageLoader = ImageLoader.getInstance();
     } 
     
     @Override 
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          Log.d(TAG, TAG + "-----onCreateView");
          View rootView = inflater.inflate(R.layout.pictruepagelay,container, false);
          ImageView image=(ImageView)rootView.findViewById(R.id.image);
          WebView desView=(WebView)rootView.findViewById(R.id.des);
          TextView position_cur=(TextView)rootView.findViewById(R.id.position);
          // With position 3 and total 10 the label reads "3/10"; both numbers are shown as given,
          // with no offset added.
          position_cur.setText(position+"/"+total);
          String key=ImageLoader.getFileKey(url);
          
          // Product pictures come without a description, so their pages hide the text area.
          if(description==null){
               desView.setVisibility(View.GONE);
          }
          desView.getSettings().setDefaultTextEncodingName("utf-8");
          desView.setBackgroundResource(R.color.gray);
          // The description is wrapped in an HTML page that sets a dark background, white 14px
          // text and a 20px line height. It is loaded as UTF-8 with no base URL.
          description="<html><body style='background-color:#595a60;font-size:14px;color:#fff;line-height:20px'>"+description+"</body></html>";
          desView.loadDataWithBaseURL(null, description, "text/html", "utf-8",null);		
          
          Drawable d=imageLoader.loadImage(url,key,new ImageLoadCallback(image));
          if(d!=null){
      		fitImageToWidth(image,d);
          }
          
          return rootView; 
     } 
     
     public static int dpToPx(Context context, float dp) {
    	// Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 1.5 gives 15 +
    	// 0.5 = 15.5, which truncates to 15.
    	return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
     
     class ImageLoadCallback implements ImageLoader.ImageCallback{
 		
 		ImageView imageView;
 		
 		public ImageLoadCallback(ImageView imageView){
 			this.imageView=imageView;
 		}

 		@Override
 		public void onImageLoaded(Drawable drawable, String url) {
 			if(drawable!=null&&imageView!=null){
 				fitImageToWidth(imageView,drawable);
 			}
 		}
 		
 	}
     
     
     /**
      * Sets the width to the screen width and keeps the bitmap's ratio, so a 600x400 bitmap on a
      * 480-pixel screen gets a height of 400/(600/480) = 320. The fragment must be attached, since
      * getActivity supplies the screen width, and the drawable must be a BitmapDrawable.
      */
     public void fitImageToWidth(ImageView iv,Drawable d){
  		

  		BitmapDrawable b = (BitmapDrawable)d;
  		int bitmapWidth=b.getBitmap().getWidth();
  		int bitmapHeight=b.getBitmap().getHeight();

  		if(this!=null){
	  		int screenWidth = AppUtils.getScreenWidth(getActivity());
	  		iv.setBackgroundDrawable(d);
			iv.setLayoutParams(new LinearLayout.LayoutParams(
			screenWidth, (int)(bitmapHeight / ((float)bitmapWidth / screenWidth))));
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
  		}
  	}

     @Override 
     public void onDestroy() { 
          super.onDestroy(); 
          Log.d(TAG, TAG + "-----onDestroy"); 
     }

}
