/*
 * Binds the scrolling details screen, whose root is a ScrollView rather than a LinearLayout. It
 * gives typed handles to two containers, a grid, a text field, a spinner, a button and six text
 * views. inflate creates the tree and passes the root to bind. bind checks all twelve views in
 * order and builds the holder only when every one is present, so a holder never carries a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.scroll_details}, written by hand in the shape of a generated one.
 */
public final class ScrollDetailsBinding {
  /**
   * Returned by getRoot. It is typed ScrollView because bind casts the layout's top element to
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the views in the same order bind finds them, so a view added to the layout needs a
   * field, a parameter, an assignment and a lookup kept in step.
   */
  private ScrollDetailsBinding(@NonNull ScrollView rootView, @NonNull Button actionButton, @NonNull LinearLayout contentLayout, @NonNull LinearLayout detailsLayout, @NonNull TextView footerText, @NonNull GridLayout gridLayout, @NonNull EditText inputText, @NonNull TextView labelFour, @NonNull TextView labelOne, @NonNull TextView labelSix, @NonNull TextView labelTwo, @NonNull Spinner spinner, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.footerText = footerText;
    this.gridLayout = gridLayout;
    this.inputText = inputText;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelTwo = labelTwo;
    this.spinner = spinner;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no container-specific layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, so bind always gets this layout's own
    // root. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.scroll_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id it is about to look up, so a break leaves id naming the missing
    // view. A layout missing several views reports only the first in this order.
    missingId: {
      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.input_text;
      // findViewById is generic, so a view with this id but another class fails here with
      // ClassCastException instead of reaching the missing-id message.
      EditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = rootView.findViewById(id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must itself be a ScrollView. A different top element throws ClassCastException
      // even after all lookups succeed.
      return new ScrollDetailsBinding((ScrollView) rootView, actionButton, contentLayout, detailsLayout, footerText, gridLayout, inputText, labelFour, labelOne, labelSix, labelTwo, spinner, titleText);
    }
    // getResourceName maps the numeric id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
