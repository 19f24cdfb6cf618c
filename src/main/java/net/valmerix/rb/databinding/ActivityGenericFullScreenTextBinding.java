/*
 * Binds the full screen text layout, a ConstraintLayout root with a single text view. inflate ends
 * in bind, which looks up that view by id and either builds the binding or throws a
 * NullPointerException that names the missing view. With only one lookup, a plain if takes the
 * place of a labeled block.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityGenericFullScreenTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genericFullScreenText;

  private ActivityGenericFullScreenTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView genericFullScreenText) {
    this.rootView = rootView;
    this.genericFullScreenText = genericFullScreenText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericFullScreenTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericFullScreenTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params; the view is added
    // explicitly when attachToParent is true, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_generic_full_screen_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericFullScreenTextBinding bind(@NonNull View rootView) {
    int id = R.id.genericFullScreenText;
    TextView genericFullScreenText = ViewBindings.findChildViewById(rootView, id);
    if (genericFullScreenText == null) {
      // getResourceName turns the numeric id into its resource name so the message can name the
      // missing text view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to ConstraintLayout only after the text view is found; a root of another
    // type throws ClassCastException.
    return new ActivityGenericFullScreenTextBinding((ConstraintLayout) rootView,
        genericFullScreenText);
  }
}
