package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixteza.product.R;
import com.ixteza.product.adapter.CommentListAdapter;
import com.ixteza.product.model.Product;

/**
 * Shows a Product's comments as a comment list. Nothing is inflated until setComment is called.
 */
public class CommentLay extends LinearLayout {

	Context context;
	
	Product comment;
	
	LayoutInflater inflater;
	
	ListView commentList;
	
	public CommentLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CommentLay(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * comment must not be null. The layout is inflated here rather than in the constructors.
	 */
	public void setComment(Product comment)
	{
		this.comment = comment;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.commentlay, this);
		commentList  = (ListView)findViewById(R.id.list);
		
		// Null or empty comments show the nocomment view and leave the list at its layout visibility.
		if (this.comment.comments == null || this.comment.comments.size() < 1) {
			findViewById(R.id.nocomment).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.nocomment).setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
			commentList.setAdapter(new CommentListAdapter(context, this.comment.comments));
		}
		
	}
	
}
