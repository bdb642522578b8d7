/*
 * Inflates or wraps the camera layout and holds its root FrameLayout and seven child views: a
 * surface view, an image view, two text inputs and three buttons. Both inflate overloads end in
 * bind, which looks up each child by id in field order. It throws on the first one missing, so a
 * returned binding never holds a null view. The root itself must be a FrameLayout, or the cast in
 * bind throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.camera_layout}, written by hand in the shape of a generated one.
 */
public final class CameraLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final Button thirdButton;

  private CameraLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button firstButton, @NonNull ImageView imageView, @NonNull EditText inputEdit, @NonNull Button secondButton, @NonNull SurfaceView surfaceView, @NonNull EditText textInput, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.imageView = imageView;
    this.inputEdit = inputEdit;
    this.secondButton = secondButton;
    this.surfaceView = surfaceView;
    this.textInput = textInput;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating, so the returned root is the layout and not the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id set to that view's id, skipping the
    // constructor call.
    missingId: {
      id = R.id.first_button;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new CameraLayoutBinding((FrameLayout) rootView, firstButton, imageView, inputEdit, secondButton, surfaceView, textInput, thirdButton);
    }
    // Turns the id into its resource name for the message; for example, a layout lacking only the
    // third button passes the first six lookups and fails naming the third_button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
