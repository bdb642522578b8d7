/*
 * Wraps the checklist layout's progress bar, progress button and RecyclerView. inflate builds the
 * layout, and bind returns a binding only when all three ids are found, otherwise throwing with
 * the name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.fragment_checklist}, written by hand in the shape of a generated one.
 */
public final class FragmentChecklistBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ProgressBar, unlike the plain View that BaseListFragment keeps for its progress
   * indicator.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button progressButton;

  /**
   * Found only; unlike BaseListFragment, no layout manager is set here, so the user of the binding
   * must set one before the list can lay out items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentChecklistBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull Button progressButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressButton = progressButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added with addView only on request, so the view is never added twice.
    View root = inflater.inflate(R.layout.fragment_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChecklistBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookup is progress_bar, progress_button, recycler_view; the first one absent is the
    // one reported.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_button;
      Button progressButton = rootView.findViewById(id);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentChecklistBinding((LinearLayout) rootView, progressBar, progressButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
