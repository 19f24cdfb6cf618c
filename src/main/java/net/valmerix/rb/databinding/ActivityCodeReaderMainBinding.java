/*
 * Binds the activity_code_reader_main layout, whose root is a CoordinatorLayout containing two
 * CheckBoxes, a TextView and a Button. inflate creates the tree and passes its root to bind. bind
 * resolves four children by id and takes the fifth field, mainContent, from the root itself,
 * throwing on the first child not found. The result exposes both getRoot and mainContent for the
 * same layout.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityCodeReaderMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox autoFocus;

  /**
   * Holds the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView nfcStatusTextView;

  @NonNull
  public final Button readBarcode;

  @NonNull
  public final CheckBox useFlash;

  private ActivityCodeReaderMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox autoFocus, @NonNull CoordinatorLayout mainContent,
      @NonNull TextView nfcStatusTextView, @NonNull Button readBarcode,
      @NonNull CheckBox useFlash) {
    this.rootView = rootView;
    this.autoFocus = autoFocus;
    this.mainContent = mainContent;
    this.nfcStatusTextView = nfcStatusTextView;
    this.readBarcode = readBarcode;
    this.useFlash = useFlash;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeReaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeReaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand only when asked, so getRoot always
    // yields this layout; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_code_reader_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeReaderMainBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress; mainContent needs no entry because it is not searched for
    // and so cannot be missing.
    missingId: {
      id = R.id.autoFocus;
      CheckBox autoFocus = ViewBindings.findChildViewById(rootView, id);
      if (autoFocus == null) {
        break missingId;
      }

      // The root view itself is the main content layout
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.nfcStatusTextView;
      TextView nfcStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (nfcStatusTextView == null) {
        break missingId;
      }

      // The resource id is read_barcode while the field is readBarcode, so a missing button is
      // reported as id/read_barcode.
      id = R.id.read_barcode;
      Button readBarcode = ViewBindings.findChildViewById(rootView, id);
      if (readBarcode == null) {
        break missingId;
      }

      id = R.id.useFlash;
      CheckBox useFlash = ViewBindings.findChildViewById(rootView, id);
      if (useFlash == null) {
        break missingId;
      }

      // The root is cast again for the root parameter, so rootView and mainContent end up as the
      // same CoordinatorLayout, and changes made through either affect one layout.
      return new ActivityCodeReaderMainBinding((CoordinatorLayout) rootView, autoFocus, mainContent,
          nfcStatusTextView, readBarcode, useFlash);
    }
    // Produces the package:type/entry name of whichever id stopped the chain, e.g. one ending in
    // id/useFlash if only the flash CheckBox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
