/*
 * Binds an activity_group_role_message_send tree: an EditText, messageText, and a
 * FloatingActionButton, sendFAB, under a CoordinatorLayout root. bind finds both children by ID
 * and throws on the first absent one, naming it. Unlike the other fields, mainContent is not
 * looked up; it is the root itself.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityGroupRoleMessageSendBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView. A lookup could not supply it, because findChildViewById
   * searches only below the view it is given.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final FloatingActionButton sendFAB;

  private ActivityGroupRoleMessageSendBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull EditText messageText,
      @NonNull FloatingActionButton sendFAB) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.messageText = messageText;
    this.sendFAB = sendFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRoleMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupRoleMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the CoordinatorLayout root and not
    // parent; attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_role_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRoleMessageSendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException even when both children exist.
      CoordinatorLayout returnView = (CoordinatorLayout) rootView;
      // Setting id before each lookup lets the code after the block name whichever view was
      // absent; messageText is checked before sendFAB.
      id = R.id.messageText;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.sendFAB;
      FloatingActionButton sendFAB = ViewBindings.findChildViewById(rootView, id);
      if (sendFAB == null) {
        break missingId;
      }

      // returnView and the cast rootView are the same object, so getRoot() and mainContent return
      // one view.
      return new ActivityGroupRoleMessageSendBinding((CoordinatorLayout) rootView, returnView,
          messageText, sendFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
