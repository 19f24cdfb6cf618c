/*
 * Binds the activity_site_details layout, whose root must be a RelativeLayout, to nineteen typed
 * child views. Several of these are title and value TextViews paired with a LinearLayout of
 * matching name. Each inflate overload builds the tree and calls bind, which looks the children up
 * by ID in alphabetical field order and throws a NullPointerException naming the first missing ID.
 * Only when all are found does bind cast the root and call the private constructor. The fields are
 * final and fixed at bind time.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivitySiteDetailsBinding implements ViewBinding {
  /**
   * Private; getRoot() returns it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView readerCodeTitleTextView;

  @NonNull
  public final TextView readerCodeValueTextView;

  /**
   * readerCode, siteID, siteLocation and siteType each have a title TextView, a value TextView and
   * a LinearLayout. bind finds each of these by ID from the root, so nothing checks that a pair
   * actually sits inside its layout.
   */
  @NonNull
  public final LinearLayout readerCodeView;

  @NonNull
  public final MaterialButton removeSiteButton;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final MaterialButton showEquipmentButton;

  @NonNull
  public final MaterialButton showFilesButton;

  @NonNull
  public final MaterialButton showInnerSitesButton;

  @NonNull
  public final TextView siteIDTitleTextView;

  @NonNull
  public final TextView siteIDValueTextView;

  @NonNull
  public final LinearLayout siteIDView;

  @NonNull
  public final TextView siteLocationTitleTextView;

  @NonNull
  public final TextView siteLocationValueTextView;

  @NonNull
  public final LinearLayout siteLocationView;

  @NonNull
  public final TextView siteTypeTitleTextView;

  @NonNull
  public final TextView siteTypeValueTextView;

  @NonNull
  public final LinearLayout siteTypeView;

  /**
   * Typed as plain View, so any widget carrying this ID is accepted; it cannot fail a type check
   * the way the typed fields can.
   */
  @NonNull
  public final View view3;

  /**
   * Private; bind calls it with every view already found, in the same order as the fields.
   */
  private ActivitySiteDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView readerCodeTitleTextView,
      @NonNull TextView readerCodeValueTextView, @NonNull LinearLayout readerCodeView,
      @NonNull MaterialButton removeSiteButton, @NonNull ScrollView scrollView2,
      @NonNull MaterialButton showEquipmentButton, @NonNull MaterialButton showFilesButton,
      @NonNull MaterialButton showInnerSitesButton, @NonNull TextView siteIDTitleTextView,
      @NonNull TextView siteIDValueTextView, @NonNull LinearLayout siteIDView,
      @NonNull TextView siteLocationTitleTextView, @NonNull TextView siteLocationValueTextView,
      @NonNull LinearLayout siteLocationView, @NonNull TextView siteTypeTitleTextView,
      @NonNull TextView siteTypeValueTextView, @NonNull LinearLayout siteTypeView,
      @NonNull View view3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.readerCodeTitleTextView = readerCodeTitleTextView;
    this.readerCodeValueTextView = readerCodeValueTextView;
    this.readerCodeView = readerCodeView;
    this.removeSiteButton = removeSiteButton;
    this.scrollView2 = scrollView2;
    this.showEquipmentButton = showEquipmentButton;
    this.showFilesButton = showFilesButton;
    this.showInnerSitesButton = showInnerSitesButton;
    this.siteIDTitleTextView = siteIDTitleTextView;
    this.siteIDValueTextView = siteIDValueTextView;
    this.siteIDView = siteIDView;
    this.siteLocationTitleTextView = siteLocationTitleTextView;
    this.siteLocationValueTextView = siteLocationValueTextView;
    this.siteLocationView = siteLocationView;
    this.siteTypeTitleTextView = siteTypeTitleTextView;
    this.siteTypeValueTextView = siteTypeValueTextView;
    this.siteTypeView = siteTypeView;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the root is added to parent by hand so bind gets the
    // layout root and not the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_site_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so when a lookup returns null and breaks out, it names
    // the missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      // The result is cast to ImageView on assignment, so a view with this ID but another class
      // throws ClassCastException here instead of the missing-view message; the same holds for
      // each typed lookup below.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.readerCodeTitleTextView;
      TextView readerCodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.readerCodeValueTextView;
      TextView readerCodeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerCodeValueTextView == null) {
        break missingId;
      }

      id = R.id.readerCodeView;
      LinearLayout readerCodeView = ViewBindings.findChildViewById(rootView, id);
      if (readerCodeView == null) {
        break missingId;
      }

      id = R.id.removeSiteButton;
      MaterialButton removeSiteButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSiteButton == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.showEquipmentButton;
      MaterialButton showEquipmentButton = ViewBindings.findChildViewById(rootView, id);
      if (showEquipmentButton == null) {
        break missingId;
      }

      id = R.id.showFilesButton;
      MaterialButton showFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (showFilesButton == null) {
        break missingId;
      }

      id = R.id.showInnerSitesButton;
      MaterialButton showInnerSitesButton = ViewBindings.findChildViewById(rootView, id);
      if (showInnerSitesButton == null) {
        break missingId;
      }

      id = R.id.siteIDTitleTextView;
      TextView siteIDTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteIDTitleTextView == null) {
        break missingId;
      }

      id = R.id.siteIDValueTextView;
      TextView siteIDValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteIDValueTextView == null) {
        break missingId;
      }

      id = R.id.siteIDView;
      LinearLayout siteIDView = ViewBindings.findChildViewById(rootView, id);
      if (siteIDView == null) {
        break missingId;
      }

      // Uses the same R.id constant as ActivitySiteCreateBinding; the search runs only over this
      // rootView's children, so each layout resolves it to its own view.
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

      id = R.id.siteTypeTitleTextView;
      TextView siteTypeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.siteTypeValueTextView;
      TextView siteTypeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteTypeValueTextView == null) {
        break missingId;
      }

      id = R.id.siteTypeView;
      LinearLayout siteTypeView = ViewBindings.findChildViewById(rootView, id);
      if (siteTypeView == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nineteen lookups, so a missing child is
      // reported before a wrong root type, which would throw ClassCastException here.
      return new ActivitySiteDetailsBinding((RelativeLayout) rootView, imageView,
          readerCodeTitleTextView, readerCodeValueTextView, readerCodeView, removeSiteButton,
          scrollView2, showEquipmentButton, showFilesButton, showInnerSitesButton,
          siteIDTitleTextView, siteIDValueTextView, siteIDView, siteLocationTitleTextView,
          siteLocationValueTextView, siteLocationView, siteTypeTitleTextView, siteTypeValueTextView,
          siteTypeView, view3);
    }
    // Reports only the first gap: if both siteTypeView and view3 are absent, the siteTypeView
    // lookup breaks first and the message ends in id/siteTypeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
