/*
 * Feeds an ExpandableListView in which each Section is a group header. The Image list at the same
 * index in children holds that group's entries, so children needs an entry for every group index.
 * Group headers change background, arrow icon and text colour with their expanded state. Child
 * rows highlight the entry whose position equals the section's selectedIndex. Child rows are
 * inflated new on every call, while group headers reuse convertView.
 */
package com.ixteza.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteza.product.R;
import com.ixteza.product.model.Image;
import com.ixteza.product.model.Section;

import java.util.List;

public class MenuExpandableAdapter extends BaseExpandableListAdapter{
  
	/**
	 * Public, so other code can change a Section's selectedIndex, which getChildView reads on the
	 * next redraw.
	 */
	public List<Section> groups;
	List<List<Image>> children;
	private Context context;
	LayoutInflater inflater;
		
	public MenuExpandableAdapter(Context context, List<Section> group, List<List<Image>> child) {
		this.groups = group;
		this.children = child;
		this.context = context; 
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} 
 
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so two groups share the same ids;
		// hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		Image data = (Image) getChild(groupPosition, childPosition);
		Section group = (Section) getGroup(groupPosition);
		
		String text = data.name; 
		// The convertView passed in is not used. Each child row is inflated new, so its tags and
		// backgrounds always start from a clean view.
		convertView = inflater.inflate(R.layout.menuchild, parent, false);
		// 显示标题
		TextView textView = (TextView) convertView.findViewById(R.id.childTo);
		// Every child of one group shares this tag; for example, children of group 2 all carry
		// "group2".
		textView.setTag("group"+groupPosition); 
		// 显示图标 
		ImageView imageView = (ImageView)convertView.findViewById(R.id.childicon);
		 
		textView.setText(text); 
		// The icon is tagged with the child's value.
		imageView.setTag(data.value);
		
		// For example, with selectedIndex 0 the first child gets the gray background, the pressed
		// checkbox icon and row tag "1", and every other child gets white, normal and "0". A
		// selectedIndex outside the child range highlights none.
		if (group.selectedIndex == childPosition) {
			convertView.setBackgroundResource(R.color.gray);
			imageView.setBackgroundResource(R.drawable.cbox_press); 
			convertView.setTag("1");
		}else {
			convertView.setBackgroundResource(R.color.white);
			imageView.setBackgroundResource(R.drawable.cbox_normal);
			convertView.setTag("0");
		}
		 
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) { 
		// Throws if children has fewer lists than groupPosition requires.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String text = groups.get(groupPosition).title;  
		TextView textView = null;
		ImageView imageView = null;
		// Headers are reused, so the icon, text and colours below are set in both branches and
		// nothing from the previously shown group stays.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menuitem, parent, false);
		}
		imageView = (ImageView) convertView.findViewById(R.id.menuicon);
		textView = (TextView) convertView.findViewById(R.id.textView01);
		// 将组的标题字符串值显示
		textView.setText(text); 
		// Expanded headers get the menuup icon and a darker background; collapsed ones get
		// menudown, gray4 and a different text colour.
		if (isExpanded) {
			convertView.setBackgroundResource(R.color.gray5);
			imageView.setBackgroundResource(R.drawable.menuup);
			textView.setTextColor(Color.rgb(8, 100, 185));
		}else {
			convertView.setBackgroundResource(R.color.gray4); 
			imageView.setBackgroundResource(R.drawable.menudown);
			textView.setTextColor(Color.rgb(51, 51, 51));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False because group and child ids are only positions.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be clicked, including the one already highlighted.
		return true;
	}
		
}
