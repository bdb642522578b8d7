/*
 * Gives typed access to the crop layout: the CropImageView and three buttons are found by id under
 * the root and stored in final fields. inflate and bind share one path, so a layout edit that
 * drops or renames one of these ids fails at bind time, naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.isseiaoki.simplecropview.CropImageView;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.crop_layout}, written by hand in the shape of a generated one.
 */
public final class CropLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CropImageView; bind throws ClassCastException if the view under crop_view is another
   * class.
   */
  @NonNull
  public final CropImageView cropView;

  /**
   * Button ids are shared with the camera and canvas layouts; each lookup searches only below this
   * root, so they do not clash.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  private CropLayoutBinding(@NonNull LinearLayout rootView, @NonNull CropImageView cropView, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crop_layout, parent, false);
    // parent must be non-null when attachToParent is true; the one-argument inflate passes null
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.crop_view;
      CropImageView cropView = rootView.findViewById(id);
      if (cropView == null) {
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

      return new CropLayoutBinding((LinearLayout) rootView, cropView, firstButton, secondButton, thirdButton);
    }
    // id here is the last one tried, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
