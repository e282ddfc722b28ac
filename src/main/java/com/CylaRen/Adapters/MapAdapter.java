/*
 * Binds a list of BranchLocalContact objects to rows of the localcontact layout, one row per
 * element in list order. The ListView asks getCount for the size, then calls getView for each
 * visible position; getView fetches the contact through getItem and fills four text fields. A
 * newly inflated row carries its ViewHolder as a tag, so a recycled row skips the findViewById
 * lookups.
 */
package com.CylaRen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CylaRen.GetterandSetterMethod.BranchLocalContact;
import com.CylaRen.R;

import java.util.List;

/**
 * One row per contact of a branch. The caller's list is kept, not copied, so clearing it empties
 * the adapter.
 */
public class MapAdapter extends BaseAdapter {

	Context context;
	List<BranchLocalContact> contacts;

	public MapAdapter(Context context, List<BranchLocalContact> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		// A null list throws here; an empty list gives no rows.
		return contacts.size();
	}

	@Override
	public BranchLocalContact getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout_ attributes on the row's XML root are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.localcontact, null);
			holder = new ViewHolder();
			holder.Name = (TextView) convertView.findViewById(R.id.Name);
			holder.Designation = (TextView) convertView.findViewById(R.id.Designation);
			holder.Email = (TextView) convertView.findViewById(R.id.Email);
			holder.Phone = (TextView) convertView.findViewById(R.id.Phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BranchLocalContact contact = getItem(position);
		holder.Name.setText(contact.getContactName());
		holder.Designation.setText(contact.getDesignation());
		holder.Email.setText(contact.getEmail());
		holder.Phone.setText(contact.getPhone());
		return convertView;
	}

	private class ViewHolder {

		TextView Name, Designation, Email, Phone;

	}
}
