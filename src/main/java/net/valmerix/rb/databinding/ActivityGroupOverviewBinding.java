/*
 * Binds one inflated activity_group_overview tree. inflate builds the tree and passes it to bind,
 * which looks up seven required children by ID and throws on the first absent one, naming it. The
 * two buttons are typed as plain Button, so the layout may use any Button subclass for them. The
 * root must be a RelativeLayout.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityGroupOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionValueTextView;

  @NonNull
  public final Button joinGroupButton;

  @NonNull
  public final TextView leaderTextView;

  @NonNull
  public final TextView leaderTitleTextView;

  @NonNull
  public final TextView membershipStatusTextView;

  @NonNull
  public final TextView nameValueTextView;

  @NonNull
  public final Button requestToJoinButton;

  private ActivityGroupOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionValueTextView, @NonNull Button joinGroupButton,
      @NonNull TextView leaderTextView, @NonNull TextView leaderTitleTextView,
      @NonNull TextView membershipStatusTextView, @NonNull TextView nameValueTextView,
      @NonNull Button requestToJoinButton) {
    this.rootView = rootView;
    this.descriptionValueTextView = descriptionValueTextView;
    this.joinGroupButton = joinGroupButton;
    this.leaderTextView = leaderTextView;
    this.leaderTitleTextView = leaderTitleTextView;
    this.membershipStatusTextView = membershipStatusTextView;
    this.nameValueTextView = nameValueTextView;
    this.requestToJoinButton = requestToJoinButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied to any container, and the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout root rather than parent,
   * and then adds it by hand. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityGroupOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it identifies the absent
    // view for the message. Lookups follow field order and stop at the first miss.
    missingId: {
      id = R.id.descriptionValueTextView;
      TextView descriptionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionValueTextView == null) {
        break missingId;
      }

      id = R.id.joinGroupButton;
      // The unchecked cast to Button means a view with this ID that is not a Button throws
      // ClassCastException rather than the missing-ID exception.
      Button joinGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupButton == null) {
        break missingId;
      }

      id = R.id.leaderTextView;
      TextView leaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaderTextView == null) {
        break missingId;
      }

      id = R.id.leaderTitleTextView;
      TextView leaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.membershipStatusTextView;
      TextView membershipStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (membershipStatusTextView == null) {
        break missingId;
      }

      id = R.id.nameValueTextView;
      TextView nameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameValueTextView == null) {
        break missingId;
      }

      id = R.id.requestToJoinButton;
      Button requestToJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinButton == null) {
        break missingId;
      }

      // All seven children were found. The RelativeLayout cast is the only check on the root's
      // type.
      return new ActivityGroupOverviewBinding((RelativeLayout) rootView, descriptionValueTextView,
          joinGroupButton, leaderTextView, leaderTitleTextView, membershipStatusTextView,
          nameValueTextView, requestToJoinButton);
    }
    // getResourceName turns the int ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
