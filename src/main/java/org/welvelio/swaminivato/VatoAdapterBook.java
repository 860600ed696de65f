/*
 * Lists vato entries as numbered rows, highlights the row at the last-read position, and opens
 * WebActivity for the tapped entry. Its Filter keeps entries whose names contain the typed text.
 * vatoList is what is shown and origVatoList is the full set; both start as the same list.
 * Filtering reads origVatoList and replaces vatoList, and setLastReadVat moves the highlight and
 * redraws.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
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

public class VatoAdapterBook extends ArrayAdapter<vato> implements Filterable {

	public VatoAdapterBook(List<vato> p_VatoList, String p_LastReadVatID, Context context) {
		super(context, R.layout.vat_detail, p_VatoList);
		vatoList = p_VatoList;
		origVatoList = p_VatoList;
		// vatId holds a row position as text. getView parses it on every bind, so it must be a
		// decimal integer string.
		vatId = p_LastReadVatID;
		Log.e("VatID", "-->" + vatId);

		_Context = context;

	}

	@Override
	public int getCount(){
		return vatoList.size();
	}

	@Override
	public vato getItem(int position){
		return vatoList.get(position);
	}

	@Override
	public long getItemId(int position){
		// Ids come from the entry's hashCode, not its position.
		return vatoList.get(position).hashCode();
	}

	public View getView(final int xPosition, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater)	_Context.getSystemService(_Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

		TextView lblTitle = rowView.findViewById(R.id.lblTitle);
		TextView lblId = rowView.findViewById(R.id.lblId);
		TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
		LinearLayout llTitle = rowView.findViewById(R.id.llTitle);


		vato vT = vatoList.get(xPosition);
		lblTitle.setText(vT.getName());
		lblTitleG.setText(vT.getNameGuj());
		lblId.setText(Integer.toString(xPosition+1));

		// The position is compared within the current list, so after filtering the highlight lands
		// on whatever row now sits at that index. For example, vatId "4" highlights the fifth
		// visible row. Rows are inflated fresh each time, so rows that don't match never keep an
		// old colour.
		if(xPosition == Integer.parseInt(vatId)) {
			llTitle.setBackgroundColor(Color.parseColor("#ffe6ea"));
		}

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				vato vT = vatoList.get(xPosition);

				Intent current = new Intent(_Context, WebActivity.class);
				current.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The extras are read from the entry itself at click time.
				current.putExtra("VatFile", vT.getFile());
				current.putExtra("VatId", vT.getID());
				current.putExtra("ChId", vT.getChapterID());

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
		// Restores the full list reference without notifying the view.
		vatoList = origVatoList;
	}

	@Override
	public Filter getFilter() {
		if (vatoFilter == null) {
			vatoFilter = new NameFilter() {
			};
		}
		return vatoFilter;
	}

	public void setLastReadVat(String lastReadVatID) {
		vatId = lastReadVatID;
		// Redrawing is needed because the highlight is only applied inside getView.
		notifyDataSetChanged();
	}

	Context _Context;

	private List<vato> vatoList;
	private List<vato> origVatoList;
	private Filter vatoFilter;
	private String vatId;

	private class NameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint == null || constraint.length() == 0) {
				filterResults.values = origVatoList;
				filterResults.count = origVatoList.size();
			} else {
				// Matching is a case-insensitive substring test, unlike the prefix test in
				// VachanIndexAdapter: "ab" matches "Cab" as well as "Abc".
				String prefixString = constraint.toString().toUpperCase();

				List<vato> newList = new ArrayList<vato>();

				for (vato entry : origVatoList) {
					String xCandidate = entry.getName().toUpperCase();

					if (xCandidate.contains(prefixString)) {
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
			vatoList = (List<vato>)results.values;
			// An empty result invalidates the data set; any other result signals a change.
			if (results.count == 0) {
				notifyDataSetInvalidated();
			}else {
				notifyDataSetChanged();
			}
		}
	}
}
