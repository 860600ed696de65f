/*
 * Shows rows built from seven parallel lists. On a tap it opens WebFavActivity with the tapped
 * row's file, ids and position, plus the path of every row. The constructor copies the lists into
 * arrays indexed by row, so index i describes one row across all seven arrays. getView and the
 * click handler read those arrays. SearchString is never assigned here and is passed on as it
 * stands.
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

import org.welvelio.swaminivato.kotlins.utils.FunctionHelper;

public class VatoAdapter extends BaseAdapter {

	public VatoAdapter(ArrayList<Integer> p_VatId, ArrayList<String> p_VatName, ArrayList<String> p_VatNameG, ArrayList<String> p_VatFile, ArrayList<String> p_RefFile, ArrayList<Integer> p_ChID, ArrayList<Integer> p_VatNo , Context c) {
		xVatId = new Integer[p_VatId.size()];
		xVatName = new String[p_VatName.size()];
		xVatNameGuj = new String[p_VatNameG.size()];
		xVatFile = new String[p_VatFile.size()];
		xRefFile = new String[p_RefFile.size()];
		xChId = new Integer[p_ChID.size()];
		xVatNo = new Integer[p_VatNo.size()];


		_Context = c;

		// The row count comes from p_VatId. Every other list must hold at least that many items,
		// or the copy throws IndexOutOfBoundsException.
		int iCount = p_VatId.size();

		for(int i=0; i < iCount; i++) {
			xVatId[i] = p_VatId.get(i);
			xVatName[i] = p_VatName.get(i);
			xVatNameGuj[i] = p_VatNameG.get(i);
			xVatFile[i] = p_VatFile.get(i);
			xRefFile[i] = p_RefFile.get(i);
			xChId[i] = p_ChID.get(i);
			xVatNo[i] = p_VatNo.get(i);
		}
	}

	@Override
	public int getCount(){
		return xVatId.length;
	}

	@Override
	public Object getItem(int position){
		// Items and ids are not exposed; rows are described only through the arrays.
		return null;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}

	String SearchString;
	Integer[] xVatId;
	String[] xVatName;
	String[] xVatNameGuj;
	String[] xVatFile;
	String[] xRefFile;
	Integer[] xChId;
	Integer[] xVatNo;

	Context _Context;

	public View getView(final int xPosition, View convertView, ViewGroup parent){		
		LayoutInflater inflater=(LayoutInflater)_Context.getSystemService(_Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.vat_detail, parent, false);
		
		TextView lblTitle = rowView.findViewById(R.id.lblTitle);
		TextView lblId = rowView.findViewById(R.id.lblId);
		TextView lblTitleG = rowView.findViewById(R.id.lblTitleG);
		LinearLayout llTitle = rowView.findViewById(R.id.llTitle);

		// The title joins the name, chapter id and number. Name "X" with chapter 3 and number 12
		// shows "X (P : 3-12)".
		lblTitle.setText(xVatName[xPosition] + " (P : " + xChId[xPosition] + "-" + xVatNo[xPosition] + ")");
		lblTitleG.setText(xVatNameGuj[xPosition]);
		lblId.setText(Integer.toString(xPosition+1));

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				ArrayList<String> sVList = new ArrayList<String>();

				// Builds a path for every row, not just the tapped one. The next screen receives
				// the whole list as JSON, and currentPosition is the tapped row's index in that
				// list.
				for (int i=0; i < xVatId.length; i++) {
					sVList.add(FunctionHelper.Companion.getChapterFolderPath(xChId[i].toString()) + "/" + xVatFile[i]);
				}

				Intent current = new Intent(_Context, WebFavActivity.class);
				current.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				current.putExtra("VatFile", xVatFile[xPosition].toString());
				current.putExtra("VatId", xVatId[xPosition].toString());
				current.putExtra("ChId", xChId[xPosition].toString());
				current.putExtra("currentPosition", xPosition);
				current.putExtra("vatListArray", FunctionHelper.Companion.objectToJson(sVList));
				current.putExtra("SearchString", SearchString);

				_Context.startActivity(current);
			}
		});
		return rowView;
	}

}
