/*
 * Binds the register footer's six labels. RegisterTabsBinding also calls bind on the included
 * footer view, so bind must work on a root that sits inside a larger tree. Labels four, five and
 * six are typed TextView, while one, two and three are plain View. The layout may therefore use
 * any view class for those three without breaking the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.register_footer}, written by hand in the shape of a generated one.
 */
public final class RegisterFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  /**
   * Declared as View, so callers must cast it before using any TextView method.
   */
  @NonNull
  public final View labelOne;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final View labelThree;

  @NonNull
  public final View labelTwo;

  private RegisterFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView labelFive, @NonNull TextView labelFour, @NonNull View labelOne, @NonNull TextView labelSix, @NonNull View labelThree, @NonNull View labelTwo) {
    this.rootView = rootView;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attaching happens afterwards, so a true attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.register_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order five, four, one, six, three, two. The first null breaks out with id
    // set to that view's id.
    missingId: {
      id = R.id.label_five;
      TextView labelFive = rootView.findViewById(id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_one;
      View labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = rootView.findViewById(id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_three;
      View labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_two;
      View labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new RegisterFooterBinding((LinearLayout) rootView, labelFive, labelFour, labelOne, labelSix, labelThree, labelTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
