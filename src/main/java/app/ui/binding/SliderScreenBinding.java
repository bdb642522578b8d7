/*
 * Binds the slider screen: a Material Slider with its distance label, two date buttons and a
 * search button under a LinearLayout root. inflate creates the tree and passes its root to bind.
 * bind looks the views up in the order slider, label, end date, search, start date, and builds the
 * holder only when all five exist. The holder just exposes the views; connecting the slider, label
 * and buttons is left to callers.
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
import com.google.android.material.slider.Slider;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.slider_screen}, written by hand in the shape of a generated one.
 */
public final class SliderScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Material components Slider, so the view with this id must be that class, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final Slider distanceSlider;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final Button endDateButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Button startDateButton;

  private SliderScreenBinding(@NonNull LinearLayout rootView, @NonNull Slider distanceSlider, @NonNull TextView distanceLabel, @NonNull Button endDateButton, @NonNull Button searchButton, @NonNull Button startDateButton) {
    this.rootView = rootView;
    this.distanceSlider = distanceSlider;
    this.distanceLabel = distanceLabel;
    this.endDateButton = endDateButton;
    this.searchButton = searchButton;
    this.startDateButton = startDateButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params. addView attaches afterwards when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.slider_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that the break leaves the id of the first missing view
    // for the message below.
    missingId: {
      id = R.id.distance_slider;
      Slider distanceSlider = rootView.findViewById(id);
      if (distanceSlider == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView distanceLabel = rootView.findViewById(id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.end_date_button;
      Button endDateButton = rootView.findViewById(id);
      if (endDateButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.start_date_button;
      Button startDateButton = rootView.findViewById(id);
      if (startDateButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so another root type throws even when all five views are
      // found.
      return new SliderScreenBinding((LinearLayout) rootView, distanceSlider, distanceLabel, endDateButton, searchButton, startDateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
