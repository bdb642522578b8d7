/*
 * Holds the twenty views of the form screen: the username, password and name inputs with their
 * labels, the photo, privacy, terms and itsme controls, and the details panel. bind looks each id
 * up in alphabetical order of field name and stops at the first missing one, so a broken layout is
 * reported one id at a time. Once bind returns, every field is non-null for the life of the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.form_screen}, written by hand in the shape of a generated one.
 */
public final class FormScreenBinding {
  /**
   * The FrameLayout cast in bind means the layout's root must be a FrameLayout or a subclass of
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button continueButton;

  /**
   * Typed as plain View, so any view class under details_overlay passes the lookup.
   */
  @NonNull
  public final View detailsOverlay;

  /**
   * A different container class under details_panel would throw ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout detailsPanel;

  /**
   * Input and label are separate lookups: a layout that keeps first_name_label but drops
   * first_name_input still fails, naming the input.
   */
  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView firstNameLabel;

  /**
   * itsmeButton and itsmeInfo are looked up like any other id; both must be present in the layout
   * whether or not they are shown.
   */
  @NonNull
  public final Button itsmeButton;

  @NonNull
  public final TextView itsmeInfo;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final Button photoButton;

  @NonNull
  public final Button privacyButton;

  /**
   * profileImage and profileImagePlaceholder are two separate views; the placeholder is a plain
   * View, so only its presence is checked.
   */
  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final View profileImagePlaceholder;

  @NonNull
  public final Button showDetailsButton;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final EditText usernameInput;

  /**
   * Takes twenty parameters in the same order as bind passes them; adding a view means changing
   * the fields, this constructor, bind and the call in bind together.
   */
  private FormScreenBinding(@NonNull FrameLayout rootView, @NonNull Button continueButton, @NonNull View detailsOverlay, @NonNull LinearLayout detailsPanel, @NonNull EditText firstNameInput, @NonNull TextView firstNameLabel, @NonNull Button itsmeButton, @NonNull TextView itsmeInfo, @NonNull EditText lastNameInput, @NonNull TextView lastNameLabel, @NonNull EditText passwordInput, @NonNull TextView passwordLabel, @NonNull Button photoButton, @NonNull Button privacyButton, @NonNull ImageView profileImage, @NonNull View profileImagePlaceholder, @NonNull Button showDetailsButton, @NonNull Button termsButton, @NonNull TextView termsText, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.detailsOverlay = detailsOverlay;
    this.detailsPanel = detailsPanel;
    this.firstNameInput = firstNameInput;
    this.firstNameLabel = firstNameLabel;
    this.itsmeButton = itsmeButton;
    this.itsmeInfo = itsmeInfo;
    this.lastNameInput = lastNameInput;
    this.lastNameLabel = lastNameLabel;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.photoButton = photoButton;
    this.privacyButton = privacyButton;
    this.profileImage = profileImage;
    this.profileImagePlaceholder = profileImagePlaceholder;
    this.showDetailsButton = showDetailsButton;
    this.termsButton = termsButton;
    this.termsText = termsText;
    this.usernameInput = usernameInput;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root FrameLayout gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, but the view is attached only by
    // addView below.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it holds the id that failed.
    int id;
    missingId: {
      // Lookups follow alphabetical order, so when several views are missing, continue_button is
      // the first that can be reported.
      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.details_overlay;
      View detailsOverlay = rootView.findViewById(id);
      if (detailsOverlay == null) {
        break missingId;
      }

      id = R.id.details_panel;
      LinearLayout detailsPanel = rootView.findViewById(id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      EditText firstNameInput = rootView.findViewById(id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.first_name_label;
      TextView firstNameLabel = rootView.findViewById(id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.itsme_button;
      Button itsmeButton = rootView.findViewById(id);
      if (itsmeButton == null) {
        break missingId;
      }

      id = R.id.itsme_info;
      TextView itsmeInfo = rootView.findViewById(id);
      if (itsmeInfo == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      EditText lastNameInput = rootView.findViewById(id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_label;
      TextView lastNameLabel = rootView.findViewById(id);
      if (lastNameLabel == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_label;
      TextView passwordLabel = rootView.findViewById(id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.photo_button;
      Button photoButton = rootView.findViewById(id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      Button privacyButton = rootView.findViewById(id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_placeholder;
      View profileImagePlaceholder = rootView.findViewById(id);
      if (profileImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.show_details_button;
      Button showDetailsButton = rootView.findViewById(id);
      if (showDetailsButton == null) {
        break missingId;
      }

      id = R.id.terms_button;
      Button termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText usernameInput = rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view.
      return new FormScreenBinding((FrameLayout) rootView, continueButton, detailsOverlay, detailsPanel, firstNameInput, firstNameLabel, itsmeButton, itsmeInfo, lastNameInput, lastNameLabel, passwordInput, passwordLabel, photoButton, privacyButton, profileImage, profileImagePlaceholder, showDetailsButton, termsButton, termsText, usernameInput);
    }
    // The message carries the id's full resource name, so the missing view can be found in the
    // layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
