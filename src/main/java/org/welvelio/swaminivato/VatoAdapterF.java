/*
 * Shows vato entries as numbered rows, each with a title made from the name and number and a
 * second name line, and opens WebActivity for the tapped entry. The rows come from vatoList, and
 * the filters scan origVatoList. One filter matches names anywhere in the text and the other
 * matches the start of the entry number. Each filter swaps its result into vatoList and notifies
 * the view. Night mode, once set, greys rows drawn afterwards.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class VatoAdapterF extends ArrayAdapter<vato> implements Filterable {
  
  /**
   * Rows are drawn from this reference; a filter result or resetData replaces it, so getCount,
   * getItem and getView follow the latest one.
   */
  private List<vato> vatoList;
  /**
   * Starts as the same list object as vatoList and is not reassigned here, so every filter and
   * resetData go back to the full data.
   */
  private List<vato> origVatoList;
  /**
   * Read on each getView call, so only rows drawn after setNightMode get the grey background.
   */
  private Boolean NightMode = false;
  
  /**
   * Each filter is built on first request and the same instance is handed out after that.
   */
  private Filter vatoFilter;
  private Filter vatoFilterNo;

  Context _Context;
  
  
  //crete vato constructor
  public VatoAdapterF(List<vato> mVatoList, Context mContext) {
    // The superclass gets the same list, but count, items and ids here are served from vatoList
    // instead.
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
    // The id is the entry's hashCode, so it depends on how vato defines hashCode and is not unique
    // by rule.
    return vatoList.get(position).hashCode();
  }
  
  //override getView
  public View getView(final int position, View convertView, ViewGroup parent) {
    //create new view for view and set it to given xml resource
    LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A new row is inflated on every call, so each returned row carries its own listener and
      // colours.
      View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

      // get text views for vato title and vato id
    final TextView lblTitle = rowView.findViewById(R.id.lblTitle);
    // Numbering is the 1-based position in the current list, so after filtering it restarts at 1.
    final TextView lblId = rowView.findViewById(R.id.lblId);
      final TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
    LinearLayout llTitle = rowView.findViewById(R.id.llTitle);
    LinearLayout llNo = rowView.findViewById(R.id.llNo);

    //set obtained text to text view
    //text view will be current position title
      vato _vato = vatoList.get(position);

      // The char ' ' joins the String name by concatenation, so a name Abc with number 12 shows as
      // Abc -(12).
      lblTitle.setText(_vato.getName() +' ' +  "-" + "(" +_vato.getVatNo() + ")" );
      lblTitleG.setText(_vato.getNameGuj());

    //text view will be current position id
    lblId.setText(Integer.toString(position+1));
    

      // Both inner layouts and the row are greyed; with night mode off the layout's own colours
      // stay.
      if (NightMode) {

          llTitle.setBackgroundColor(Color.parseColor("#999999"));
          llNo.setBackgroundColor(Color.parseColor("#999999"));
          rowView.setBackgroundColor(Color.parseColor("#999999"));

      }
    
    
    
    rowView.setOnClickListener(new View.OnClickListener() {          
      @Override
      public void onClick(View v) {    
        
      // The entry is read again at tap time, at this position, from whatever list vatoList holds
      // then.
      final vato _vato = vatoList.get(position);

          Intent ivato = new Intent(_Context, WebActivity.class);
          // NEW_TASK lets startActivity run from a context that is not an Activity.
          ivato.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ivato.putExtra("VatFile", _vato.getFile());
          ivato.putExtra("VatId", _vato.getID());
          ivato.putExtra("ChId", _vato.getChapterID());
          _Context.startActivity(ivato);
 
      }
    });

    //return the new created view
    return rowView;
  }
  
    /**
     * No notify call is made here, so the view shows the full list only on its next refresh.
     */
    public void resetData() {
        vatoList = origVatoList;
    }

    public void setNightMode() {
        this.NightMode = true;
    }

    @Override
    public Filter getFilter() {
        if (vatoFilter == null)
            vatoFilter = new NameFilter();
        return vatoFilter;
    }

    /**
     * Kept apart from getFilter so a caller can choose number matching; both filters write into
     * the same vatoList.
     */
    public Filter getFilterNo() {
        if (vatoFilterNo == null)
            vatoFilterNo = new NoFilter();
        return (vatoFilterNo);
    }

    private class NameFilter extends Filter {
        /**
         * Android runs this on a worker thread and hands the result to publishResults on the UI
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty constraint returns the full list object itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = origVatoList;
                results.count = origVatoList.size();
            } else {
                List <vato> vatoListT = new ArrayList <vato>();
                // Scans the full list, so a shorter or different search finds every match again.
                for (vato p : origVatoList) {
                    // Both sides are upper-cased, so case is ignored: constraint ab keeps the name
                    // Cabin.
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
            // When nothing matches, the list shows nothing.
            vatoList = (List<vato>) results.values;
            // Zero matches calls notifyDataSetInvalidated, any other count calls
            // notifyDataSetChanged.
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }

    }


    private class NoFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = origVatoList;
                results.count = origVatoList.size();
            } else {
                List <vato> vatoListT = new ArrayList <vato>();
                // Like NameFilter, this scans the full list.
                for (vato p : origVatoList) {
                    // The number becomes decimal text compared by prefix, so constraint 1 keeps
                    // numbers 1, 10 and 12 but not 21.
                    if (Integer.toString(p.getVatNo()).startsWith(constraint.toString().toUpperCase()))
                        vatoListT.add(p);
                }

                results.values = vatoListT;
                results.count = vatoListT.size();

            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The last filter to publish, of either kind, decides what vatoList holds.
            vatoList = (List<vato>) results.values;
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }

    }

}
