/*
 * Binds the activity_sarmain layout, giving typed access to three FloatingActionButtons and a
 * timer TextView. Unlike a holder with a specific root type, its root is kept as a plain View, so
 * bind accepts whatever root element the layout has. The inflate overloads build the tree and hand
 * it to bind, which looks up the four children in order and throws on the first missing one.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivitySarmainBinding implements ViewBinding {
  /**
   * Typed only as View, matching the return type of getRoot, so callers needing a specific
   * container type must cast it themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton mapTypeFAB;

  @NonNull
  public final FloatingActionButton settingsFAB;

  @NonNull
  public final FloatingActionButton teamFAB;

  @NonNull
  public final TextView timerTextView;

  private ActivitySarmainBinding(@NonNull View rootView, @NonNull FloatingActionButton mapTypeFAB,
      @NonNull FloatingActionButton settingsFAB, @NonNull FloatingActionButton teamFAB,
      @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.mapTypeFAB = mapTypeFAB;
    this.settingsFAB = settingsFAB;
    this.teamFAB = teamFAB;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySarmainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false return a detached root, without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySarmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the parent shape the layout parameters, while the addView call below
    // does the one actual attach. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sarmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySarmainBinding bind(@NonNull View rootView) {
    int id;
    // The label gives the four lookups one exit. Because id is updated before each lookup, if
    // mapTypeFAB and settingsFAB resolve but teamFAB does not, the exception names teamFAB.
    missingId: {
      id = R.id.mapTypeFAB;
      FloatingActionButton mapTypeFAB = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeFAB == null) {
        break missingId;
      }

      id = R.id.settingsFAB;
      FloatingActionButton settingsFAB = ViewBindings.findChildViewById(rootView, id);
      if (settingsFAB == null) {
        break missingId;
      }

      id = R.id.teamFAB;
      FloatingActionButton teamFAB = ViewBindings.findChildViewById(rootView, id);
      if (teamFAB == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      // No cast is applied, so this line cannot throw ClassCastException whatever the root type
      // is.
      return new ActivitySarmainBinding(rootView, mapTypeFAB, settingsFAB, teamFAB, timerTextView);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
