/*
 * Binds an activity_group_role_messages tree: a FrameLayout root holding a RecyclerView, listView,
 * and a MaterialButton, newMessageButton. inflate builds the tree and passes it to bind, which
 * checks listView first and newMessageButton second. When both are absent, the exception names
 * listView.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityGroupRoleMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton newMessageButton;

  private ActivityGroupRoleMessagesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull MaterialButton newMessageButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.newMessageButton = newMessageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRoleMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that bind gets the layout root, not parent. A true
   * attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static ActivityGroupRoleMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_role_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRoleMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the ID being searched before each lookup, so the code after the block can name
    // the missing view.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newMessageButton;
      MaterialButton newMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (newMessageButton == null) {
        break missingId;
      }

      // Both views exist here. The FrameLayout cast throws ClassCastException if the layout's root
      // is another type.
      return new ActivityGroupRoleMessagesBinding((FrameLayout) rootView, listView,
          newMessageButton);
    }
    // Reached only through a break; the resource name of the absent ID is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
