/*
 * Looks up the canvas view, frame, image and three buttons of the canvas layout in one pass and
 * keeps them in final fields. bind checks them in alphabetical order of field name and stops at
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.graphics.CanvasView;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.canvas_layout}, written by hand in the shape of a generated one.
 */
public final class CanvasLayoutBinding {
  /**
   * Cast from the inflated root in bind, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CanvasView canvasView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  private CanvasLayoutBinding(@NonNull LinearLayout rootView, @NonNull CanvasView canvasView, @NonNull Button firstButton, @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.canvasView = canvasView;
    this.firstButton = firstButton;
    this.frame = frame;
    this.image = image;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true, so the view is added exactly
    // once, by addView below.
    View root = inflater.inflate(R.layout.canvas_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.canvas_view;
      CanvasView canvasView = rootView.findViewById(id);
      if (canvasView == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.frame;
      // findViewById is generic, so the cast to FrameLayout happens at this assignment; a view of
      // another class under this id throws ClassCastException.
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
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

      return new CanvasLayoutBinding((LinearLayout) rootView, canvasView, firstButton, frame, image, secondButton, thirdButton);
    }
    // Reached only after a break; getResourceName gives the id's full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
