/*
 * Binds the registration tabs layout: a toolbar, a NonSwipableViewPager, and an included footer
 * that RegisterFooterBinding turns into a nested binding. bind checks the include first, then the
 * pager, then the toolbar, and fails naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import nl.sollerex.stapp.NonSwipableViewPager;
import nl.sollerex.stapp.in.R;

/**
 * View binding of {@code R.layout.register_tabs}, written by hand in the shape of a generated one.
 */
public final class RegisterTabsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegisterFooterBinding footerInclude;

  @NonNull
  public final NonSwipableViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  private RegisterTabsBinding(@NonNull LinearLayout rootView, @NonNull RegisterFooterBinding footerInclude, @NonNull NonSwipableViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footerInclude = footerInclude;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.register_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looking up the include's id returns the footer's root view, which is handed on to the
      // footer binding.
      id = R.id.footer_include;
      View footerIncludeView = rootView.findViewById(id);
      if (footerIncludeView == null) {
        break missingId;
      }
      // If the footer lacks one of its own labels, this nested bind throws with that label's id.
      // That happens before the pager and toolbar are looked up.
      RegisterFooterBinding footerInclude = RegisterFooterBinding.bind(footerIncludeView);

      id = R.id.pager;
      NonSwipableViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws here.
      return new RegisterTabsBinding((LinearLayout) rootView, footerInclude, pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
