/*
 * Binds the activity_support_customer_chat_new_message layout, whose root is a CoordinatorLayout
 * holding a message EditText and a send floating action button. inflate creates the tree and
 * passes it to bind. bind looks up the two children, checking messageText before sendFAB, and
 * builds the binding. The mainContent field is not a separate child: it is the root view itself,
 * so getRoot() and mainContent refer to one object.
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

public final class ActivitySupportCustomerChatNewMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final FloatingActionButton sendFAB;

  private ActivitySupportCustomerChatNewMessageBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivitySupportCustomerChatNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportCustomerChatNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens below through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_support_customer_chat_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportCustomerChatNewMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // mainContent comes from casting the root, with no lookup, so no missing-id check applies to
      // it. A root that is not a CoordinatorLayout throws ClassCastException here, before either
      // child is searched.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.messageText;
      // If messageText is missing, the break leaves id as R.id.messageText, and the sendFAB lookup
      // is skipped.
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.sendFAB;
      FloatingActionButton sendFAB = ViewBindings.findChildViewById(rootView, id);
      if (sendFAB == null) {
        break missingId;
      }

      return new ActivitySupportCustomerChatNewMessageBinding((CoordinatorLayout) rootView,
          mainContent, messageText, sendFAB);
    }
    // id holds the last id assigned before the break, so the message always names the first
    // missing child, for example messageText when both children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
