/*
 * Builds a search panel in code. Every constructor stores the context and calls init, which
 * inflates the layout, binds the saved keywords through refresh, and wires the search button, list
 * rows and clear footer to listeners in this package. refresh can be called again to empty the
 * input and reload the keys from SearchKeyDao.
 */
package com.ixteza.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixteza.product.R;
import com.ixteza.product.adapter.KeywordListAdapter;
import com.ixteza.product.data.SearchKeyDao;

import java.util.List;

/**
 * Product search panel with a keyword input, a search button and a list of saved keys read
 * from SearchKeyDao; the twin of NewSearchLay.
 */
public class ProductSearchLay extends RelativeLayout {
	
	ListView historyList;
	ImageView searchButton;
	EditText keywordInput;
	SearchKeyDao historyDb;
	Context context;

	public ProductSearchLay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}
	
	public ProductSearchLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	public  ProductSearchLay(Context context) {
		super(context);
		this.context=context;
		init();
	}

	/**
	 * The DAO is created first and the views are found next, because refresh() reads keys from the
	 * DAO and writes into those views.
	 */
	private void init() {
		historyDb=new SearchKeyDao(context);
		
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates newssearchlay; the findViewById calls below depend on its keylist, searchbt and
		// key ids.
		inflater.inflate(R.layout.newssearchlay, this);
		historyList=(ListView)findViewById(R.id.keylist);
		searchButton=(ImageView)findViewById(R.id.searchbt);
		keywordInput=(EditText)findViewById(R.id.key);
		refresh();
		
		searchButton.setOnClickListener(new ProductSearchSubmitListener(this));
		historyList.setOnItemClickListener(new ProductSearchItemClickListener(this));
	}
	
	/**
	 * Clears the input and rebinds the saved keys. A null or empty key list still gets an adapter,
	 * just no clear footer.
	 */
	public void refresh(){
		keywordInput.setText("");
		List<String> keys=historyDb.getKeys();
		if(keys!=null&&keys.size()>0){
			// The footer is added before setAdapter because ListView before Android 4.4 throws
			// when a footer is added after an adapter is set.
			addClearFooter();
		}
		// A new adapter is built on every refresh, so the list always shows the keys just read.
		KeywordListAdapter adapter=new KeywordListAdapter(context,keys);
		historyList.setAdapter(adapter);
	}
	private void addClearFooter(){
		// refresh() can run many times, so this count check allows only one clear footer.
		if(historyList.getFooterViewsCount()<1){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View clearLay=inflater.inflate(R.layout.clearlay, null);
			historyList.addFooterView(clearLay);
			clearLay.setOnClickListener(new ProductHistoryClearListener(this));
		}
	}

}
