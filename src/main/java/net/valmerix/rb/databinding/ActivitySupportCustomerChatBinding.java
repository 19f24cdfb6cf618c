/*
 * Binds the activity_support_customer_chat layout to typed references for its list, its no-data
 * message and its two floating action buttons, deleteFAB and newFAB. Either inflate overload
 * inflates the layout and then calls bind on the new root. bind can also be used alone on a tree
 * that is already inflated. bind either returns a binding holding all four children plus the root,
 * or throws naming the first child it could not find. Callers reach the views through the public
 * final fields, and reach the root only through getRoot.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivitySupportCustomerChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton deleteFAB;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final TextView noDataMessage;

  private ActivitySupportCustomerChatBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton deleteFAB, @NonNull RecyclerView listView,
      @NonNull FloatingActionButton newFAB, @NonNull TextView noDataMessage) {
    this.rootView = rootView;
    this.deleteFAB = deleteFAB;
    this.listView = listView;
    this.newFAB = newFAB;
    this.noDataMessage = noDataMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportCustomerChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportCustomerChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater itself; attaching
    // is done below only when asked. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_support_customer_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportCustomerChatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run deleteFAB, listView, newFAB, noDataMessage, and id is overwritten before each
    // one. After a break, id therefore names the view that failed: with listView missing, id is
    // R.id.listView, and newFAB is never searched.
    missingId: {
      id = R.id.deleteFAB;
      FloatingActionButton deleteFAB = ViewBindings.findChildViewById(rootView, id);
      if (deleteFAB == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newFAB;
      FloatingActionButton newFAB = ViewBindings.findChildViewById(rootView, id);
      if (newFAB == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, even when all
      // four children were found.
      return new ActivitySupportCustomerChatBinding((FrameLayout) rootView, deleteFAB, listView,
          newFAB, noDataMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the readable id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
