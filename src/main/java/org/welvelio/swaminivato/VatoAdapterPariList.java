/*
 * Shows a fixed list of rows from four parallel lists of id, name, second name and file, copied
 * into arrays when the adapter is built. Tapping a row opens WebActivityPari and passes only that
 * row's file. There is no filtering, and getItem and getItemId return placeholders, so getView and
 * the click handler read the arrays directly by position.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class VatoAdapterPariList extends BaseAdapter {

    Context _Context;
    Integer[] xVatId;
    String[] xVatName;
    String[] xVatNameGuj;
    /**
     * File for each row, at the same index as its name; the only value sent on tap.
     */
    String[] xVatFile;

    public VatoAdapterPariList(ArrayList<Integer> _VatId, ArrayList<String> _VatName, ArrayList<String> _VatNameGuj, ArrayList<String> _VatFile, Context _mcontext) {
        xVatId = new Integer[_VatId.size()];
        xVatName = new String[_VatName.size()];
        xVatNameGuj = new String[_VatNameGuj.size()];
        // The arrays are sized by their own lists, while the loop below runs over the id count.
        // The other three lists must be at least that long.
        xVatFile = new String[_VatFile.size()];
        _Context = _mcontext;

        // For example, ids [3, 5] with two names, two second names and two files give two rows.
        for (int i = 0; i < _VatId.size(); i++) {
            this.xVatId[i] = _VatId.get(i);
            this.xVatName[i] = _VatName.get(i);
            this.xVatNameGuj[i] = _VatNameGuj.get(i);
            this.xVatFile[i] = _VatFile.get(i);
        }
    }

    @Override
    public int getCount() {
        // The id array length sets the row count, so the ids list decides how many rows appear.
        return xVatId.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0; rows are read straight from the arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //create new view for view and set it to given xml resource
        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated fresh for every row.
        View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

        // get text views for vato title and vato id
        final TextView lblTitle = rowView.findViewById(R.id.lblTitle);
        // The label reads position plus 1: the first row shows 1.
        final TextView lblId = rowView.findViewById(R.id.lblId);
        final TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
        LinearLayout llTitle = rowView.findViewById(R.id.llTitle);

        //set obtained text to text view
        //text view will be current position title


        lblTitle.setText(xVatName[position]);
        lblTitleG.setText(xVatNameGuj[position]);
        //text view will be current position id
        lblId.setText(Integer.toString(position + 1));


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NEW_TASK allows starting the activity from a non-Activity context.
                Intent ivato = new Intent(_Context, WebActivityPari.class);
                ivato.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the file goes with the intent; the id and names are not sent.
                ivato.putExtra("VatFile", xVatFile[position]);

                _Context.startActivity(ivato);

            }
        });

        //return the new created view
        return rowView;
    }


}
