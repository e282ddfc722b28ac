/*
 * ArrayAdapter over the caller's SearchItem list that inflates searchitem rows.
 */
package com.CylaRen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per search result, showing the page's search name. Search handles the clicks by
 * position.
 */
public class Searchadapter extends ArrayAdapter<SearchItem> {

	public Searchadapter(Context context, List<SearchItem> searchitems) {
		super(context, R.layout.searchitem, R.id.pagename, searchitems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter has already recycled or inflated the row and filled pagename with the
		// item's toString. The next line replaces that text with the search name.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.pagename)).setText(getItem(position)
				.getSearchPagename());
		return row;
	}
}
