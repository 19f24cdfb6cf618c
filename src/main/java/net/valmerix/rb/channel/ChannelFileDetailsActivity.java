/*
 * Shows and edits one Firestore document describing a channel file, whose path comes in the
 * "fileDocRef" extra. onCreate wires the views and the public switch, then reads the current user
 * from the Realtime Database. Only once that record exists do translateView and attachFileListener
 * run, since both need user.locale. The snapshot listener fills the views and keeps the latest
 * DocumentSnapshot, which the switch, the delete dialog and both edit handlers use to reach the
 * document. The screen closes when the document is missing, including after it is deleted here,
 * and the listener is removed in onDestroy.
 */
package net.valmerix.rb.channel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChannelFile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditFirestoreTextActivity;

public class ChannelFileDetailsActivity extends BaseActivity {

    /**
     * Firestore document path from the "fileDocRef" extra, passed to FirebaseFirestore.document in
     * attachFileListener.
     */
    private String fileDocRef;
    /**
     * Latest snapshot delivered by the listener. It is null until the first snapshot arrives,
     * which is why every handler that writes or opens an editor checks it first.
     */
    private DocumentSnapshot channelFileDataSnapshot;

    private DatabaseReference mDatabase;
    /**
     * Set only when attachFileListener runs, so it stays null if the user record never loads.
     */
    private ListenerRegistration channelFileListenerRegistration;

    private ChannelFile channelFile;
    private TextView titleValueTextView;
    private TextView titleTitleTextView;
    private TextView descriptionValueTextView;
    private TextView descriptionTitleTextView;
    private TextView uploadedAtValueTextView;
    private TextView uploadedAtTitleTextView;
    private Button deletePermanentlyButton;
    private SwitchMaterial isPublicSwitch;

    // translations
    private String translation_deleteQuestion = "Delete?";
    /**
     * Strings for the delete dialog. The English defaults stay in use until translateView's reads
     * complete, and each dialog takes the values current when it is built.
     */
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    /**
     * Current user's record, needed for its locale in translateView and in the uploaded-at date
     * format.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_file_details);

        // Initialize Database
        mDatabase = getDatabase().getReference();

        titleValueTextView = findViewById(R.id.titleValueTextView);
        titleTitleTextView = findViewById(R.id.titleTitleTextView);
        descriptionValueTextView = findViewById(R.id.descriptionValueTextView);
        descriptionTitleTextView = findViewById(R.id.descriptionTitleTextView);
        uploadedAtValueTextView = findViewById(R.id.uploadedAtValueTextView);
        uploadedAtTitleTextView = findViewById(R.id.uploadedAtTitleTextView);
        deletePermanentlyButton = findViewById(R.id.deletePermanentlyButton);
        isPublicSwitch = findViewById(R.id.isPublicSwitch);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fileDocRef = extras.getString("fileDocRef");
        }

        // Each change of the switch writes isPublic to the document. setChecked in
        // attachFileListener also fires this listener, writing back the value the document already
        // holds. Before the first snapshot arrives, nothing is written.
        isPublicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    if (channelFileDataSnapshot != null && channelFileDataSnapshot.exists()) {
                        channelFileDataSnapshot.getReference().update("isPublic", true);
                    }
                }else{
                    if (channelFileDataSnapshot != null && channelFileDataSnapshot.exists()) {
                        channelFileDataSnapshot.getReference().update("isPublic", false);
                    }
                }
            }
        });

        // One-time read of the current user's record, keyed by getUid from BaseActivity.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                // Without a user record there is no locale for translateView and the date
                // formatting, so the screen closes.
                user = dataSnapshot.getValue(User.class);
                if (user == null) {
                    finish();
                    return;
                }
                translateView();
                attachFileListener();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Listens to the document at fileDocRef and redraws on every update, so edits saved in
     * GenericEditFirestoreTextActivity show up when the user comes back. On an error the handler
     * returns early and leaves the views as they were.
     */
    public void attachFileListener() {
        channelFileListenerRegistration = FirebaseFirestore.getInstance().document(fileDocRef).addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot,
                                @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    return;
                }

                // A document that no longer exists closes the screen; this is how a confirmed
                // delete ends the activity.
                if (snapshot != null && snapshot.exists()) {
                    channelFile = snapshot.toObject(ChannelFile.class);
                    channelFileDataSnapshot = snapshot;
                    // A missing title or description shows "-" instead of an empty field.
                    if (channelFile.getTitle() != null) {
                        titleValueTextView.setText(channelFile.getTitle());
                    } else {
                        titleValueTextView.setText("-");
                    }
                    if (channelFile.getDescription() != null) {
                        descriptionValueTextView.setText(channelFile.getDescription());
                    } else {
                        descriptionValueTextView.setText("-");
                    }
                    // A zero or missing upload time shows "-". Otherwise getLocalizedDate formats
                    // it in the user's locale with DateFormat.MEDIUM.
                    if (channelFile.getUploadedAt() != null && channelFile.getUploadedAt() > 0) {
                        uploadedAtValueTextView.setText(getLocalizedDate(user.locale, DateFormat.MEDIUM, channelFile.getUploadedAt()));
                    } else {
                        uploadedAtValueTextView.setText("-");
                    }
                    if (channelFile.getIsPublic()) {
                        isPublicSwitch.setChecked(true);
                    } else {
                        isPublicSwitch.setChecked(false);
                    }
                    // Only files with content type "video/mp4" may have their public flag changed.
                    // For any other type the switch still shows the stored value but cannot be
                    // toggled.
                    if (channelFile.getContentType().equals("video/mp4")) {
                        isPublicSwitch.setEnabled(true);
                    } else {
                        isPublicSwitch.setEnabled(false);
                    }

                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Removes the snapshot listener so it stops updating the views of a destroyed activity. The
     * null check covers the case where the user record never loaded and no listener was added.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (channelFileListenerRegistration != null) {
            channelFileListenerRegistration.remove();
        }
    }

    /**
     * Asks for confirmation before deleting the document. Cancel has no listener, so it only
     * dismisses the dialog. Nothing is deleted if no snapshot has arrived yet. Once the delete
     * reaches the listener, the missing document makes the screen finish.
     */
    public void deleteFilePermanently(View view) {
        new MaterialAlertDialogBuilder(ChannelFileDetailsActivity.this)
                .setTitle(translation_deleteQuestion)
                .setCancelable(true)
                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (channelFileDataSnapshot != null) {
                            channelFileDataSnapshot.getReference().delete();
                        }
                    }
                })
                .setNeutralButton(translation_cancel, null)
                .show();
    }

    /**
     * Passes the document path and field name so the generic editor can update a single text
     * field; nothing happens until channelFileDataSnapshot has loaded.
     */
    public void editTitle(View view) {
        if (channelFileDataSnapshot == null) {
            return;
        }
        Intent intent = new Intent(ChannelFileDetailsActivity.this, GenericEditFirestoreTextActivity.class);
        intent.putExtra("fileDocRef", channelFileDataSnapshot.getReference().getPath());
        intent.putExtra("field", "title");
        startActivity(intent);
    }

    /**
     * Mirrors editTitle but names the description field, so the generic editor changes only that
     * field.
     */
    public void editDescription(View view) {
        if (channelFileDataSnapshot == null) {
            return;
        }
        Intent intent = new Intent(ChannelFileDetailsActivity.this, GenericEditFirestoreTextActivity.class);
        intent.putExtra("fileDocRef", channelFileDataSnapshot.getReference().getPath());
        intent.putExtra("field", "description");
        startActivity(intent);
    }

    // translation functions
    private void translateView() {
        // Eight one-time reads under localization/<key>/<user.locale>. Five set view labels
        // directly: the three field titles, the delete button and the switch text. Three replace
        // the strings deleteFilePermanently reads when it next builds its dialog. Each read
        // completes on its own, so the labels may change in any order.
        mDatabase.child("localization").child("title").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                titleTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("description").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                descriptionTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("added").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                uploadedAtTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("deleteFilePermanently").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                deletePermanentlyButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("isPublicQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The localized question becomes the switch's own label.
                isPublicSwitch.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
