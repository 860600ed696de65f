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

/**
 * List of vato entries titled with chapter and number. The filter keeps names that start with the
 * search text. A tap opens WebActivityTag.
 */
public class VatoAdapterTag extends ArrayAdapter<vato> implements Filterable {

    private List<vato> vatoList;
    private List<vato> origVatoList;

    private Filter vatoFilter;

    Context _Context;


    //crete vato constructor
    public VatoAdapterTag(List<vato> mVatoList, Context mContext) {
        super(mContext, R.layout.vat_detail, mVatoList);
        this.vatoList = mVatoList;
        // The same list object goes in both fields. Filtering replaces only vatoList, leaving
        // origVatoList as the full set for resetData and an empty search.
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
        return vatoList.get(position).hashCode();
    }

    //override getView
    public View getView(final int position, View convertView, ViewGroup parent) {
        //create new view for view and set it to given xml resource
        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

        // get text views for vato title and vato id
        final TextView lblTitle = rowView.findViewById(R.id.lblTitle);
        final TextView lblId = rowView.findViewById(R.id.lblId);
        final TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
        LinearLayout llTitle = rowView.findViewById(R.id.llTitle);

        //set obtained text to text view
        //text view will be current position title
        vato _vato = vatoList.get(position);

        // For name "Abc", chapter 3 and number 12 this shows "Abc (P : 3-12) ", trailing space
        // included.
        lblTitle.setText(_vato.getName() + " (P : " + _vato.getChapterID()+"-"+_vato.getVatNo()+ ") ");
        lblTitleG.setText(_vato.getNameGuj());

        lblId.setText(Integer.toString(position+1));




        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at tap time, from whatever list is in effect then.
                final vato _vato = vatoList.get(position);

                Intent ivato = new Intent(_Context, WebActivityTag.class);
                // Required when starting an activity from a context that may not be an Activity.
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
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = origVatoList;
                results.count = origVatoList.size();
            } else {
                List<vato> vatoListT = new ArrayList<vato>();
                for (vato p : origVatoList) {
                    // A prefix match, unlike the substring match in the other adapters; case is
                    // ignored. It runs over the full list, so a broader search finds more again.
                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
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
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }

    }
}
