/*
 * Finds nine required views of the home screen and keeps them with the LinearLayout root: the
 * resource list, the replacement button and label, the suggestions header, message and divider,
 * the kind container and the call-dealer button. bind tries each id in alphabetical order and
 * throws for the first one missing, so a binding exists only when all nine are present.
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
import androidx.recyclerview.widget.RecyclerView;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.home_screen}, written by hand in the shape of a generated one.
 * The card of {@code R.layout.replacement_card} is included without an id of its own and is
 * found in contentLayout by R.id.replacement_card.
 */
public final class HomeScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callDealerButton;

  /**
   * contentLayout and kindContainer are both LinearLayouts; bind's cast fails if either id is put
   * on another container class.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout kindContainer;

  /**
   * A LinearLayout rather than a Button; it can still take click listeners like any View.
   */
  @NonNull
  public final LinearLayout replacementButton;

  @NonNull
  public final TextView replacementLabel;

  @NonNull
  public final RecyclerView resourceList;

  /**
   * Typed as plain View, so any view class serves as the divider.
   */
  @NonNull
  public final View suggestionsDivider;

  @NonNull
  public final TextView suggestionsHeader;

  @NonNull
  public final TextView suggestionsMessage;

  /**
   * Takes the views in the order bind finds them; every argument is already checked non-null.
   */
  private HomeScreenBinding(@NonNull LinearLayout rootView, @NonNull Button callDealerButton, @NonNull LinearLayout contentLayout, @NonNull LinearLayout kindContainer, @NonNull LinearLayout replacementButton, @NonNull TextView replacementLabel, @NonNull RecyclerView resourceList, @NonNull View suggestionsDivider, @NonNull TextView suggestionsHeader, @NonNull TextView suggestionsMessage) {
    this.rootView = rootView;
    this.callDealerButton = callDealerButton;
    this.contentLayout = contentLayout;
    this.kindContainer = kindContainer;
    this.replacementButton = replacementButton;
    this.replacementLabel = replacementLabel;
    this.resourceList = resourceList;
    this.suggestionsDivider = suggestionsDivider;
    this.suggestionsHeader = suggestionsHeader;
    this.suggestionsMessage = suggestionsMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says; attaching happens once, through
    // addView.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it on the failing one.
    int id;
    missingId: {
      id = R.id.call_dealer_button;
      Button callDealerButton = rootView.findViewById(id);
      if (callDealerButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.kind_container;
      LinearLayout kindContainer = rootView.findViewById(id);
      if (kindContainer == null) {
        break missingId;
      }

      id = R.id.replacement_button;
      LinearLayout replacementButton = rootView.findViewById(id);
      if (replacementButton == null) {
        break missingId;
      }

      id = R.id.replacement_label;
      TextView replacementLabel = rootView.findViewById(id);
      if (replacementLabel == null) {
        break missingId;
      }

      // The lookup is typed to RecyclerView: a ListView or other class under resource_list would
      // throw ClassCastException here.
      id = R.id.resource_list;
      RecyclerView resourceList = rootView.findViewById(id);
      if (resourceList == null) {
        break missingId;
      }

      id = R.id.suggestions_divider;
      View suggestionsDivider = rootView.findViewById(id);
      if (suggestionsDivider == null) {
        break missingId;
      }

      id = R.id.suggestions_header;
      TextView suggestionsHeader = rootView.findViewById(id);
      if (suggestionsHeader == null) {
        break missingId;
      }

      id = R.id.suggestions_message;
      TextView suggestionsMessage = rootView.findViewById(id);
      if (suggestionsMessage == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the cast needs the layout's root to be a
      // LinearLayout.
      return new HomeScreenBinding((LinearLayout) rootView, callDealerButton, contentLayout, kindContainer, replacementButton, replacementLabel, resourceList, suggestionsDivider, suggestionsHeader, suggestionsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the id's resource name, thrown before any
    // binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
