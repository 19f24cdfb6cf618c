/*
 * Binds the activity_site_create layout, whose root is a CoordinatorLayout, to typed fields for
 * the root and seven children. inflate builds the view tree and delegates to bind. bind first
 * casts the root for mainContent, then looks up each child by ID and throws a NullPointerException
 * naming the first missing ID. Nothing is looked up again after binding.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivitySiteCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root view itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText siteID;

  @NonNull
  public final TextView siteLocationTitleTextView;

  @NonNull
  public final TextView siteLocationValueTextView;

  @NonNull
  public final LinearLayout siteLocationView;

  @NonNull
  public final MaterialButton siteTypeButton;

  /**
   * Private; bind is the only caller and passes rootView for both of the first two parameters.
   */
  private ActivitySiteCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull FloatingActionButton saveFAB,
      @NonNull ScrollView scrollView, @NonNull EditText siteID,
      @NonNull TextView siteLocationTitleTextView, @NonNull TextView siteLocationValueTextView,
      @NonNull LinearLayout siteLocationView, @NonNull MaterialButton siteTypeButton) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.siteID = siteID;
    this.siteLocationTitleTextView = siteLocationTitleTextView;
    this.siteLocationValueTextView = siteLocationValueTextView;
    this.siteLocationView = siteLocationView;
    this.siteTypeButton = siteTypeButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, never by the inflater, so bind receives the
    // layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_site_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteCreateBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves the failing ID in it; the compiler accepts its
    // use below because every break follows an assignment.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before any missing child can be reported.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.siteID;
      EditText siteID = ViewBindings.findChildViewById(rootView, id);
      if (siteID == null) {
        break missingId;
      }

      id = R.id.siteLocationTitleTextView;
      TextView siteLocationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteLocationTitleTextView == null) {
        break missingId;
      }

      id = R.id.siteLocationValueTextView;
      TextView siteLocationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteLocationValueTextView == null) {
        break missingId;
      }

      id = R.id.siteLocationView;
      LinearLayout siteLocationView = ViewBindings.findChildViewById(rootView, id);
      if (siteLocationView == null) {
        break missingId;
      }

      id = R.id.siteTypeButton;
      MaterialButton siteTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (siteTypeButton == null) {
        break missingId;
      }

      // Casts rootView again; the result and mainContent are the same object.
      return new ActivitySiteCreateBinding((CoordinatorLayout) rootView, mainContent, saveFAB,
          scrollView, siteID, siteLocationTitleTextView, siteLocationValueTextView,
          siteLocationView, siteTypeButton);
    }
    // Maps the failing ID to its resource name, for example one ending in id/siteTypeButton when
    // that button is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
