/*
 * A pager page that shows either a PageMore view or a news list for the tag given to newInstance,
 * and reloads that list when a "REFRESH_NOW" broadcast arrives. The tag travels through the
 * fragment arguments and is read in onCreate. In onCreateView it decides which view is built, and
 * that view is then kept and reused.
 */
package com.ixteza.product.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixteza.product.ApplicationContext;
import com.ixteza.product.R;

public class NewsFragment extends Fragment{
	
	private static final String TAG = "TestFragment"; 
    private String defaultValue = "default value";  
    private NewsListLayout listLayout;
    private String tag;
    private View rootView;
    private RefreshReceiver refreshReceiver;
    
    public static NewsFragment newInstance(String tag) { 
    	NewsFragment fragment = new NewsFragment(); 
        Bundle args = new Bundle(); 
        args.putString("tag", tag); 
        fragment.setArguments(args); 
        return fragment; 
    }
    
    @Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        
        Bundle args = getArguments(); 
        tag = args.getString("tag"); 
    }
   
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    	// The root view is built only the first time, so later calls return the same view with its
    	// loaded rows. A "gd" tag gets a PageMore; any other tag loads a NewsListLayout with an
    	// empty cache key and an empty channel.
    	if(rootView==null){
    		if(tag.equals("gd")){
    			rootView = new PageMore(ApplicationContext.appContext);
    			
    		}else{
				rootView = inflater.inflate(R.layout.newspagelay,container, false);
				listLayout=(NewsListLayout) rootView.findViewById(R.id.newlist);
				listLayout.load(tag, "", "");		
    		}
			
		}
		
		// A reused view may still sit in the container of an earlier view, and Android will not
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeViewInLayout(rootView);
		}
		// Any "REFRESH_NOW" broadcast reloads this list. A new receiver is registered on every
		// onCreateView call and unregistered in onDestroyView.
		IntentFilter intentFilter = new IntentFilter("REFRESH_NOW"); 
		refreshReceiver = new RefreshReceiver();
		getActivity().registerReceiver(refreshReceiver, intentFilter);
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(refreshReceiver);
	}
  	
  	private class RefreshReceiver extends BroadcastReceiver{  
        
        @Override
        public void onReceive(Context context, Intent intent) {
        	// listLayout stays null on the "gd" page, so a broadcast there does nothing.
        	if(listLayout!=null){
        		listLayout.reload();
        	}
            
        }
        
    }

}
