/*
 * Holds the views of the activity_sarstart layout: a CoordinatorLayout root, an OK button and four
 * guide text views. inflate creates the tree and passes it to bind, which can also wrap a tree
 * inflated elsewhere. bind checks every child before constructing, so a returned binding has all
 * six fields set.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivitySarstartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Button okLetsGoButton;

  @NonNull
  public final TextView sarStartGuide1;

  @NonNull
  public final TextView sarStartGuide2;

  @NonNull
  public final TextView sarStartGuide3;

  @NonNull
  public final TextView sarStartGuide4;

  private ActivitySarstartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull Button okLetsGoButton,
      @NonNull TextView sarStartGuide1, @NonNull TextView sarStartGuide2,
      @NonNull TextView sarStartGuide3, @NonNull TextView sarStartGuide4) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.okLetsGoButton = okLetsGoButton;
    this.sarStartGuide1 = sarStartGuide1;
    this.sarStartGuide2 = sarStartGuide2;
    this.sarStartGuide3 = sarStartGuide3;
    this.sarStartGuide4 = sarStartGuide4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySarstartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySarstartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from the
    // parent. The view is attached below only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_sarstart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySarstartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException before the button or guides are checked. The root is taken directly
      // because the child search does not include the root itself.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.okLetsGoButton;
      Button okLetsGoButton = ViewBindings.findChildViewById(rootView, id);
      if (okLetsGoButton == null) {
        break missingId;
      }

      // The four guides are checked in numeric order. If sarStartGuide2 is absent, the exception
      // names it, and guides 3 and 4 are never looked up.
      id = R.id.sarStartGuide1;
      TextView sarStartGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (sarStartGuide1 == null) {
        break missingId;
      }

      id = R.id.sarStartGuide2;
      TextView sarStartGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (sarStartGuide2 == null) {
        break missingId;
      }

      id = R.id.sarStartGuide3;
      TextView sarStartGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (sarStartGuide3 == null) {
        break missingId;
      }

      id = R.id.sarStartGuide4;
      TextView sarStartGuide4 = ViewBindings.findChildViewById(rootView, id);
      if (sarStartGuide4 == null) {
        break missingId;
      }

      return new ActivitySarstartBinding((CoordinatorLayout) rootView, mainContent, okLetsGoButton,
          sarStartGuide1, sarStartGuide2, sarStartGuide3, sarStartGuide4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
