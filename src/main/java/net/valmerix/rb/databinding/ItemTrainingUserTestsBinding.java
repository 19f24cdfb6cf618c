/*
 * Gives typed access to the itemCount and itemName TextViews of the item_training_user_tests
 * layout, whose root is a LinearLayout. The inflate overloads inflate the layout and pass the new
 * root to bind. bind resolves both children by ID and fails when one is absent.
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

import net.valmerix.rb.R;

/**
 * Builtin binding class for layout item_training_user_tests.xml.
 * Language: Java
 */
public final class ItemTrainingUserTestsBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemCount;

    @NonNull
    public final TextView itemName;

    private ItemTrainingUserTestsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView itemCount,
            @NonNull TextView itemName) {
        this.rootView = rootView;
        this.itemCount = itemCount;
        this.itemName = itemName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrainingUserTestsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no parent layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrainingUserTestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done separately so that bind
        // receives the item root. If attachToParent is true, the parent must be non-null.
        View root = inflater.inflate(R.layout.item_training_user_tests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrainingUserTestsBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched so that the exception can name the first missing child:
        // itemCount is checked before itemName.
        int id;
        missingId: {
            id = R.id.itemCount;
            TextView itemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.itemName;
            TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            // Reached only when both children exist. The root must be a LinearLayout or the cast
            // throws.
            return new ItemTrainingUserTestsBinding((LinearLayout) rootView, itemCount, itemName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
