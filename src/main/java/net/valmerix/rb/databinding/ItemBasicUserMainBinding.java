/*
 * Holds typed references to the LinearLayout root of the item_basic_user_main layout, two
 * MaterialButtons and a TextView. The inflate overloads create the tree and pass it to bind, which
 * looks up the three children by id and either returns a complete instance or throws naming the
 * first one missing.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ItemBasicUserMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton alarmButton;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView title;

  private ItemBasicUserMainBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton alarmButton, @NonNull MaterialButton editButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alarmButton = alarmButton;
    this.editButton = editButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasicUserMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasicUserMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies the root's layout parameters.
    // With attachToParent false the caller must place the root itself, and with true a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_basic_user_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicUserMainBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alarmButton;
      MaterialButton alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // title is checked last, so it is named only when alarmButton and editButton are both
      // present.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here.
      return new ItemBasicUserMainBinding((LinearLayout) rootView, alarmButton, editButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
