/*
 * Shows vato entries as numbered rows with a name and a second name line, and opens
 * WebActivityNidhi for the tapped entry. It passes that entry's file, ID and chapter ID. A single
 * name filter scans origVatoList and swaps its result into vatoList, which getCount, getItem and
 * getView read from. resetData puts the full list back without redrawing.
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

public class VatoAdapterNidhi extends ArrayAdapter<vato> implements Filterable {

    /**
     * The list rows are drawn from; replaced by filter results and by resetData.
     */
    private List<vato> vatoList;
    /**
     * Same object as vatoList at construction and not reassigned, so it always holds the full data
     * the filter scans.
     */
    private List<vato> origVatoList;

    /**
     * Created lazily in getFilter and reused.
     */
    private Filter vatoFilter;


    Context _Context;


    //crete vato constructor
    public VatoAdapterNidhi(List<vato> mVatoList, Context mContext) {
        // The superclass is given the same list, but the overrides below read vatoList instead.
        super(mContext, R.layout.vat_detail, mVatoList);
        this.vatoList = mVatoList;
        this.origVatoList = mVatoList;
        this._Context = mContext;
    }

    //override getCount

    public int getCount() {
        return vatoList.size();
    }

    //override getItem
    public vato getItem(int position) {
        return vatoList.get(position);
    }

    //override getItemId
    public long getItemId(int position) {
        // Ids come from the entry's hashCode and so follow vato's definition of it.
        return vatoList.get(position).hashCode();
    }

    //override getView
    public View getView(final int position, View convertView, ViewGroup parent) {
        //create new view for view and set it to given xml resource
        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; no view is recycled.
        View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

        // get text views for vato title and vato id
        final TextView lblTitle = rowView.findViewById(R.id.lblTitle);
        // Shows the 1-based position in the current, possibly filtered, list.
        final TextView lblId = rowView.findViewById(R.id.lblId);
        final TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
        LinearLayout llTitle = rowView.findViewById(R.id.llTitle);

        //set obtained text to text view
        //text view will be current position title
        vato _vato = vatoList.get(position);

        // Unlike the other vato adapter, the title is the name alone, without the number.
        lblTitle.setText(_vato.getName());
        lblTitleG.setText(_vato.getNameGuj());

        lblId.setText(Integer.toString(position+1));




        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up again at tap time from the current vatoList at this row's position.
                final vato _vato = vatoList.get(position);

                Intent ivato = new Intent(_Context, WebActivityNidhi.class);
                // Needed for startActivity from a context that is not an Activity.
                ivato.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ivato.putExtra("VatFile", _vato.getFile());
                ivato.putExtra("VatId", _vato.getID());
                ivato.putExtra("ChId",_vato.getChapterID());
                _Context.startActivity(ivato);

            }
        });

        //return the new created view
        return rowView;
    }



    /**
     * Does not notify the view, so the change shows on the next refresh.
     */
    public void resetData() {
        vatoList = origVatoList;
    }



    @Override
    public Filter getFilter() {
        if (vatoFilter == null)
            vatoFilter = new NameFilter();
        return vatoFilter;
    }

    private class NameFilter extends Filter {
        /**
         * Runs on a worker thread under Android's Filter and only reads origVatoList.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = origVatoList;
                results.count = origVatoList.size();
            } else {
                List <vato> vatoListT = new ArrayList <vato>();
                // Searches the full list, so a shorter search finds every match again; an empty
                // constraint restores the full list.
                for (vato p : origVatoList) {
                    // Case-insensitive substring match: constraint ab keeps the name Cabin.
                    if (p.getName().toUpperCase().contains(constraint.toString().toUpperCase()))
                        vatoListT.add(p);
                }

                results.values = vatoListT;
                results.count = vatoListT.size();

            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no match, the list shows nothing.
            vatoList = (List<vato>) results.values;
            // Zero matches invalidates the data set; otherwise the view is told the data changed.
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }

    }


}
