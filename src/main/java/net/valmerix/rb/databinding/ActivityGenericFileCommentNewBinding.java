/*
 * Binds the layout for writing a new file comment: a CoordinatorLayout root, a comment text input
 * and a send button. inflate ends in bind, which finds the comment input, reuses the root as
 * mainContent and then finds the send button, throwing a NullPointerException that names the view
 * if either is missing. The root is returned by getRoot and is also the mainContent field.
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

public final class ActivityGenericFileCommentNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText comment;

  /**
   * Not a separate child: bind assigns the root here, so layout changes to the root also apply to
   * mainContent.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton sendFAB;

  private ActivityGenericFileCommentNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText comment, @NonNull CoordinatorLayout mainContent,
      @NonNull FloatingActionButton sendFAB) {
    this.rootView = rootView;
    this.comment = comment;
    this.mainContent = mainContent;
    this.sendFAB = sendFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericFileCommentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericFileCommentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; when attachToParent is true it is added to parent
    // next, so parent must be non-null.
    View root = inflater.inflate(R.layout.activity_generic_file_comment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericFileCommentNewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the child that was missing.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException once the
      // comment input has been found.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.sendFAB;
      FloatingActionButton sendFAB = ViewBindings.findChildViewById(rootView, id);
      if (sendFAB == null) {
        break missingId;
      }

      return new ActivityGenericFileCommentNewBinding((CoordinatorLayout) rootView, comment,
          mainContent, sendFAB);
    }
    // For example, if comment is found but sendFAB is not, id holds R.id.sendFAB and the message
    // gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
