/*
 * Binds the activity_channel_file_details layout: a RelativeLayout root holding fifteen required
 * children. These are a MaterialButton, a SwitchMaterial, a ScrollView, three LinearLayout rows,
 * each paired with title and value TextViews, and three plain Views. inflate creates the tree and
 * passes its root to bind. bind looks the children up in a fixed order and throws on the first one
 * absent, so a built instance has every field set. Callers then reach the widgets through the
 * public final fields, and through getRoot for the whole tree.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ActivityChannelFileDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton deletePermanentlyButton;

  @NonNull
  public final LinearLayout desciptionView;

  @NonNull
  public final TextView descriptionTitleTextView;

  @NonNull
  public final TextView descriptionValueTextView;

  @NonNull
  public final SwitchMaterial isPublicSwitch;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView titleTitleTextView;

  @NonNull
  public final TextView titleValueTextView;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView uploadedAtTitleTextView;

  @NonNull
  public final TextView uploadedAtValueTextView;

  @NonNull
  public final LinearLayout uploadedAtView;

  /**
   * view11, view37 and view4 are typed only as View, so any widget-specific method needs a cast by
   * the caller.
   */
  @NonNull
  public final View view11;

  @NonNull
  public final View view37;

  @NonNull
  public final View view4;

  /**
   * All parameters are positional and many share the TextView or LinearLayout type, so swapping
   * two arguments still compiles but wires a field to the wrong widget; the order here must match
   * the call in bind.
   */
  private ActivityChannelFileDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton deletePermanentlyButton, @NonNull LinearLayout desciptionView,
      @NonNull TextView descriptionTitleTextView, @NonNull TextView descriptionValueTextView,
      @NonNull SwitchMaterial isPublicSwitch, @NonNull ScrollView scrollView2,
      @NonNull TextView titleTitleTextView, @NonNull TextView titleValueTextView,
      @NonNull LinearLayout titleView, @NonNull TextView uploadedAtTitleTextView,
      @NonNull TextView uploadedAtValueTextView, @NonNull LinearLayout uploadedAtView,
      @NonNull View view11, @NonNull View view37, @NonNull View view4) {
    this.rootView = rootView;
    this.deletePermanentlyButton = deletePermanentlyButton;
    this.desciptionView = desciptionView;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.descriptionValueTextView = descriptionValueTextView;
    this.isPublicSwitch = isPublicSwitch;
    this.scrollView2 = scrollView2;
    this.titleTitleTextView = titleTitleTextView;
    this.titleValueTextView = titleValueTextView;
    this.titleView = titleView;
    this.uploadedAtTitleTextView = uploadedAtTitleTextView;
    this.uploadedAtValueTextView = uploadedAtValueTextView;
    this.uploadedAtView = uploadedAtView;
    this.view11 = view11;
    this.view37 = view37;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and then calling addView keeps root as this layout, since an
    // inflater that attaches returns the parent; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_channel_file_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelFileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and id always holds the one being tried, so only the first
    // missing view is reported. For example, if both titleView and view4 are absent, the message
    // names titleView because it is checked earlier, and view4 is never looked up.
    missingId: {
      id = R.id.deletePermanentlyButton;
      // findChildViewById returns a result already typed as the variable, so a view with this id
      // but of another class fails with ClassCastException here rather than producing the
      // missing-view message.
      MaterialButton deletePermanentlyButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePermanentlyButton == null) {
        break missingId;
      }

      // The id is spelled desciptionView, so the field, the layout id and any error message all
      // use that spelling, not descriptionView.
      id = R.id.desciptionView;
      LinearLayout desciptionView = ViewBindings.findChildViewById(rootView, id);
      if (desciptionView == null) {
        break missingId;
      }

      id = R.id.descriptionTitleTextView;
      TextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionValueTextView;
      TextView descriptionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionValueTextView == null) {
        break missingId;
      }

      id = R.id.isPublicSwitch;
      SwitchMaterial isPublicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isPublicSwitch == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.titleTitleTextView;
      TextView titleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleValueTextView;
      TextView titleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleValueTextView == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.uploadedAtTitleTextView;
      TextView uploadedAtTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadedAtTitleTextView == null) {
        break missingId;
      }

      id = R.id.uploadedAtValueTextView;
      TextView uploadedAtValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadedAtValueTextView == null) {
        break missingId;
      }

      id = R.id.uploadedAtView;
      LinearLayout uploadedAtView = ViewBindings.findChildViewById(rootView, id);
      if (uploadedAtView == null) {
        break missingId;
      }

      // The three plain View lookups accept any widget class, so unlike the typed lookups above
      // they fail only when the id is absent.
      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view37;
      View view37 = ViewBindings.findChildViewById(rootView, id);
      if (view37 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The argument order mirrors the constructor exactly; the root is cast to RelativeLayout and
      // throws ClassCastException if the layout's top element has another type.
      return new ActivityChannelFileDetailsBinding((RelativeLayout) rootView,
          deletePermanentlyButton, desciptionView, descriptionTitleTextView, descriptionValueTextView,
          isPublicSwitch, scrollView2, titleTitleTextView, titleValueTextView, titleView,
          uploadedAtTitleTextView, uploadedAtValueTextView, uploadedAtView, view11, view37, view4);
    }
    // Maps the id left by the break to its package:type/entry resource name, so a missing
    // isPublicSwitch produces a message ending in id/isPublicSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
