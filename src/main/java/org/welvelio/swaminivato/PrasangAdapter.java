package org.welvelio.swaminivato;

import android.content.Context;

import java.util.List;

/**
 * Prasang rows: shown and opened like the subject rows of TagAdapterF.
 */
public class PrasangAdapter extends TagAdapterF {

    public PrasangAdapter(List<tag> mTagList, Context mContext) {
        super(mTagList, mContext);
    }
}
