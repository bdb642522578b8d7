/*
 * Flattens a list of resource groups into one row per resource and binds those rows to item views.
 * Each row is kept as a pair of the group and the resource's index within it. setItems,
 * filterByKind and resetFilter all rebuild the pairs. setLocation and setHasUnlimitedCredits only
 * store a value and redraw, because binding reads them for every row. Clicks report the group and
 * index rather than the adapter position.
 */
package app.vehicles.ui;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.CachedResource;
import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.api.model.Resource;

/**
 * The vehicles of a search: a row per resource, in the order of the groups it is given, with the
 * distance from the device once a location is known and the price unless the user has unlimited
 * credits. A kind filter stays in force when new items arrive.
 */
public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ViewHolder> {

    public interface OnResourceClickListener {
        void onResourceClick(CachedResource resource, int item);
    }

    private final OnResourceClickListener listener;
    /**
     * Kept as given, not copied. Changes made to the list later show only after the next call that
     * rebuilds rows.
     */
    private List<CachedResource> items = new ArrayList<>();
    // each row is a group and the index of one of its resources
    private final List<CachedResource> rowGroups = new ArrayList<>();
    /**
     * Parallel to rowGroups: entry n of both lists describes row n, so the two are always cleared
     * and filled together.
     */
    private final List<Integer> rowItems = new ArrayList<>();
    /**
     * Null means no filter. filterByKind sets it and setItems keeps it, so new items stay
     * filtered.
     */
    private Long kindFilter;
    /**
     * Null until setLocation is called; while it is null, no distance is shown.
     */
    private Location location;
    private boolean hasUnlimitedCredits;
    private boolean showDiscount;

    public VehicleAdapter(OnResourceClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CachedResource> items) {
        this.items = items;
        buildRows();
    }

    public void filterByKind(long kindId) {
        this.kindFilter = kindId;
        buildRows();
    }

    public void resetFilter() {
        this.kindFilter = null;
        buildRows();
    }

    public void setLocation(Location location) {
        this.location = location;
        notifyDataSetChanged();
    }

    public void setHasUnlimitedCredits(boolean hasUnlimitedCredits) {
        this.hasUnlimitedCredits = hasUnlimitedCredits;
        notifyDataSetChanged();
    }

    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
        notifyDataSetChanged();
    }

    private void buildRows() {
        rowGroups.clear();
        rowItems.clear();
        for (CachedResource group : items) {
            for (int i = 0; i < group.getResources().size(); i++) {
                Resource resource = group.getResources().get(i);
                // Resources with no kind are dropped whenever a filter is set. Example: group A
                // holds two resources and group B one. With no filter the rows are (A,0), (A,1),
                // (B,0). Filtering on a kind only A's second resource has gives the single row
                // (A,1).
                if (kindFilter == null || (resource.resourceKind != null && resource.resourceKind.id == kindFilter)) {
                    rowGroups.add(group);
                    rowItems.add(i);
                }
            }
        }
        // The whole list is redrawn because rows may have been added, removed or reordered.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CachedResource group = rowGroups.get(position);
        int item = rowItems.get(position);
        Resource resource = group.getResources().get(item);

        // Without a vehicle the name is set to an empty string, so a reused holder does not keep
        // the previous row's text.
        holder.name.setText(group.getVehicle() == null ? "" : group.getVehicle().brand + " " + group.getVehicle().type);
        holder.details.setText(group.getLocation() == null ? resource.licensePlate
                : resource.licensePlate + " · " + group.getLocation().name);

        // Hidden first because holders are reused; a row without a location would otherwise keep
        // the last bound distance.
        holder.distance.setVisibility(View.GONE);
        if (location != null && group.getLocation() != null) {
            float[] metres = new float[1];
            // distanceBetween writes the metres into metres[0]. For example, 2340 m becomes "2.3
            // km", using the decimal mark of the default locale.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    group.getLocation().latitude, group.getLocation().longitude, metres);
            holder.distance.setText(String.format(Locale.getDefault(), "%.1f km", metres[0] / 1000));
            holder.distance.setVisibility(View.VISIBLE);
        }

        holder.price.setVisibility(View.GONE);
        // The price shows only when the user lacks unlimited credits and the resource has costs;
        // the hourly credits are formatted into the vehicle_price string.
        if (!hasUnlimitedCredits && resource.costs != null) {
            holder.price.setText(holder.itemView.getContext().getString(R.string.vehicle_price, resource.costs.creditsHour));
            holder.price.setVisibility(View.VISIBLE);
        }

        // Passes the index within the group rather than the adapter position, so the receiver
        // finds the resource through the group.
        holder.itemView.setOnClickListener(view -> listener.onResourceClick(group, item));
    }

    @Override
    public int getItemCount() {
        return rowGroups.size();
    }

    /**
     * Looks the four text views up once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;
        final TextView distance;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.vehicle_name);
            details = itemView.findViewById(R.id.vehicle_details);
            distance = itemView.findViewById(R.id.vehicle_distance);
            price = itemView.findViewById(R.id.vehicle_price);
        }
    }
}
