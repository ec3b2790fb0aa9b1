/*
 * Serves a fixed list of fragments to a ViewPager by index. Both the page count and each page come
 * from the list given to the two-argument constructor.
 */
package com.ixteza.product.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter{
	  
    /**
     * Held by reference; getCount and getItem read it directly on every call.
     */
    private ArrayList<Fragment> fragments;  
 	  
    public MyFragmentPagerAdapter(FragmentManager fm) {  
        super(fm);  
    }  
  
    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {  
        super(fm);  
        this.fragments = fragments;  
    }  
  
    @Override  
    public int getCount() {
    	 return fragments.size();  	  
    }

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override  
	public int getItemPosition(Object object) {  
	    // Defers to FragmentPagerAdapter, which reports pages as unchanged, so existing fragments
	    // are kept when data changes.
	    return super.getItemPosition(object);  
	}  
}
