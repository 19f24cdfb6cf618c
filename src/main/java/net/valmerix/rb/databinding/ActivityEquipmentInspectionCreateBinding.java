/*
 * Binds the views of the activity_equipment_inspection_create layout, whose CoordinatorLayout root
 * is also exposed as mainContent, to typed final fields. Both inflate methods inflate the layout
 * and pass the root to bind. bind looks up three required children by id and either returns a
 * binding with all fields non-null or throws, naming the first missing id.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

/**
 * A view binding for the `activity_equipment_inspection_create` layout.
 */
public final class ActivityEquipmentInspectionCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as the root, because bind casts the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText noteValue;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  private ActivityEquipmentInspectionCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull EditText noteValue,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.noteValue = noteValue;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentInspectionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInspectionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params without attaching
    // it. addView then attaches it only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_equipment_inspection_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentInspectionCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails at once with a
      // ClassCastException, even if children are also missing.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Typed as EditText. A view of another class under this id fails with a ClassCastException
      // during bind.
      id = R.id.noteValue;
      EditText noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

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

      return new ActivityEquipmentInspectionCreateBinding((CoordinatorLayout) rootView, mainContent,
          noteValue, saveFAB, scrollView);
    }
    // id is definitely assigned because each break follows an assignment. A missing noteValue, for
    // example, gives a message ending in net.valmerix.rb:id/noteValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
