/*
 * Inflates the shared list layout, gives its RecyclerView a vertical LinearLayoutManager and keeps
 * the list and the progress view in protected fields for subclasses.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.annotation.Nonnull;
import javax.annotation.meta.When;

import nl.sollerex.stapp.in.R;

/**
 * A screen that shows one list, with a progress bar over it while the list loads. The nullability
 * of onCreateView's view is left open (When.UNKNOWN), as the lists override it returning View? and View.
 */
public abstract class BaseListFragment extends BaseFragment {

    /**
     * Set in onCreateView and null before it runs, so subclasses read these fields only after the
     * view exists.
     */
    protected RecyclerView recyclerView;
    protected View progressBar;

    @Override
    @Nonnull(when = When.UNKNOWN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.base_list, container, false);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.progress);
        return view;
    }
}
