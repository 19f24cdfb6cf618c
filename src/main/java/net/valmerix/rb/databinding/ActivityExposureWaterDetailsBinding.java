/*
 * Binds the exposure water details layout, whose RelativeLayout root holds title and value text
 * views for date, dive time, exposure class, max depth and note, plus a scroll view and a share
 * button. inflate ends in bind, and bind can also take a root that is already inflated. bind
 * resolves all twelve children by id in a fixed order before calling the private constructor, so a
 * returned binding has every field set. If any lookup fails, bind throws a NullPointerException
 * that names the view, and nothing is built.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityExposureWaterDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final TextView dateValueTextView;

  @NonNull
  public final TextView divetimeTitleTextView;

  @NonNull
  public final TextView divetimeValueTextView;

  @NonNull
  public final TextView exposureClassTitleTextView;

  @NonNull
  public final TextView exposureClassValueTextView;

  @NonNull
  public final TextView maxDepthTitleTextView;

  @NonNull
  public final TextView maxDepthValueTextView;

  @NonNull
  public final TextView noteTitleTextView;

  @NonNull
  public final TextView noteValueTextView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final FloatingActionButton shareFAB;

  /**
   * Private, so within this class bind is the only caller; it passes views that have already
   * passed a null check.
   */
  private ActivityExposureWaterDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTitleTextView, @NonNull TextView dateValueTextView,
      @NonNull TextView divetimeTitleTextView, @NonNull TextView divetimeValueTextView,
      @NonNull TextView exposureClassTitleTextView, @NonNull TextView exposureClassValueTextView,
      @NonNull TextView maxDepthTitleTextView, @NonNull TextView maxDepthValueTextView,
      @NonNull TextView noteTitleTextView, @NonNull TextView noteValueTextView,
      @NonNull ScrollView scrollView2, @NonNull FloatingActionButton shareFAB) {
    this.rootView = rootView;
    this.dateTitleTextView = dateTitleTextView;
    this.dateValueTextView = dateValueTextView;
    this.divetimeTitleTextView = divetimeTitleTextView;
    this.divetimeValueTextView = divetimeValueTextView;
    this.exposureClassTitleTextView = exposureClassTitleTextView;
    this.exposureClassValueTextView = exposureClassValueTextView;
    this.maxDepthTitleTextView = maxDepthTitleTextView;
    this.maxDepthValueTextView = maxDepthValueTextView;
    this.noteTitleTextView = noteTitleTextView;
    this.noteValueTextView = noteValueTextView;
    this.scrollView2 = scrollView2;
    this.shareFAB = shareFAB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureWaterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false: the root is
    // left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureWaterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // the view is added explicitly below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exposure_water_details, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureWaterDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks to the error path, with id still holding the id of the
    // view that failed.
    missingId: {
      // Lookups run in field order, which sets which view is reported when several are missing.
      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateValueTextView;
      TextView dateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateValueTextView == null) {
        break missingId;
      }

      id = R.id.divetimeTitleTextView;
      TextView divetimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (divetimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.divetimeValueTextView;
      TextView divetimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (divetimeValueTextView == null) {
        break missingId;
      }

      id = R.id.exposureClassTitleTextView;
      TextView exposureClassTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposureClassTitleTextView == null) {
        break missingId;
      }

      id = R.id.exposureClassValueTextView;
      TextView exposureClassValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposureClassValueTextView == null) {
        break missingId;
      }

      id = R.id.maxDepthTitleTextView;
      TextView maxDepthTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDepthTitleTextView == null) {
        break missingId;
      }

      id = R.id.maxDepthValueTextView;
      TextView maxDepthValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxDepthValueTextView == null) {
        break missingId;
      }

      id = R.id.noteTitleTextView;
      TextView noteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTextView == null) {
        break missingId;
      }

      id = R.id.noteValueTextView;
      TextView noteValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteValueTextView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.shareFAB;
      FloatingActionButton shareFAB = ViewBindings.findChildViewById(rootView, id);
      if (shareFAB == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all twelve lookups, so a root of another type throws
      // ClassCastException only when every child was found.
      return new ActivityExposureWaterDetailsBinding((RelativeLayout) rootView, dateTitleTextView,
          dateValueTextView, divetimeTitleTextView, divetimeValueTextView,
          exposureClassTitleTextView, exposureClassValueTextView, maxDepthTitleTextView,
          maxDepthValueTextView, noteTitleTextView, noteValueTextView, scrollView2, shareFAB);
    }
    // Turns the id saved before the failed lookup into its resource name. For example, if
    // noteTitleTextView is absent, id holds R.id.noteTitleTextView at the break,
    // noteValueTextView, scrollView2 and shareFAB are never looked up, and the message names that
    // view alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
