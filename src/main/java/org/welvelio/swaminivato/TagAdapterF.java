/*
 * Builds one row per tag from the vat_detail layout, numbered from one, and makes a tap on the row
 * open TagVatoActivity with that tag's vat ids and English name. PrasangAdapter uses this
 * unchanged for prasang rows.
 */
package org.welvelio.swaminivato;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List of tags (subjects) shown as number, English name and Gujarati name. A tap opens
 * TagVatoActivity with the tag's comma-joined vat ids.
 */
public class TagAdapterF extends ArrayAdapter<tag> {

    Context _Context;

    public TagAdapterF(List<tag> mTagList, Context mContext) {
        super(mContext, R.layout.vat_detail, mTagList);
        this._Context = mContext;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused, so each row's click
        // listener holds only the tag for its own position.
        View rowView = inflater.inflate(R.layout.vat_detail, parent, false);

        // The tag is final so that the click listener below can capture it.
        final tag _tag = getItem(position);
        ((TextView) rowView.findViewById(R.id.lblId)).setText(Integer.toString(position + 1));
        ((TextView) rowView.findViewById(R.id.lblTitle)).setText(_tag.getNameEng());
        ((TextView) rowView.findViewById(R.id.lblTitleG)).setText(_tag.getNameGuj());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itag = new Intent(_Context, TagVatoActivity.class);
                // Starting an activity from a Context that may not be an Activity requires this
                // flag.
                itag.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itag.putExtra("VatIds", _tag.getVatIds());
                itag.putExtra("TagName", _tag.getNameEng());
                _Context.startActivity(itag);
            }
        });
        return rowView;
    }
}
