/*
 * Binds the views of the activity_settings layout to typed final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by ID in a fixed order, stops at the first one it cannot
 * find and throws a NullPointerException naming it. The root must be a CoordinatorLayout and also
 * serves as mainContent. A binding keeps the views found at bind time.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton aboutButton;

  @NonNull
  public final MaterialButton accountButton;

  @NonNull
  public final MaterialButton languageButton;

  /**
   * Same object as rootView: bind takes it from the root by cast, not by ID lookup, so mainContent
   * and getRoot() return one view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialButton profileButton;

  @NonNull
  public final MaterialButton researchButton;

  @NonNull
  public final MaterialButton sensorButton;

  @NonNull
  public final MaterialButton shareExposureButton;

  @NonNull
  public final TextView shareYourExposureDataTextView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton aboutButton, @NonNull MaterialButton accountButton,
      @NonNull MaterialButton languageButton, @NonNull CoordinatorLayout mainContent,
      @NonNull MaterialButton profileButton, @NonNull MaterialButton researchButton,
      @NonNull MaterialButton sensorButton, @NonNull MaterialButton shareExposureButton,
      @NonNull TextView shareYourExposureDataTextView) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.accountButton = accountButton;
    this.languageButton = languageButton;
    this.mainContent = mainContent;
    this.profileButton = profileButton;
    this.researchButton = researchButton;
    this.sensorButton = sensorButton;
    this.shareExposureButton = shareExposureButton;
    this.shareYourExposureDataTextView = shareYourExposureDataTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is built without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a given parent only supplies layout params, and the
    // root is added by hand so the returned root is the layout's own root. With attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it still holds the ID of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.aboutButton;
      MaterialButton aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.accountButton;
      MaterialButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.languageButton;
      MaterialButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout; it runs
      // only after three lookups have already succeeded.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.profileButton;
      MaterialButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.researchButton;
      MaterialButton researchButton = ViewBindings.findChildViewById(rootView, id);
      if (researchButton == null) {
        break missingId;
      }

      id = R.id.sensorButton;
      MaterialButton sensorButton = ViewBindings.findChildViewById(rootView, id);
      if (sensorButton == null) {
        break missingId;
      }

      id = R.id.shareExposureButton;
      MaterialButton shareExposureButton = ViewBindings.findChildViewById(rootView, id);
      if (shareExposureButton == null) {
        break missingId;
      }

      id = R.id.shareYourExposureDataTextView;
      TextView shareYourExposureDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareYourExposureDataTextView == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((CoordinatorLayout) rootView, aboutButton, accountButton,
          languageButton, mainContent, profileButton, researchButton, sensorButton,
          shareExposureButton, shareYourExposureDataTextView);
    }
    // Turns the numeric ID into its full resource name, for example one ending in id/accountButton
    // if that button is absent; only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
