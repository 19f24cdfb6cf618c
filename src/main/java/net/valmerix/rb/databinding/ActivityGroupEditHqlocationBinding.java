/*
 * Wraps the activity_group_edit_hqlocation layout's root view with no child lookups, so bind only
 * checks that a root was given and accepts any View type. The inflate overloads create the tree
 * from the layout and hand the root to bind.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.valmerix.rb.R;

public final class ActivityGroupEditHqlocationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityGroupEditHqlocationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupEditHqlocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupEditHqlocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_edit_hqlocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupEditHqlocationBinding bind(@NonNull View rootView) {
    // With no child views to look up, this check is the only way bind fails; the exception message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityGroupEditHqlocationBinding(rootView);
  }
}
