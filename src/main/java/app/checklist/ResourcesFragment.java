/*
 * Shows the resources available for a date range and distance, fetched from the API and narrowed
 * by kind chips and ordered by distance from the device. The arguments give the range, onCreate
 * turns them into queryParams, and results from the filter screen add keys to that same map.
 * Creating the view loads the resource kinds and builds one chip per kind. The first refresh waits
 * for the kinds. A refresh fetches the resources, groups them, sorts them by a device location
 * when one arrives in time, and displays them. When nothing matches, the screen falls back to
 * suggestions for another date or to a replacement card. Tapping a resource saves it and hands
 * control back to the session.
 */
package app.checklist;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.ui.binding.HomeScreenBinding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.vehicles.ui.VehicleAdapter;
import app.dialog.BottomDialogs;
import app.storage.ReservationPrefs;
import app.storage.ResourceSorter;
import app.user.AuthUser;

import app.model.CachedResource;
import app.ui.widget.KindChipView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.reservation.ResourceFilterActivity;
import nl.sollerex.stapp.in.api.model.Dealer;
import nl.sollerex.stapp.in.api.model.Resource;
import nl.sollerex.stapp.in.api.model.ResourceKind;
import nl.sollerex.stapp.in.data.api.response.ResourceKindsResponse;
import nl.sollerex.stapp.in.data.api.response.ResourcesResponse;
import nl.sollerex.stapp.in.data.service.UserService;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.Logger;

import org.joda.time.DateTime;

public class ResourcesFragment extends SessionFragment {

    private HomeScreenBinding binding;

    /**
     * A single adapter serves the whole screen. showResources swaps its items between matches and
     * suggestions, and the kind chips filter whatever it currently holds.
     */
    private VehicleAdapter resourceAdapter;
    /**
     * Set from the kinds response just before addKindButtons reads it.
     */
    private ResourceKind[] resourceKinds;

    private DateTime startDate;
    private DateTime endDate;
    /**
     * The search radius from the arguments, 25 when the key is absent; it is only sent as the
     * "range" query key.
     */
    private int distance;
    private boolean hasUnlimitedCredits = false;
    /**
     * The begin date of the first suggestion in the latest response. A response without
     * suggestions leaves the earlier value in place, but showResources reads it only when
     * suggestions exist.
     */
    private DateTime suggestionDate;
    /**
     * Filters from the filter screen are added on top of the date and range keys; each applied
     * filter result replaces the ones before it.
     */
    private HashMap<String, String> queryParams;
    /**
     * Set in onCreate and used later for the bearer hash, the dealer and the user, so every other
     * lifecycle step depends on it.
     */
    private UserService userService;
    /**
     * Bound to the looper of the thread that creates the fragment; it is used only to time out the
     * location wait.
     */
    private final Handler handler = new Handler();

    /**
     * Chooses the dealer's replacement text by language code. "en" and "fr" have their own text,
     * and any other language, such as "de", falls back to the Dutch text.
     */
    private String replacementText(String locale, Dealer dealer) {
        String replacementText;
        switch (locale) {
            case "en":
                replacementText = dealer.replacement_resource_text.en;
                break;
            case "fr":
                replacementText = dealer.replacement_resource_text.fr;
                break;
            default:
                replacementText = dealer.replacement_resource_text.nl;
        }

        return replacementText;
    }

    /**
     * Orders resources by straight-line distance in metres from the given device location, nearest
     * first. A resource without a location counts as Float.MAX_VALUE, so it sorts after every
     * located one, and two unlocated ones compare equal.
     */
    private class DistanceComparator implements Comparator<CachedResource> {

        private final Location location;

        public DistanceComparator(Location location) {
            this.location = location;
        }

        @Override
        public int compare(CachedResource cachedResource, CachedResource otherCachedResource) {

            float a = Float.MAX_VALUE;
            float b = Float.MAX_VALUE;
            nl.sollerex.stapp.in.api.model.Location cachedResourceLocation = cachedResource.getLocation();
            if (cachedResourceLocation != null) {
                // The provider name is left empty; the object only carries coordinates for
                // distanceTo.
                Location theLocation = new Location("");
                theLocation.setLatitude(cachedResource.getLocation().latitude);
                theLocation.setLongitude(cachedResource.getLocation().longitude);
                a = location.distanceTo(theLocation);
            }

            Location otherLocation = new Location("");
            nl.sollerex.stapp.in.api.model.Location otherCachedResourceLocation = otherCachedResource.getLocation();
            if (otherCachedResourceLocation != null) {
                otherLocation.setLatitude(otherCachedResource.getLocation().latitude);
                otherLocation.setLongitude(otherCachedResource.getLocation().longitude);
                b = location.distanceTo(otherLocation);
            }

            return Float.compare(a, b);
        }
    }

    /**
     * Tries the last known fix first and only then asks for one fresh update. Without permission
     * it requests it with code 1000, and onRequestPermissionsResult reloads once the first permission (fine location) is
     * granted.
     */
    private Task<Location> requestLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(getClass().getSimpleName(), "No ACCESS_FINE_LOCATION permission granted");
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
            // A canceled task runs no success listener in refreshResources, and locateAndSort then
            // passes the sets through unsorted.
            return Tasks.forCanceled();
        }

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The true argument limits the choice to enabled providers; when none is enabled the
        // result is null.
        String locationProvider = locationManager.getBestProvider(new Criteria(), true);
        if (locationProvider == null) {
            Log.e(getClass().getSimpleName(), "No suitable location provider found");
            return Tasks.forCanceled();
        }

        // A cached fix, however old, resolves the task at once without waiting.
        Location loc = locationManager.getLastKnownLocation(locationProvider);
        if (loc != null) {
            return Tasks.forResult(loc);
        }

        Log.i(getClass().getSimpleName(), "Waiting for location");
        CancellationTokenSource locCancellationSource = new CancellationTokenSource();
        // The task is tied to the token. Cancelling the token through the one-second timeout
        // cancels the task unless a fix has already set a result.
        TaskCompletionSource<Location> taskSource = new TaskCompletionSource<>(locCancellationSource.getToken());
        Criteria criteria = new Criteria();
        LocationListener locListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    taskSource.trySetResult(null);
                }

                // trySetResult ignores a fix that arrives after the timeout has already canceled
                // the task.
                taskSource.trySetResult(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        // On cancellation the listener is unregistered, so no further updates reach it.
        locCancellationSource.getToken().onCanceledRequested(() -> cancelLocationRequest(locationManager, locListener));
        // The fix is delivered on the calling thread's looper.
        locationManager.requestSingleUpdate(criteria, locListener, Looper.myLooper());

        // give up waiting for a location fix after one second
        this.handler.postDelayed(locCancellationSource::cancel, 1000);

        return taskSource.getTask();
    }

    /**
     * Pairs the grouped matching resources with the grouped suggestions from one response;
     * sortByLocation reorders both lists in place.
     */
    private class ResourceSets {
        private final List<CachedResource> resources;
        private final List<CachedResource> suggestions;

        ResourceSets(List<CachedResource> resources, List<CachedResource> suggestions) {
            this.resources = resources;
            this.suggestions = suggestions;
        }

        void sortByLocation(Location location) {
            // Without a location, the order produced by ResourceSorter stays as it is.
            if (location == null) {
                Log.e(getClass().getSimpleName(), "Not sorting resources by location: no location provided");
                return;
            }

            Log.d(getClass().getSimpleName(), "Sorting resources by location");
            Collections.sort(resources, new DistanceComparator(location));
            Collections.sort(suggestions, new DistanceComparator(location));
        }
    }
    /**
     * Hides both the replacement card inside the content layout and the separate replacement
     * button. showResources calls this first, so each result starts with both hidden.
     */
    private void hideReplacementButton() {
        View replacementButton = binding.replacementButton;
        View includedLayout = binding.contentLayout.findViewById(R.id.replacement_card);

        includedLayout.setVisibility(View.GONE);
        replacementButton.setVisibility(View.GONE);
    }

    /**
     * Runs whenever the token is canceled. The cancel is posted for every wait, so this also runs
     * and logs after a fix has already arrived.
     */
    private void cancelLocationRequest(final LocationManager locationManager, final LocationListener locationListener) {
        Log.e(getClass().getSimpleName(), "Location request cancelled");
        locationManager.removeUpdates(locationListener);
    }

    /**
     * The number comes from the view tag set in onCreateView. ACTION_DIAL opens the dialer with
     * the number filled in but does not place the call.
     */
    private void dialDealer(View view) {

            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.fromParts("tel", view.getTag().toString(), null));
            startActivity(dialIntent);
    }

    /**
     * The resource sets are passed on whether or not the location task passes isSuccessful(). They are only
     * re-sorted when it does.
     */
    private static Task attachLocationSort(ResourceSets resourceSets, Task task) throws Exception {
        if (task.isSuccessful()) {
            resourceSets.sortByLocation((Location) task.getResult());
        }

        // Wrapped in a completed task so that continueWithTask can chain the result.
        return Tasks.forResult(resourceSets);
    }

    /**
     * Gives the adapter the device location, separately from the sort done in locateAndSort.
     */
    private void applyLocation(Location location) {
        resourceAdapter.setLocation(location);
    }

    /**
     * A failed load ends the chain without a message, and the list keeps what it showed before.
     */
    private static void ignoreError(Exception e) { /* NOOP */}

    /**
     * Turns the callback into a Task. A missing or unsuccessful body fails the task with "No
     * result". Otherwise the matching resources and the suggestion resources are each grouped by
     * their own ResourceSorter.
     */
    private Task<ResourceSets> loadResources() {
        final TaskCompletionSource<ResourceSets> source = new TaskCompletionSource<>();
        // Sends the bearer hash plus every key in queryParams, so the last applied filters stay
        // applied.
        ApiClient.getInstance().getResources(this.userService.getTokenData().hash, queryParams, new Callback<ResourcesResponse>() {
            @Override
            public void onFailure(Call<ResourcesResponse> call, Throwable throwable) {
                Log.e("RESOURCES", String.valueOf(throwable.getMessage()));
                source.setException((Exception) throwable);
            }

            @Override
            public void onResponse(Call<ResourcesResponse> call, Response<ResourcesResponse> response) {
                ResourcesResponse data = response.body();

                if (data == null || !data.isSuccessful()) {
                    source.trySetException(new Exception("No result"));
                    return;
                }

                ResourceSorter sorter = new ResourceSorter(data.resources);
                List<ResourcesResponse.EmbeddedResource> resourceList = new ArrayList<>();
                // Each suggestion wraps one resource. These are collected into an array so the
                // same sorter type can group them.
                for (ResourcesResponse.Suggestion suggestion : data.suggestions) {
                    resourceList.add(suggestion.suggestionResource);
                }

                ResourceSorter suggestionSorter = new ResourceSorter(resourceList.toArray(new ResourcesResponse.EmbeddedResource[0]));
                // Only the first suggestion's begin date is kept, and the message in showResources
                // names that single date.
                if (data.suggestions.length > 0) {
                    suggestionDate = new DateTime(data.suggestions[0].suggestionBeginDate);
                }
                source.setResult(new ResourceSets(sorter.groupResources(), suggestionSorter.groupResources()));
            }
        });
        return source.getTask();
    }

    /**
     * Dates are stored as epoch milliseconds. onCreate converts them to seconds for the query.
     */
    public static ResourcesFragment newInstance(DateTime startDate, DateTime endDate, int range, boolean hasUnlimitedCredits) {
        ResourcesFragment fragment = new ResourcesFragment();

        Bundle args = new Bundle();
        args.putLong("start", startDate.getMillis());
        args.putLong("end", endDate.getMillis());
        args.putInt("distance", range);
        args.putBoolean("has_unlimited_credits", hasUnlimitedCredits);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the clicked group together with the index of the chosen resource inside it.
     */
    private void onResourceSelected(CachedResource resource, int item) {
        ReservationPrefs.saveResource(resource, item);
    }

    /**
     * The "all" chip has no kind attached, which is how the click listener tells it apart and
     * resets the filter.
     */
    private void addKindButtons() {
        KindChipView chipView = new KindChipView(this.getActivity());
        chipView.setText(getText(R.string.resource_kind_all_label));
        binding.kindContainer.addView(chipView);
        // The "all" chip starts selected, which matches the adapter before any kind filter is
        // applied.
        chipView.setSelected(true);
        chipView.setOnClickListener(kindClickListener);

        // One chip is added per kind, in the order the kinds response lists them.
        for (ResourceKind resourceKind : resourceKinds) {
            chipView = new KindChipView(this.getActivity());
            chipView.setText(resourceKind.pluralName);
            chipView.setKind(resourceKind);
            chipView.setOnClickListener(kindClickListener);
            binding.kindContainer.addView(chipView);
        }
    }

    /**
     * Selection is exclusive: every child of the container is deselected, then the tapped chip is
     * selected. Filtering happens in the adapter on the items already loaded, with no new request.
     */
    private final View.OnClickListener kindClickListener = view -> {
        if (view instanceof KindChipView) {
            KindChipView chip = (KindChipView) view;
            for (int i = 0; i < binding.kindContainer.getChildCount(); i++) {
                binding.kindContainer.getChildAt(i).setSelected(false);
            }

            view.setSelected(true);
            if (chip.getKind() == null) {
                resourceAdapter.resetFilter();
            } else {
                resourceAdapter.filterByKind(chip.getKind().id);
            }
        }
    };
    /**
     * The card becomes visible here; the button and its dealer text appear only when the dealer
     * has the replacement resource button enabled.
     */
    private void showReplacementButton() {
            View replacementButton = binding.replacementButton;
            View includedLayout = binding.contentLayout.findViewById(R.id.replacement_card);
            includedLayout.setVisibility(View.VISIBLE);

        Dealer dealer = this.userService.getDealer();
        String locale = Locale.getDefault().getLanguage();
        if (dealer.enable_replacement_resource_button) {
            binding.replacementLabel.setText(this.replacementText(locale, dealer));
            replacementButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for a location after the resources arrive and sorts both lists when one comes within
     * the wait. A canceled or failed location request still yields the sets, unsorted.
     */
    private Task<ResourceSets> locateAndSort(ResourceSets sets) {
        return this.requestLocation()
                .continueWithTask((task) -> attachLocationSort(sets, task));
    }

    private void openFilter() {
        // Converts to seconds, for example 1700000000123 ms becomes "1700000000". onActivityResult handles the
        // result under request code 8.
        String startTimestamp = String.valueOf(startDate.getMillis() / 1000);
        String endTimestamp = String.valueOf(endDate.getMillis() / 1000);

        Intent intent = new Intent(this.getActivity(), ResourceFilterActivity.class);
        intent.putExtra("start", startTimestamp);
        intent.putExtra("end", endTimestamp);
        startActivityForResult(intent, 8);
    }

    /**
     * Runs after a resource has been saved, so the session can go on to the reservation with that
     * selection.
     */
    private void reloadResults() {
        session.openReservation();
    }

    /**
     * Starts from the matching list, with the suggestion views and the replacement views hidden.
     * With no matches, suggestions replace the items, under a message naming the first
     * suggestion's date. With no suggestions either, the list is hidden and the replacement button
     * is shown.
     */
    private void showResources(ResourceSets resourceSets) {
        resourceAdapter.setItems(resourceSets.resources);

        binding.resourceList.setVisibility(View.VISIBLE);
        binding.suggestionsHeader.setVisibility(View.GONE);
        binding.suggestionsDivider.setVisibility(View.GONE);
        binding.suggestionsMessage.setVisibility(View.GONE);
        this.hideReplacementButton();

        if (resourceSets.resources.size() == 0) {
            showReplacementButton();

            if (resourceSets.suggestions.size() > 0) {
                // Uses the same long format and Dutch locale as DateRangeFragment.
                Format dateFormat = new SimpleDateFormat(getString(R.string.date_format_long), new Locale("nl"));
                binding.suggestionsMessage.setText(getString(R.string.resources_message_no_results_but_suggestions, dateFormat.format(suggestionDate.getMillis())));

                binding.suggestionsHeader.setVisibility(View.VISIBLE);
                binding.suggestionsDivider.setVisibility(View.VISIBLE);
                binding.suggestionsMessage.setVisibility(View.VISIBLE);

                resourceAdapter.setItems(resourceSets.suggestions);
            } else {
                binding.suggestionsHeader.setVisibility(View.GONE);
                binding.suggestionsDivider.setVisibility(View.GONE);
                binding.suggestionsMessage.setVisibility(View.GONE);
                binding.resourceList.setVisibility(View.GONE);

                binding.replacementButton.setVisibility(View.VISIBLE);
            }
        }

        binding.resourceList.setAdapter(resourceAdapter);
    }

    /**
     * Two independent location requests run here: one hands the location to the adapter, and one
     * inside locateAndSort drives the sort. The listeners are scoped to the activity, so they are
     * dropped once it stops.
     */
    private void refreshResources() {
        requestLocation().addOnSuccessListener(this.requireActivity(), location -> applyLocation(location));

        loadResources()
                .onSuccessTask(this::locateAndSort)
                .addOnSuccessListener(this.requireActivity(), this::showResources)
                .addOnFailureListener(this.requireActivity(), ResourcesFragment::ignoreError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // An applied filter result stands alone: what an earlier one chose and this one
            // leaves out is dropped.
            queryParams.remove("resourcesKind");
            queryParams.remove("filterOptions");
            if (data != null && data.hasExtra("resourcesKind")) {
                // The -1 default and the >= 0 check leave the kind key out when the extra is
                // absent or negative.
                long resourceKind = data.getLongExtra("resourcesKind", -1);
                if (resourceKind >= 0) {
                    queryParams.put("resourcesKind", String.valueOf(resourceKind));
                }
            }

            if (data != null && data.hasExtra("appliedFilters")) {
                queryParams.put("filterOptions", data.getStringExtra("appliedFilters"));
            }
        }

        // Every activity result reloads with the current queryParams, including a canceled filter
        // screen or another request code.
        refreshResources();
    }

    /**
     * Resources are first loaded only after the kinds succeed. A failed or unsuccessful kinds
     * response leaves the list empty until a filter result or permission grant triggers a refresh.
     * An answer that arrives after the screen was left is dropped.
     */
    public void loadResourceKinds() {
        ApiClient.getInstance().getResourceKinds(this.userService.getTokenData().hash, new Callback<ResourceKindsResponse>() {
            @Override
            public void onFailure(Call<ResourceKindsResponse> call, Throwable throwable) {
                throwable.printStackTrace();
                if (!isAdded()) return;
                BottomDialogs.createTextDialog(requireActivity(), getString(R.string.dialog_title_not_loaded), throwable.getMessage()).show();
            }

            @Override
            public void onResponse(Call<ResourceKindsResponse> call, Response<ResourceKindsResponse> response) {
                ResourceKindsResponse data = response.body();
                if (data == null || !data.isSuccessful() || !isAdded()) {
                    return;
                }

                // Kinds are stored before the chips are built, because addKindButtons iterates
                // this array.
                resourceKinds = data.kinds;
                addKindButtons();
                refreshResources();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The start and end go into queryParams as epoch seconds. For example, 1699999999999 ms
        // becomes beginDate "1699999999", because integer division truncates.
        this.userService = UserService.getInstance(this.requireActivity().getApplication());
        this.queryParams = new HashMap<>();

        if (this.getArguments() != null) {
            startDate = new DateTime(this.getArguments().getLong("start"));
            endDate = new DateTime(this.getArguments().getLong("end"));
            // 25 is used when the arguments carry no "distance" key.
            distance = this.getArguments().getInt("distance", 25);
            hasUnlimitedCredits = this.getArguments().getBoolean("has_unlimited_credits", false);

            queryParams.put("beginDate", String.valueOf(startDate.getMillis() / 1000));
            queryParams.put("endDate", String.valueOf(endDate.getMillis() / 1000));
            queryParams.put("range", String.valueOf(distance));
        }

        // Without this call onCreateOptionsMenu is not invoked, and the filter action would not
        // appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_resources, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeScreenBinding.inflate(inflater, container, false);

        // A click looks up the concrete resource at the given index in the group for the debug
        // log, saves the selection and moves the session on.
        resourceAdapter = new VehicleAdapter(new VehicleAdapter.OnResourceClickListener() {
            @Override
            public void onResourceClick(CachedResource resource, final int item) {
                Resource actualResource = resource.getResources().get(item);
                Logger.debug(String.format(Locale.ENGLISH, "Clicked %s %s (%s)", resource.getVehicle().brand, resource.getVehicle().type, actualResource.licensePlate));
                onResourceSelected(resource, item);
                reloadResults();
            }
        });

        AuthUser user = this.userService.getAuthUser();
        // The adapter settings are made before loadResourceKinds starts the loading chain below.
        resourceAdapter.setHasUnlimitedCredits(hasUnlimitedCredits);
        resourceAdapter.setShowDiscount(user.showDiscount);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        binding.resourceList.setLayoutManager(layoutManager);
        binding.resourceList.setAdapter(resourceAdapter);

        // Starts the chain of kinds, then chips, then resources; the answer may arrive after this
        // view is returned.
        loadResourceKinds();

        // prefill phone number
        Dealer dealer = this.userService.getDealer();
        binding.callDealerButton.setText(getString(R.string.dealer_call_button, dealer.phone_number));
        // The tag carries the raw number that dialDealer reads back when the button is tapped.
        binding.callDealerButton.setTag(dealer.phone_number);
        binding.callDealerButton.setOnClickListener(this::dialDealer);

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is still returned after the filter opens.
        if (item.getItemId() == R.id.action_open_filter) {
            openFilter();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000) {
            // A denial leaves the list as it is. A later refresh asks for permission again through
            // requestLocation.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshResources();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
