package net.valmerix.rb.support;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The screens' base: the database, the signed-in user's uid, and texts and dates in the user's
 * language.
 */
public class BaseActivity extends AppCompatActivity {

    /** The free trial of a basic user, as long as the premium trial: 30 days. */
    private static final long BASIC_USER_TRIAL_PERIOD = 2592000000L;

    public static FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    /** The signed-in user's uid, or null when nobody is signed in. */
    public String getUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // These screens pass the result into database paths, so they expect a signed-in user.
        return user == null ? null : user.getUid();
    }

    /** Hands the text at localization/key/locale, once it is read, to use (a view's setText, a field). */
    public void translate(String key, String locale, Consumer<String> use) {
        // The text is read once, and later changes are not passed on. A missing entry hands over
        // the text "null". On a failed read, use is never called.
        getDatabase().getReference().child("localization").child(key).child(locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                use.accept(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Stops a list adapter that a new one replaces and takes it off this screen's lifecycle, which
     * would otherwise start it listening again on every later start. Does nothing for null.
     */
    public void detachAdapter(RecyclerView.Adapter<?> adapter) {
        // instanceof is false for null, so null passes both branches untouched.
        if (adapter instanceof FirebaseRecyclerAdapter) {
            ((FirebaseRecyclerAdapter<?, ?>) adapter).stopListening();
            // Adapters built with setLifecycleOwner observe this lifecycle. Removing the observer
            // keeps a later start from resuming this adapter next to its replacement.
            getLifecycle().removeObserver((FirebaseRecyclerAdapter<?, ?>) adapter);
        } else if (adapter instanceof FirestoreRecyclerAdapter) {
            ((FirestoreRecyclerAdapter<?, ?>) adapter).stopListening();
            getLifecycle().removeObserver((FirestoreRecyclerAdapter<?, ?>) adapter);
        }
    }

    /** The field's text as an int, or null with the field marked when the text is not one. */
    public static Integer intOrMark(EditText field) {
        try {
            // Empty text, surrounding spaces such as "12 ", and values outside the int range all
            // fail to parse and mark the field.
            return Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            field.setError("!");
            return null;
        }
    }

    /**
     * In milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    public long getBasicUserTrialPeriod() {
        return BASIC_USER_TRIAL_PERIOD;
    }

    public String getLocalizedDate(String locale, int dateStyle, long time) {
        // dateStyle is a DateFormat style such as DateFormat.SHORT.
        return DateFormat.getDateInstance(dateStyle, toLocale(locale)).format(new Date(time));
    }

    public String getLocalizedDateTime(String locale, int dateStyle, int timeStyle, long time) {
        return getLocalizedDateTimeFromDate(locale, dateStyle, timeStyle, new Date(time));
    }

    public String getLocalizedDateTimeFromDate(String locale, int dateStyle, int timeStyle, Date date) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, toLocale(locale)).format(date);
    }

    private static Locale toLocale(String locale) {
        // The text is taken as a language code, such as "de". Null falls back to the device's
        // locale.
        return locale == null ? Locale.getDefault() : new Locale(locale);
    }
}
