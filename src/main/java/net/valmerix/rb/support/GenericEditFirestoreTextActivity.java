/*
 * Reads one string field of a Firestore document into a text box and, when the save button is
 * tapped, writes the box's text back to the same field and closes.
 */
package net.valmerix.rb.support;

import android.os.Bundle;
import android.widget.EditText;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import net.valmerix.rb.R;

/**
 * Edits one text field (extra "field") of the Firestore document at the path "fileDocRef".
 */
public class GenericEditFirestoreTextActivity extends BaseActivity {

    private DocumentReference document;
    private String field;
    private EditText editTextValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_edit_firestore_text);

        editTextValue = findViewById(R.id.editTextValue);

        Bundle extras = getIntent().getExtras();
        document = FirebaseFirestore.getInstance().document(extras.getString("fileDocRef"));
        field = extras.getString("field");

        // Bound to this activity, so a read that returns after it stops is dropped; a missing
        // field gives null and leaves the box empty.
        document.get().addOnSuccessListener(this, snapshot -> editTextValue.setText(snapshot.getString(field)));

        findViewById(R.id.saveFAB).setOnClickListener(v -> {
            document.update(field, editTextValue.getText().toString());
            finish();
        });
    }
}
