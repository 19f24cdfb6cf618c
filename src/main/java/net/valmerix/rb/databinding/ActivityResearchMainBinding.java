/*
 * Binds the activity_research_main layout, rooted in a RelativeLayout, to six typed fields, among
 * them a MaterialButton, a SwitchMaterial and two views declared only as View. Callers use
 * inflate, which inflates the layout and hands its root to bind, or call bind on an existing tree.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first required ID it could not find.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

public final class ActivityResearchMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView permissionGivenTextView;

  @NonNull
  public final MaterialButton researchButton;

  @NonNull
  public final SwitchMaterial researchPermissionGiven;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * view22 and view24 are typed as plain View, so bind accepts any view class under those IDs, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View view22;

  @NonNull
  public final View view24;

  private ActivityResearchMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView permissionGivenTextView, @NonNull MaterialButton researchButton,
      @NonNull SwitchMaterial researchPermissionGiven, @NonNull ScrollView scrollView2,
      @NonNull View view22, @NonNull View view24) {
    this.rootView = rootView;
    this.permissionGivenTextView = permissionGivenTextView;
    this.researchButton = researchButton;
    this.researchPermissionGiven = researchPermissionGiven;
    this.scrollView2 = scrollView2;
    this.view22 = view22;
    this.view24 = view24;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the result is the layout root rather than parent. When
    // attachToParent is true, parent must be non-null, because the root is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_research_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResearchMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written. The first null breaks out with id holding that ID, so
    // later IDs are not checked; for example, a missing scrollView2 is reported even if view22 is
    // also absent.
    missingId: {
      id = R.id.permissionGivenTextView;
      TextView permissionGivenTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionGivenTextView == null) {
        break missingId;
      }

      id = R.id.researchButton;
      MaterialButton researchButton = ViewBindings.findChildViewById(rootView, id);
      if (researchButton == null) {
        break missingId;
      }

      id = R.id.researchPermissionGiven;
      SwitchMaterial researchPermissionGiven = ViewBindings.findChildViewById(rootView, id);
      if (researchPermissionGiven == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = ViewBindings.findChildViewById(rootView, id);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view24;
      View view24 = ViewBindings.findChildViewById(rootView, id);
      if (view24 == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityResearchMainBinding((RelativeLayout) rootView, permissionGivenTextView,
          researchButton, researchPermissionGiven, scrollView2, view22, view24);
    }
    // Resolves the failing ID to its package:id/entry name for the message; an ID with no resource
    // entry makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
