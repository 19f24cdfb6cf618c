// Stand-in for the Places SDK (com.google.android.libraries.places:places), which needs Google's servers.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One text field. The IME action done on it picks a place made from the typed text, with no
 * server to look it up: the text is its name and address, its id is the same for the same text,
 * and its position is 0,0. The listener hears of it later, on the main thread.
 */
public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setHint("Search");
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            String text = view.getText().toString().trim();
            if (!text.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(() -> select(text));
            }
            return true;
        });
        return field;
    }

    @NonNull
    public AutocompleteSupportFragment setPlaceFields(@NonNull List<Place.Field> fields) {
        placeFields = new ArrayList<>(fields);
        return this;
    }

    public void setOnPlaceSelectedListener(@Nullable PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void select(String text) {
        if (listener == null) {
            return;
        }
        if (!Places.isInitialized()) {
            listener.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first."));
            return;
        }
        // A name-based UUID, so equal text gives an equal id; the real widget gives the id the
        // server assigned.
        String id = "typed-" + UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8));
        listener.onPlaceSelected(new Place(
                placeFields.contains(Place.Field.ID) ? id : null,
                placeFields.contains(Place.Field.NAME) ? text : null,
                placeFields.contains(Place.Field.ADDRESS) ? text : null,
                placeFields.contains(Place.Field.LAT_LNG) ? new LatLng(0, 0) : null));
    }
}
