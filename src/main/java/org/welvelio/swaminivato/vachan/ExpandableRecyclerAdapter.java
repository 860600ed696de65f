/*
 * The expanded parents are kept as a list of parent indexes, and every flat row position is
 * derived from it. getItemCount adds the child counts of the expanded parents to the number of
 * parents. locate walks the parents in order to turn a row position back into a parent and a
 * child. Subclasses supply only the counts and the binding of each row. Every toggle redraws the
 * whole list.
 */
package org.welvelio.swaminivato.vachan;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over parent rows that expand in place to show their child rows. A tap on
 * a parent row toggles it and tells the ExpandCollapseListener the parent's position. The expanded
 * parents are kept over a rotation by onSaveInstanceState and onRestoreInstanceState.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private static final String EXPANDED_STATE = "ExpandableRecyclerAdapter.expanded";
    private ExpandCollapseListener expandCollapseListener;
    /**
     * Order in this list does not matter, because locate and onBindViewHolder only ask whether a
     * parent index is in it.
     */
    private ArrayList<Integer> expandedParents = new ArrayList<>();

    protected abstract int getParentCount();

    protected abstract int getChildCount(int parentPosition);

    protected abstract void onBindParent(View row, int parentPosition, boolean expanded);

    protected abstract void onBindChild(View row, int parentPosition, int childPosition);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 parents with only parent 1 expanded and holding 4 children give 3 + 4 = 7
        // rows.
        int count = getParentCount();
        for (int parent : expandedParents) {
            count += getChildCount(parent);
        }
        return count;
    }

    /**
     * Maps a row position to {parent, child}; child is -1 for the parent's own row.
     */
    private int[] locate(int position) {
        // The loop has no bound of its own, so the position must be below getItemCount. With
        // parent 0 expanded and holding 2 children, position 0 gives {0, -1}, 2 gives {0, 1} and 3
        // gives {1, -1}.
        for (int parent = 0; ; parent++) {
            if (position == 0) {
                return new int[]{parent, -1};
            }
            position--;
            // A collapsed parent takes up only its own row.
            int children = expandedParents.contains(parent) ? getChildCount(parent) : 0;
            if (position < children) {
                return new int[]{parent, position};
            }
            position -= children;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int[] at = locate(position);
        // Child rows get no click listener here; the subclass sets any that they need.
        if (at[1] >= 0) {
            onBindChild(holder.itemView, at[0], at[1]);
            return;
        }
        onBindParent(holder.itemView, at[0], expandedParents.contains(at[0]));
        // The listener is set again on every bind because a recycled row may belong to a different
        // parent now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(at[0]);
            }
        });
    }

    private void toggle(int parent) {
        // Removing by Integer value, not by int index, matters here: remove returns true when the
        // parent was expanded, so a found parent collapses and a missing one is added.
        boolean expand = !expandedParents.remove(Integer.valueOf(parent));
        if (expand) {
            expandedParents.add(parent);
        }
        // The whole list is redrawn because expanding or collapsing shifts the position of every
        // later row.
        notifyDataSetChanged();
        if (expandCollapseListener != null) {
            if (expand) {
                expandCollapseListener.onListItemExpanded(parent);
            } else {
                expandCollapseListener.onListItemCollapsed(parent);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only parent indexes are saved, so a restore is correct only if the same parents come
        // back in the same order.
        outState.putIntegerArrayList(EXPANDED_STATE, expandedParents);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // If the key is missing, the current expanded state is kept and nothing is redrawn.
        ArrayList<Integer> saved = savedInstanceState.getIntegerArrayList(EXPANDED_STATE);
        if (saved != null) {
            expandedParents = saved;
            notifyDataSetChanged();
        }
    }
}
