/*
 * Shows a fixed list of rows from three parallel lists of id, name and second name, copied into
 * arrays when the adapter is built. Tapping a row opens NidhiIndexActivity with that row's id and
 * displayed title. There is no filtering, and getItem and getItemId return placeholders, so the
 * arrays are read directly by position.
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

public class VatoAdapterNidhiList extends BaseAdapter{

    Context _Context;
    /**
     * Index i in each array describes the same row.
     */
    Integer[] xVatId;
    String[] xVatName;
    String[] xVatNameGuj;

    public VatoAdapterNidhiList(ArrayList<Integer> _VatId, ArrayList<String> _VatName,ArrayList<String> _VatNameGuj, Context _mcontext) {
        // Each array is sized by its own list, but the loop below runs over the id count. The name
        // lists must be at least that long, or get throws.
        xVatId = new Integer[_VatId.size()];
        xVatName = new String[_VatName.size()];
        xVatNameGuj = new String[_VatNameGuj.size()];
        _Context = _mcontext;

        // Copying into arrays means later changes to the passed lists are not seen by the adapter.
        for(int i = 0; i < _VatId.size(); i++) {
            this.xVatId[i] = _VatId.get(i);
            this.xVatName[i] = _VatName.get(i);
            this.xVatNameGuj[i] = _VatNameGuj.get(i);
        }
    }

    @Override
    public int getCount() {
        // The id array decides the row count.
        return xVatId.length;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are built from the arrays in getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //create new view for view and set it to given xml resource
        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call.
        View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

        // get text views for vato title and vato id
        final TextView lblTitle = rowView.findViewById(R.id.lblTitle);
        // Shows position plus 1, so the first row reads 1.
        final TextView lblId = rowView.findViewById(R.id.lblId);
        final TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
        LinearLayout llTitle = rowView.findViewById(R.id.llTitle);

        //set obtained text to text view
        //text view will be current position title



        lblTitle.setText(xVatName[position]);
        lblTitleG.setText(xVatNameGuj[position]);
        //text view will be current position id
        lblId.setText(Integer.toString(position+1));


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ivato = new Intent(_Context, NidhiIndexActivity.class);
                ivato.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // The id is sent as text, so id 7 arrives as the string 7.
                ivato.putExtra("Chapter", xVatId[position].toString());
                // Sends the title as shown on screen, trimmed, rather than reading xVatName again.
                ivato.putExtra("name",lblTitle.getText().toString().trim());

                _Context.startActivity(ivato);

            }
        });

        //return the new created view
        return rowView;
    }
}
