/*
 * Lists vachanindex entries as numbered rows, lets a Filter narrow them by name prefix, and opens
 * TagVatoActivity for the tapped entry. indexList holds what is shown and oriIndexList holds the
 * full set. Both start as the same list. The filter reads only oriIndexList and swaps indexList
 * when it publishes, while getCount, getItem and getView all read indexList.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VachanIndexAdapter extends ArrayAdapter<vachanindex> implements Filterable {

	public VachanIndexAdapter(List<vachanindex> p_IndexList, Context context) {
		super(context, R.layout.vat_detail, p_IndexList);
		indexList = p_IndexList;
		oriIndexList = p_IndexList;
		_Context = context;

	}

	@Override
	public int getCount(){
		return indexList.size();
	}

	@Override
	public vachanindex getItem(int position){
		return indexList.get(position);
	}

	@Override
	public long getItemId(int position){
		// Ids come from the entry's hashCode rather than its position, so they stay with the entry
		// when filtering moves it.
		return indexList.get(position).hashCode();
	}

	public View getView(final int xPosition, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(_Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so nothing carries
		// over between rows.
		View rowView = inflater.inflate(R.layout.vat_detail, parent, false);
		final TextView lblId = rowView.findViewById(R.id.lblId);
		TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
		LinearLayout llTitle = rowView.findViewById(R.id.llTitle);

		lblTitleG.setText(indexList.get(xPosition).getName());
		// Row numbers come from the position in the current list, so after filtering they restart
		// at 1.
		lblId.setText(Integer.toString(xPosition + 1));

		rowView.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View view) {
				vachanindex v = indexList.get(xPosition);

				Intent current = new Intent(_Context, TagVatoActivity.class);
				// Android will not start an activity from a non-Activity context unless
				// FLAG_ACTIVITY_NEW_TASK is set.
				current.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				current.putExtra("TagName", v.getName());
				_Context.startActivity(current);
			}
		});
		return rowView;
	}

	/**
	 * If the user performs a filtering operation then you want to reset the adapter to look like it
	 * originally did.
	 */
	public void resetData() {
		// Only swaps the reference back; it does not notify the view, so the caller has to.
		indexList = oriIndexList;
	}

	@Override
	public Filter getFilter() {
		if (indexFilter == null) {
			indexFilter = new NameFilter() {
			};
		}
		return indexFilter;
	}

	Context _Context;

	private List<vachanindex> indexList;
	private List<vachanindex> oriIndexList;
	private Filter indexFilter;

	private class NameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			// A null or empty constraint publishes the full original list.
			if (constraint == null || constraint.length() == 0) {
				filterResults.values = oriIndexList;
				filterResults.count = oriIndexList.size();
			} else {
				// Matching is a case-insensitive prefix test: "ab" becomes "AB" and matches a name
				// "Abc" (upper-cased "ABC") but not "Cab".
				String prefixString = constraint.toString().toUpperCase();

				List<vachanindex> newList = new ArrayList<vachanindex>();

				for (vachanindex entry : oriIndexList) {
					String xCandidate = entry.getName().toUpperCase();

					if (xCandidate.startsWith(prefixString)) {
						newList.add(entry);
					}
				}

				filterResults.values = newList;
				filterResults.count = newList.size();
			}

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			indexList = (List<vachanindex>)results.values;
			// An empty result invalidates the data set; any other result just signals a change.
			if (results.count == 0) {
				notifyDataSetInvalidated();
			}else {
				notifyDataSetChanged();
			}
		}
	}
}
