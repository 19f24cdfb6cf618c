/*
 * Holds the activity_sarmarker_member layout's views: five value TextViews and a ScrollView under
 * a RelativeLayout root. inflate creates the tree and passes it to bind, and a caller may also
 * pass an existing tree to bind. bind resolves the six children in declaration order and
 * constructs the holder only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing view, so each field of a returned holder is non-null.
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

import net.valmerix.rb.R;

public final class ActivitySarmarkerMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView displayNameValueTextView;

  @NonNull
  public final TextView lastSeenTimeValueTextView;

  @NonNull
  public final TextView latValueTextView;

  @NonNull
  public final TextView lonValueTextView;

  @NonNull
  public final TextView memberPhoneNumberValueTextView;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Private and called only from bind after every view has passed its null check. The six view
   * arguments must stay in the same order as bind passes them.
   */
  private ActivitySarmarkerMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView displayNameValueTextView, @NonNull TextView lastSeenTimeValueTextView,
      @NonNull TextView latValueTextView, @NonNull TextView lonValueTextView,
      @NonNull TextView memberPhoneNumberValueTextView, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.displayNameValueTextView = displayNameValueTextView;
    this.lastSeenTimeValueTextView = lastSeenTimeValueTextView;
    this.latValueTextView = latValueTextView;
    this.lonValueTextView = lonValueTextView;
    this.memberPhoneNumberValueTextView = memberPhoneNumberValueTextView;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySarmarkerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root is detached and its layout_*
    // attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySarmarkerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent's layout parameters can be computed, then
    // attached once by addView. This is why parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sarmarker_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySarmarkerMemberBinding bind(@NonNull View rootView) {
    int id;
    // A break at any check leaves id on the view that was not found. For example, with the three
    // text views before it present and lonValueTextView absent, id is R.id.lonValueTextView, and
    // the message names it, even if later views such as scrollView2 are also missing.
    missingId: {
      id = R.id.displayNameValueTextView;
      TextView displayNameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayNameValueTextView == null) {
        break missingId;
      }

      id = R.id.lastSeenTimeValueTextView;
      TextView lastSeenTimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenTimeValueTextView == null) {
        break missingId;
      }

      id = R.id.latValueTextView;
      TextView latValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (latValueTextView == null) {
        break missingId;
      }

      id = R.id.lonValueTextView;
      TextView lonValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (lonValueTextView == null) {
        break missingId;
      }

      id = R.id.memberPhoneNumberValueTextView;
      TextView memberPhoneNumberValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneNumberValueTextView == null) {
        break missingId;
      }

      // scrollView2 is checked last, so it is only reported when all five text views were found.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; a different root element
      // throws ClassCastException here.
      return new ActivitySarmarkerMemberBinding((RelativeLayout) rootView, displayNameValueTextView,
          lastSeenTimeValueTextView, latValueTextView, lonValueTextView,
          memberPhoneNumberValueTextView, scrollView2);
    }
    // getResourceName uses the root's Resources and yields the full package:type/entry name, so
    // the message identifies the view without reference to R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
