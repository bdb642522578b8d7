/*
 * Binds the summary layout: a toolbar, a header text view and two buttons, all under a
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind requires all four
 * views and otherwise throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.summary}, written by hand in the shape of a generated one.
 */
public final class SummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header2;

  /**
   * Bound as a Button, so the view with this id must be a Button or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button leftLayout;

  @NonNull
  public final Button rightLayout;

  @NonNull
  public final Toolbar toolbar;

  private SummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView header2, @NonNull Button leftLayout, @NonNull Button rightLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header2 = header2;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. Attaching is a separate addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header2, left, right, toolbar, and the first null breaks out with id naming it.
    missingId: {
      id = R.id.header2;
      TextView header2 = rootView.findViewById(id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.left_layout;
      Button leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      Button rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout.
      return new SummaryBinding((LinearLayout) rootView, header2, leftLayout, rightLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
