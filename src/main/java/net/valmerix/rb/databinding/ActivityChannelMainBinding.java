/*
 * Binds the activity_channel_main layout: a FrameLayout root with a RecyclerView, a
 * FloatingActionButton, a TextView and a ProgressBar. inflate builds the tree and passes it to
 * bind, which finds all four by id or throws. Every field is therefore non-null once constructed,
 * and callers show or hide these children on the shared root returned by getRoot.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityChannelMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFile;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final ProgressBar progress;

  private ActivityChannelMainBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull FloatingActionButton newFile,
      @NonNull TextView noDataMessage, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.listView = listView;
    this.newFile = newFile;
    this.noDataMessage = noDataMessage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters while inflating; attachToParent then adds the
    // layout by hand, so the binding wraps the new layout and a null parent with a true flag
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_channel_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelMainBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run listView, newFile, noDataMessage, progress; the first one absent stops
    // the chain and becomes the reported id.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newFile;
      // If newFile exists but is not a FloatingActionButton, the typed result throws
      // ClassCastException instead of the missing-view exception.
      FloatingActionButton newFile = ViewBindings.findChildViewById(rootView, id);
      if (newFile == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top element has
      // a different type.
      return new ActivityChannelMainBinding((FrameLayout) rootView, listView, newFile, noDataMessage,
          progress);
    }
    // getResourceName turns the leftover id into a readable package:type/entry name, for example
    // one ending in id/progress when the ProgressBar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
