/*
 * Binds the activity_rbfiles layout, whose root is a FrameLayout, to five typed fields: a
 * RecyclerView, two floating action buttons, a TextView and a ProgressBar. inflate inflates the
 * layout and passes its root to bind. bind looks up each ID in order and either returns a fully
 * populated binding or throws a NullPointerException naming the first ID it could not find.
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

public final class ActivityRbfilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newImageFAB;

  @NonNull
  public final FloatingActionButton newVideoFAB;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final ProgressBar progress;

  private ActivityRbfilesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView,
      @NonNull FloatingActionButton newImageFAB, @NonNull FloatingActionButton newVideoFAB,
      @NonNull TextView noDataMessage, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.listView = listView;
    this.newImageFAB = newImageFAB;
    this.newVideoFAB = newVideoFAB;
    this.noDataMessage = noDataMessage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRbfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRbfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the inflater returns the layout's
    // own FrameLayout root. That root is added to parent afterwards, which requires parent to be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_rbfiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRbfilesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed. For
    // example, if listView and newImageFAB were found but newVideoFAB was not, id holds
    // R.id.newVideoFAB.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newImageFAB;
      FloatingActionButton newImageFAB = ViewBindings.findChildViewById(rootView, id);
      if (newImageFAB == null) {
        break missingId;
      }

      id = R.id.newVideoFAB;
      FloatingActionButton newVideoFAB = ViewBindings.findChildViewById(rootView, id);
      if (newVideoFAB == null) {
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

      // Reached only after every lookup succeeded; the cast fails with ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityRbfilesBinding((FrameLayout) rootView, listView, newImageFAB, newVideoFAB,
          noDataMessage, progress);
    }
    // Converts the failing ID to its resource name, so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
