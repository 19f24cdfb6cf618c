/*
 * Adds one exercise item, a theme text, to a chosen exercise type of a season. seasonRef and
 * exerciseTypeKey come from the launching intent. The user record is read so the hint and button
 * label appear in the user's locale. Saving writes the item under a newly generated key and closes
 * the screen.
 */
package net.valmerix.rb.training;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ExerciseItem;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class CreateExerciseItem extends BaseActivity {
    private DatabaseReference mDatabase;
    private EditText exerciseTheme;
    private Button saveButton;
    /**
     * Season node URL from the intent; its parent key and own key form part of the save path.
     */
    private String seasonRef;
    /**
     * Exercise type from the intent; the new item is stored under this key.
     */
    private String exerciseTypeKey;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exercise_item);

        mDatabase = BaseActivity.getDatabase().getReference();

        //UIs
        exerciseTheme= findViewById(R.id.exerciseTheme);
        saveButton= findViewById(R.id.saveButton);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            seasonRef = extras.getString("seasonRef");
            exerciseTypeKey = extras.getString("exerciseTypeKey");
        }

        // Translation waits for this read because it needs user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void saveButtonClick(View v) {
        // A blank theme marks the field with "!" and keeps the screen open; nothing is written.
        if (TextUtils.isEmpty(exerciseTheme.getText().toString())) {
            exerciseTheme.setError("!");
            return;
        } else {
            // The item is created with the entered text and 0 as its second value.
            ExerciseItem exerciseItem = new ExerciseItem(exerciseTheme.getText().toString(), 0);

            // The path is groupTrainingSeasonData, then seasonRef's parent key and own key, then
            // exercises/<type key>; push() adds a child with a unique generated key, so repeated
            // saves never overwrite each other.
            mDatabase.child("groupTrainingSeasonData")
                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                    .child("exercises").child(exerciseTypeKey).push().setValue(exerciseItem);
            // The screen closes right after the write is started, without waiting for it to
            // complete.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads localization/exerciseTheme/<locale> and localization/save/<locale> independently; each
     * sets its text when its own reply arrives.
     */
    private void translateView() {
        mDatabase.child("localization").child("exerciseTheme").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                exerciseTheme.setHint(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("save").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                saveButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
