/*
 * Gives typed access to the views of the activity_sarsettings layout, whose CoordinatorLayout root
 * holds two switches, two material buttons, plus and minus buttons, a path history text view and
 * three plain views. inflate builds the layout and passes it to bind, and bind can also be called
 * on a tree inflated elsewhere. bind resolves each child by id in a fixed order and either returns
 * a fully populated binding or throws, so no field is null on a returned instance.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

public final class ActivitySarsettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchMaterial centerLocationSwitch;

  @NonNull
  public final MaterialButton deleteGroupPathHistoryButton;

  @NonNull
  public final SwitchMaterial drawPathsSwitch;

  /**
   * Refers to the same object as the root rather than to a separate child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final TextView pathHistoryTextView;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final MaterialButton removeUserHistoryButton;

  /**
   * view40, view41 and view42 are typed as plain View, so callers get no widget-specific methods
   * on them.
   */
  @NonNull
  public final View view40;

  @NonNull
  public final View view41;

  @NonNull
  public final View view42;

  private ActivitySarsettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchMaterial centerLocationSwitch,
      @NonNull MaterialButton deleteGroupPathHistoryButton,
      @NonNull SwitchMaterial drawPathsSwitch, @NonNull CoordinatorLayout mainContent,
      @NonNull Button minusButton, @NonNull TextView pathHistoryTextView,
      @NonNull Button plusButton, @NonNull MaterialButton removeUserHistoryButton,
      @NonNull View view40, @NonNull View view41, @NonNull View view42) {
    this.rootView = rootView;
    this.centerLocationSwitch = centerLocationSwitch;
    this.deleteGroupPathHistoryButton = deleteGroupPathHistoryButton;
    this.drawPathsSwitch = drawPathsSwitch;
    this.mainContent = mainContent;
    this.minusButton = minusButton;
    this.pathHistoryTextView = pathHistoryTextView;
    this.plusButton = plusButton;
    this.removeUserHistoryButton = removeUserHistoryButton;
    this.view40 = view40;
    this.view41 = view41;
    this.view42 = view42;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySarsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySarsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false. The explicit addView
    // below runs only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sarsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySarsettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in declaration order, and the first one that returns null decides which id the
      // exception names.
      id = R.id.centerLocationSwitch;
      SwitchMaterial centerLocationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (centerLocationSwitch == null) {
        break missingId;
      }

      id = R.id.deleteGroupPathHistoryButton;
      MaterialButton deleteGroupPathHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroupPathHistoryButton == null) {
        break missingId;
      }

      id = R.id.drawPathsSwitch;
      SwitchMaterial drawPathsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (drawPathsSwitch == null) {
        break missingId;
      }

      // The root is reused as mainContent instead of being looked up, because the child search
      // covers only views under the root and would not find the root's own id. This cast runs
      // before the later lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException before minusButton and the rest are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.minusButton;
      Button minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.pathHistoryTextView;
      TextView pathHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (pathHistoryTextView == null) {
        break missingId;
      }

      id = R.id.plusButton;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.removeUserHistoryButton;
      MaterialButton removeUserHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (removeUserHistoryButton == null) {
        break missingId;
      }

      id = R.id.view40;
      View view40 = ViewBindings.findChildViewById(rootView, id);
      if (view40 == null) {
        break missingId;
      }

      id = R.id.view41;
      View view41 = ViewBindings.findChildViewById(rootView, id);
      if (view41 == null) {
        break missingId;
      }

      id = R.id.view42;
      View view42 = ViewBindings.findChildViewById(rootView, id);
      if (view42 == null) {
        break missingId;
      }

      // Both the rootView argument and mainContent come from the same root object, so getRoot()
      // and mainContent always return the same view.
      return new ActivitySarsettingsBinding((CoordinatorLayout) rootView, centerLocationSwitch,
          deleteGroupPathHistoryButton, drawPathsSwitch, mainContent, minusButton,
          pathHistoryTextView, plusButton, removeUserHistoryButton, view40, view41, view42);
    }
    // For example, if every view through plusButton is found but removeUserHistoryButton is
    // absent, id still holds R.id.removeUserHistoryButton and its resource name goes into the
    // message, even if view40 to view42 are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
