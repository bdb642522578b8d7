/*
 * Finds the four required views of the camera overlay layout once and holds them in final fields.
 * inflate builds the layout and hands its root to bind, which either returns a complete binding or
 * throws naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.camera_overlay}, written by hand in the shape of a generated one.
 */
public final class CameraOverlayBinding {
  /**
   * The layout's root, cast to FrameLayout in bind, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView background;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * Private, so bind is the only way to create a binding and every field is known to be non-null.
   */
  private CameraOverlayBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView background, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.background = background;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters, and the
    // root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, so parent still supplies layout
    // parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the labeled block with id still holding the id that failed, which the
    // lines after the block turn into the error message.
    missingId: {
      id = R.id.background;
      SurfaceView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      return new CameraOverlayBinding((FrameLayout) rootView, background, firstButton, secondButton, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
