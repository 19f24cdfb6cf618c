/*
 * Binds the training season creation layout to typed fields. inflate builds the view tree from the
 * layout resource and hands it to bind. bind finds a name field, start and end time buttons, a
 * save button and a scroll view, then returns them with the root. A binding exists only when all
 * five views are present.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityCreateTrainingSeasonBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton endTimeButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView5;

  @NonNull
  public final EditText seasonName;

  @NonNull
  public final MaterialButton startTimeButton;

  /**
   * Private. bind is the only caller and passes non-null views only.
   */
  private ActivityCreateTrainingSeasonBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton endTimeButton, @NonNull Button saveButton,
      @NonNull ScrollView scrollView5, @NonNull EditText seasonName,
      @NonNull MaterialButton startTimeButton) {
    this.rootView = rootView;
    this.endTimeButton = endTimeButton;
    this.saveButton = saveButton;
    this.scrollView5 = scrollView5;
    this.seasonName = seasonName;
    this.startTimeButton = startTimeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTrainingSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTrainingSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only sets the root's layout params, and addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.activity_create_training_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTrainingSeasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in alphabetical order: endTimeButton, saveButton, scrollView5, seasonName,
      // then startTimeButton.
      id = R.id.endTimeButton;
      MaterialButton endTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView5;
      // The layout must hold a ScrollView with exactly this id, so renaming it in the layout
      // breaks binding.
      ScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView5 == null) {
        break missingId;
      }

      id = R.id.seasonName;
      EditText seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      id = R.id.startTimeButton;
      MaterialButton startTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeButton == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityCreateTrainingSeasonBinding((RelativeLayout) rootView, endTimeButton,
          saveButton, scrollView5, seasonName, startTimeButton);
    }
    // Here id holds the failed lookup. For example, if endTimeButton and saveButton are found but
    // scrollView5 is not, the message ends in "id/scrollView5", and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
