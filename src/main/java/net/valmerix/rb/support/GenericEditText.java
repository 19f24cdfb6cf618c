/*
 * Reads the value once into a text box, sets the keyboard from inputType, and on save turns the
 * text into the requested kind before writing it back to the same reference. The screen closes
 * only when a write was started; text that isn't a number keeps it open.
 */
package net.valmerix.rb.support;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;

/**
 * Edits the single value at the "targetRef" extra (a database URL). The optional "inputType" extra
 * ("phoneNumber", "decimal" or "number") picks the keyboard and the type stored: a Double for
 * decimal, a whole number for number, a String otherwise.
 */
public class GenericEditText extends BaseActivity {

    private EditText editTextValue;
    private DatabaseReference targetRef;
    private String inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_edit_text);

        editTextValue = findViewById(R.id.editTextValue);
        FloatingActionButton saveFAB = findViewById(R.id.saveFAB);

        targetRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("targetRef"));
        inputType = getIntent().getStringExtra("inputType");

        // Any other or missing inputType keeps the layout's keyboard and, in save, stores plain
        // text.
        if ("phoneNumber".equals(inputType)) {
            editTextValue.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("decimal".equals(inputType)) {
            editTextValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if ("number".equals(inputType)) {
            editTextValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        targetRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node that doesn't exist leaves the box empty instead of showing the text of a
                // null value.
                if (dataSnapshot.exists()) {
                    editTextValue.setText(String.valueOf(dataSnapshot.getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The click goes through save(), which decides whether the screen may close.
        saveFAB.setOnClickListener(view -> save());
    }

    private void save() {
        String text = editTextValue.getText().toString();
        try {
            if ("decimal".equals(inputType)) {
                // Spaces are trimmed and a comma is taken as the decimal mark: " 3,75" becomes
                // "3.75" and is stored as the Double 3.75.
                targetRef.setValue(Double.parseDouble(text.trim().replace(',', '.')));
            } else if ("number".equals(inputType)) {
                // Stored as a Long; "4.5" or an empty box throws and is handled below.
                targetRef.setValue(Long.parseLong(text.trim()));
            } else {
                targetRef.setValue(text);
            }
        } catch (NumberFormatException e) {
            // An empty or unreadable number is not saved; the screen stays open.
            editTextValue.requestFocus();
            return;
        }
        finish();
    }
}
