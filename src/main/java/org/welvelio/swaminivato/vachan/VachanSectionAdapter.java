/*
 * Supplies ExpandableRecyclerAdapter with counts and row contents from a list of VachanSection.
 * Each section is a parent row, and the vachanamruts in its list are its children. Both kinds of
 * row use the vat_detail layout and one plain ViewHolder type, so only the binding decides what a
 * row shows.
 */
package org.welvelio.swaminivato.vachan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.welvelio.swaminivato.R;
import org.welvelio.swaminivato.VachanWebActivity;

/**
 * The Vachanamrut index: a row per section, expanding to its vachanamruts. A vachanamrut row opens
 * VachanWebActivity with its file.
 */
public class VachanSectionAdapter extends ExpandableRecyclerAdapter {

    private final Context _Context;
    private final List<VachanSection> sections;

    public VachanSectionAdapter(Context context, List<VachanSection> sectionList) {
        _Context = context;
        sections = sectionList;
    }

    @Override
    protected int getParentCount() {
        return sections.size();
    }

    @Override
    protected int getChildCount(int parentPosition) {
        // A section with an empty list expands to no rows, but the sign before its id still flips
        // on each tap.
        return sections.get(parentPosition).getVachanList().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Parents and children share one layout and one view type, so any row can be recycled for
        // either kind.
        View row = LayoutInflater.from(_Context).inflate(R.layout.vat_detail, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    protected void onBindParent(View row, int parentPosition, boolean expanded) {
        // The id is shown with a sign, for example "+ 3" collapsed and "- 3" expanded. The English
        // title is cleared because a recycled child row may still hold a vachanamrut name.
        VachanSection section = sections.get(parentPosition);
        ((TextView) row.findViewById(R.id.lblId)).setText((expanded ? "- " : "+ ") + section.getId());
        ((TextView) row.findViewById(R.id.lblTitle)).setText("");
        ((TextView) row.findViewById(R.id.lblTitleG)).setText(section.getTitle());
    }

    @Override
    protected void onBindChild(View row, int parentPosition, int childPosition) {
        final Vachan vachan = sections.get(parentPosition).getVachanList().get(childPosition);
        ((TextView) row.findViewById(R.id.lblId)).setText(Integer.toString(vachan.getVachanNo()));
        ((TextView) row.findViewById(R.id.lblTitle)).setText(vachan.getVachanName());
        ((TextView) row.findViewById(R.id.lblTitleG)).setText(vachan.getNameGuj());
        // The file name is the only extra, so VachanWebActivity learns nothing else about the
        // vachanamrut.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_Context, VachanWebActivity.class);
                intent.putExtra("VachanFile", vachan.getFile());
                _Context.startActivity(intent);
            }
        });
    }
}
