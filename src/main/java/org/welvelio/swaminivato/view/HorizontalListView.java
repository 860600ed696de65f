package org.welvelio.swaminivato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lstViewNo view of the vat screens. They look it up but put nothing in it, so it only has to
 * inflate.
 */
public class HorizontalListView extends View {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
