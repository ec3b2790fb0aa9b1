/*
 * Shows Category groups and their Category children in an expandable list: a group row shows its
 * id with an open or close icon, and a child row shows id as key and name as value. children is
 * indexed in parallel with groups, so children.get(g) must exist for every group position g, or
 * getChildrenCount and getChild throw.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.model.Category;

import java.util.List;

public class ParamExpandableAdapter extends BaseExpandableListAdapter {
	List<Category> groups;
	List<List<Category>> children;
	LayoutInflater inflater;
	private Context context;

	public ParamExpandableAdapter(Context context,List<Category> groups, List<List<Category>> children) {
		this.groups = groups;
		this.children = children;
		this.context=context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Category item=(Category) getChild(groupPosition, childPosition);
		View view=convertView;
		if(view==null){
			// Inflated against parent without attaching, so the row gets the list's layout
			// parameters while the list itself adds the row.
			view=inflater.inflate(R.layout.paramchild, parent, false);
		}
		// No holder here: both views are looked up on every bind, whether the row is new or
		// reused.
		TextView tvKey=(TextView) view.findViewById(R.id.key);
		TextView tvValue=(TextView) view.findViewById(R.id.value);
		tvKey.setText(item.id);
		tvValue.setText(item.name);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String item=groups.get(groupPosition).id;
		View view=convertView;
		if(view==null){
			view=inflater.inflate(R.layout.paramitem, parent, false);
		}
		ImageView iconView=(ImageView) view.findViewById(R.id.itemicon);
		TextView textView=(TextView) view.findViewById(R.id.textView01);
		textView.setText(item);
		// The icon follows the state on each bind, expanded showing close and collapsed showing
		// open, so a reused group view never keeps the old icon.
		if(isExpanded)
			iconView.setBackgroundResource(R.drawable.close);
		else
			iconView.setBackgroundResource(R.drawable.open);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive clicks.
		return true;
	}

}
