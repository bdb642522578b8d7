/*
 * Shows checklist items in a RecyclerView and tracks a tick for each item in a parallel int array.
 * setData sets both arrays together, the tick boxes write into the array as the user taps them,
 * and areRequiredChecked and getCheckedPairs read it back by index. Everything depends on
 * checklists[i] and states[i] describing the same item.
 */
package ui.list;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.api.model.Checklist;

/**
 * The items of a checklist, each with a tick box; required items are marked with a star. The ticks
 * are kept as states, one entry per item: 1 ticked, 0 not.
 */
public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setData, which makes getItemCount return 0 and nothing get bound.
     */
    private Checklist[] checklists;
    /**
     * Empty before setData, so areRequiredChecked is true and getCheckedPairs is empty until data
     * arrives.
     */
    private int[] states = new int[0];

    public ChecklistAdapter(@Nullable Context context) {
        this.context = context;
    }

    /**
     * States of another length than the items (or none) are ignored: each item then starts at its
     * default value.
     */
    public void setData(Checklist[] checklists, @Nullable int[] states) {
        this.checklists = checklists;
        // checklists must not be null here. For example, three items with a states array of length
        // 2 fall to the else branch and take each item's defaultValue.
        if (states != null && states.length == checklists.length) {
            // Cloned, so ticks made in the list never change the caller's array.
            this.states = states.clone();
        } else {
            this.states = new int[checklists.length];
            for (int i = 0; i < checklists.length; i++) {
                this.states[i] = checklists[i].defaultValue ? 1 : 0;
            }
        }
        // Redraws every row, because both the items and their ticks may have changed.
        notifyDataSetChanged();
    }

    @Nullable
    public Checklist[] getChecklists() {
        return checklists;
    }

    public int[] getStates() {
        // Returns the live array, so later ticks show up in the array the caller already holds.
        return states;
    }

    public boolean areRequiredChecked() {
        for (int i = 0; i < states.length; i++) {
            // An unticked required item fails the check. A list with no required items, or an
            // empty list, passes.
            if (checklists[i].required && states[i] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ticked items as pairs of item id and value (true).
     */
    public List<Pair<Long, Boolean>> getCheckedPairs() {
        List<Pair<Long, Boolean>> pairs = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            if (states[i] == 1) {
                // Only ticked items are included; the value is always true.
                pairs.add(new Pair<>(checklists[i].id, true));
            }
        }
        return pairs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built without one.
        Context inflaterContext = context != null ? context : parent.getContext();
        return new ViewHolder(LayoutInflater.from(inflaterContext).inflate(R.layout.item_checklist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Checklist item = checklists[position];
        // Removing the listener first stops a recycled row's old listener from writing into the
        // state array when setChecked runs on the next line.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(item.required ? item.name + " *" : item.name);
        holder.check.setChecked(states[position] == 1);
        // Looks up the position when the box is ticked rather than using the bound position, so it
        // still points at the right item after rows move.
        holder.check.setOnCheckedChangeListener((view, checked) -> states[holder.getBindingAdapterPosition()] = checked ? 1 : 0);
        holder.description.setText(item.description);
        // The description line is hidden when it is null or empty, so that it takes up no space.
        holder.description.setVisibility(item.description == null || item.description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return checklists == null ? 0 : checklists.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.checklist_check);
            description = itemView.findViewById(R.id.checklist_description);
        }
    }
}
