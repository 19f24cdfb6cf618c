/*
 * Binds the activity_group_message_send layout, whose root is a CoordinatorLayout holding an
 * EditText under id messageText and a FloatingActionButton under id sendFAB. inflate creates the
 * tree and hands it to bind. bind takes the root itself as mainContent, looks up only the two
 * children and throws on the first one that is absent.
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

public final class ActivityGroupMessageSendBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final FloatingActionButton sendFAB;

  private ActivityGroupMessageSendBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityGroupMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMessageSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root serves as mainContent with no id lookup, so it can never trip the missing-view
      // error. A root of another type fails this cast with ClassCastException before any lookup
      // runs.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.messageText;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only once messageText is found, so a layout missing both views reports
      // messageText.
      id = R.id.sendFAB;
      FloatingActionButton sendFAB = ViewBindings.findChildViewById(rootView, id);
      if (sendFAB == null) {
        break missingId;
      }

      return new ActivityGroupMessageSendBinding((CoordinatorLayout) rootView, mainContent,
          messageText, sendFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
