/*
 * Wraps the equipment new-location layout in a binding that exposes only its root view and has no
 * fields for child views. bind does no id lookups, so it accepts a root of any View type, and both
 * inflate overloads end there.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.valmerix.rb.R;

public final class ActivityEquipmentNewLocationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityEquipmentNewLocationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentNewLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentNewLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_equipment_new_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentNewLocationBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check makes a null root
    // fail here with the message rootView rather than later, when getRoot is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityEquipmentNewLocationBinding(rootView);
  }
}
