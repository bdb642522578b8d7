/*
 * Gives typed access to the six views of the onboarding layout. inflate creates the tree and hands
 * its root to bind, which looks up each required view by id and builds the holder. A caller that
 * already has an inflated root can call bind directly. The fields are final and set once, so a
 * layout missing any view fails at once, naming the first missing id, rather than giving a holder
 * with null fields.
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
import androidx.viewpager.widget.ViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.onboarding}, written by hand in the shape of a generated one.
 */
public final class OnboardingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private OnboardingBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull DotsIndicator dotsIndicator, @NonNull TextView headerText, @NonNull ViewPager pager, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dotsIndicator = dotsIndicator;
    this.headerText = headerText;
    this.pager = pager;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params suited to
    // parent, and bind still gets this layout's own root. Attaching is then a separate addView, so
    // a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before testing the result, so breaking out of the labelled block
    // leaves id holding the first missing view. Later views are not searched.
    missingId: {
      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every id is found.
      return new OnboardingBinding((LinearLayout) rootView, actionButton, dotsIndicator, headerText, pager, subtitleText, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
