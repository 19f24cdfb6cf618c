/*
 * Gives typed access to the three TextViews of the item_training_user_test_result layout, whose
 * root is a LinearLayout. The inflate overloads inflate the layout and pass the new root to bind.
 * bind looks up each child by ID and throws if any child is absent.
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
 * Builtin binding class for layout item_training_user_test_result.xml.
 * Language: Java
 */
public final class ItemTrainingUserTestResultBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView result;

    @NonNull
    public final TextView supervisor;

    private ItemTrainingUserTestResultBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView date,
            @NonNull TextView result,
            @NonNull TextView supervisor) {
        this.rootView = rootView;
        this.date = date;
        this.result = result;
        this.supervisor = supervisor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrainingUserTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrainingUserTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that layout params come from it, but attachToParent is false so
        // the call returns the item root and not the parent. If attachToParent is true, the parent
        // must be non-null.
        View root = inflater.inflate(R.layout.item_training_user_test_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrainingUserTestResultBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so that the exception after the labelled block names the
        // first missing child. Children are checked in the order date, result, supervisor.
        int id;
        missingId: {
            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.result;
            TextView result = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (result == null) {
                break missingId;
            }

            id = R.id.supervisor;
            TextView supervisor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (supervisor == null) {
                break missingId;
            }

            // Reached only when all three children were found. The cast requires the root to be a
            // LinearLayout.
            return new ItemTrainingUserTestResultBinding((LinearLayout) rootView, date, result, supervisor);
        }
        // The message names the missing child by its full resource name, taken from the root's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
