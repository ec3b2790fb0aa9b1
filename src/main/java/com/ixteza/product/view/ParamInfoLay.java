/*
 * Shows a product's parameters as an expandable list with every group opened. The constructors
 * only keep the context. setParamInfo inflates the layout, builds the adapter from the product's
 * params and their children, and expands each group.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ixteza.product.R;
import com.ixteza.product.adapter.ParamExpandableAdapter;
import com.ixteza.product.model.Category;
import com.ixteza.product.model.Product;

import java.util.ArrayList;
import java.util.List;

public class ParamInfoLay extends LinearLayout{
	
	LayoutInflater inflater;
	Context context;
	Product paramInfo;
	
	ExpandableListView paramList;
	ParamExpandableAdapter adapter;
	
	public ParamInfoLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}
	
	public  ParamInfoLay(Context context) {
		super(context);
		this.context = context;
		
	}
	
	/**
	 * paramInfo must not be null, because its params field is read without a check.
	 */
	public void setParamInfo(Product paramInfo){
		this.paramInfo = paramInfo;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.paraminfolay, this);
		paramList = (ExpandableListView)findViewById(R.id.param_list);
		paramList.setGroupIndicator(null);
		
		// Null or empty params leave the list with no adapter and nothing expanded.
		if(this.paramInfo.params != null && this.paramInfo.params.size() > 0){
			List<List<Category>> childLists = new ArrayList<List<Category>>();
			// childLists is built in the same order as params, so group i of the adapter gets the
			// children of params entry i.
			for(int i = 0; i < this.paramInfo.params.size(); i++){
				childLists.add(this.paramInfo.params.get(i).children);
			}
			adapter =  new ParamExpandableAdapter(context, this.paramInfo.params, childLists);
			paramList.setAdapter(adapter);
		}
		
		/** 展开所有 */
		if(adapter != null){
			for(int i = 0; i < adapter.getGroupCount(); i++){  
				paramList.expandGroup(i);  
			}
		}
		
	}
	

}
