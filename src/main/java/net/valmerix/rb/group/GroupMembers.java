/*
 * Lists the members of one group, read from members/<groupKey>, and lets a group leader or
 * co-leader promote other members to co-leader or remove them through a dialog. onCreate takes the
 * group key from the intent, loads the current user so that localized strings can be fetched, and
 * checks leaders and then coleaders to set memberDecisionPermission. onStart builds a fresh
 * adapter, and each row looks up its name in publicUserProfileContent and marks accounts found in
 * deletedUserAccounts. A tap runs a chain of single-value reads (own account, leader, co-leader,
 * permission, deleted) before the dialog appears. The dialog's actions write to coleaders, members
 * and trainingleaders and then close the activity.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Every database read in this class runs through a listener that fires after the calling method
 * has returned. The permission flag and the translation strings therefore start from their
 * defaults and can change while the list is already on screen.
 */
public class GroupMembers extends BaseActivity {
    /**
     * Root reference. Every path below is built from it with child() or as a slash-separated key
     * for updateChildren.
     */
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * Replaced with a new adapter on each onStart. Click handlers read member keys through this
     * field, so they always use the adapter that is currently attached.
     */
    private FirebaseRecyclerAdapter mAdapter;
    /**
     * Starts false and becomes true only when the leaders or coleaders read finds the current
     * user; nothing shown here sets it back. A tap handled before those reads return is treated as
     * having no permission.
     */
    private Boolean memberDecisionPermission = false;
    /**
     * Key of the group whose members are listed, taken from the "groupKey" intent extra. It stays
     * null when the intent carries no extras.
     */
    private String groupKey;
    /**
     * Profile of the signed-in user, loaded from users/<uid>. translateView reads its locale.
     */
    private User user;
    /**
     * English defaults shown until translateView replaces them. Each one is read when a toast or
     * dialog is built, so a translation that arrives later applies to later taps.
     */
    private String translation_permissionDeniedSelectedLeader = "Permission denied. You selected a group leader";
    private String translation_permissionDeniedSelectedCoLeader = "Permission denied. You selected a co-leader";
    private String translation_promoteToCoLeader = "Promote to co-leader";
    private String translation_kickOut = "Kick out";
    private String translation_cancel = "Cancel";
    private String translation_manageUser = "Manage user";
    private String translation_permissionDeniedOwnAccount = "You can't select your own account";
    private String translation_permissionDeniedLeaderOrColeaderRequired = "Leader or co-leader permission required";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);

        // Initialize recycler view
        mRecycler = findViewById(R.id.listView);
        // Fixed size tells RecyclerView that item changes do not resize the list itself. With no
        // item animator, inserted, removed or changed rows show up without animation.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // [START create_database_reference]
        mDatabase = getDatabase().getReference();
        // [END create_database_reference]

        Bundle extras = getIntent().getExtras();
        // Without extras, groupKey keeps its null initial value.
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }

            // Get current user
            mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // translateView is started only from here because it needs
                            // user.locale, which is known only once this read has returned.
                            user = dataSnapshot.getValue(User.class);
                            translateView();
                        }

                        // A cancelled read leaves user null and translateView is never called, so
                        // the English defaults stay in place.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });



        // check for permission
        mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The leaders read comes first, and the coleaders read is issued only when
                        // the user is not a leader. Either path sets the same flag, so a user
                        // listed in both places is granted permission by the first read.
                        if (dataSnapshot.exists()) {
                            // The group leader has permission to make decisions
                            memberDecisionPermission = true;
                        } else {
                            // Check if the current user is a co-leader
                            mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // A missing coleaders entry leaves the flag false, and
                                            // every later manage attempt then shows the
                                            // leader-or-co-leader toast.
                                            if (dataSnapshot.exists()) {
                                                // The co-leader has permission to make decisions
                                                memberDecisionPermission = true;
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });
                        }
                    }

                    // On cancellation the flag stays false.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Builds an adapter over members/<groupKey>, whose child keys are user ids with Boolean
     * values. Only the key of each child is used; the Boolean model is ignored when binding. With
     * the activity as lifecycle owner, the adapter starts and stops listening with the activity,
     * so no explicit start or stop calls are made here.
     */
    protected FirebaseRecyclerAdapter<Boolean, MembersViewHolder> newAdapter() {
        DatabaseReference groupMembersRef = mDatabase.child("members").child(groupKey);
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(groupMembersRef, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, MembersViewHolder>(options) {

            @Override
            public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                return new MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(MembersViewHolder holder, int position, Boolean model) {
                // The member's user id. It is stored as the view tag so that asynchronous
                // callbacks can check whether this holder still shows the same member.
                final String memberKey = getRef(position).getKey();
                holder.itemView.setTag(memberKey);

                // Set name
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Holders are recycled. If the holder was rebound to another
                                // member while this read was pending, the tag no longer matches
                                // and the result is dropped, so the name does not land on the
                                // wrong row.
                                if (!memberKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if (dataSnapshot.exists()) {
                                    PublicUserProfile userProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                    // Name rule, for example: firstName "Ana", lastName "Ruiz",
                                    // vacancyID "12" gives "Ana Ruiz (12)"; without a vacancyID it
                                    // gives "Ana Ruiz". If either name part is null, the profile's
                                    // name field is used instead.
                                    String memberDisplayName = null;
                                    if (userProfile.firstName != null && userProfile.lastName != null) {
                                        // Get first name + last name + (VacancyID) as your name.
                                        if (userProfile.vacancyID != null) {
                                            memberDisplayName = userProfile.firstName + " " + userProfile.lastName + " (" + userProfile.vacancyID + ")";
                                        } else {
                                            memberDisplayName = userProfile.firstName + " " + userProfile.lastName;
                                        }
                                    } else {
                                        // Keep legacy member name on your screen when required
                                        memberDisplayName = userProfile.name;
                                    }
                                    // A final copy is needed because memberDisplayName is
                                    // reassigned above and the anonymous listener can only capture
                                    // a final or effectively final local.
                                    final String memberDisplayNameWithKickShape = memberDisplayName;

                                    // Check if the member account has status deleted
                                    mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(
                                            new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    // The tag is checked again here, since this second
                                                    // read can also finish after the holder has been
                                                    // rebound.
                                                    if (dataSnapshot.exists() && memberKey.equals(holder.itemView.getTag())) {
                                                        // Mark deleted accounts with a warning sign
                                                        String deletedDisplayName = "\u26A0\ufe0F " + memberDisplayNameWithKickShape;
                                                        holder.memberItemTextView.setText(deletedDisplayName);
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            });

                                    // The plain name is set at once. If the deleted-account read
                                    // finds an entry, its callback replaces this text with the
                                    // marked version.
                                    holder.memberItemTextView.setText(memberDisplayName);
                                } else {
                                    // Members without a public profile show a single dash.
                                    holder.memberItemTextView.setText("-");
                                }
                            }

                            // A cancelled profile read leaves the row text unchanged.
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });



                // Button to select member
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because rows can move or be removed between binding and the tap.
                        // NO_POSITION means the holder is no longer tied to an item.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The member key is compared with the signed-in user's id, and tapping
                        // one's own row only shows a toast.
                        if (!mAdapter.getRef(adapterPosition).getKey().equals(getUid())) {
                            // Check if selected account is leader
                            mDatabase.child("leaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(
                                    new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // A leader entry under this group blocks any
                                            // management of that member.
                                            if (dataSnapshot.exists()) {
                                                // The group leader can't be selected
                                                Toast.makeText(GroupMembers.this, translation_permissionDeniedSelectedLeader, Toast.LENGTH_LONG).show();
                                            } else {
                                                // Each nested callback looks up the position and key
                                                // again, because the list can change while a read is
                                                // pending. A holder that has left the list ends the
                                                // chain silently.
                                                final int adapterPosition = holder.getAdapterPosition();
                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                    return;
                                                }
                                                // Check if selected account is coleader
                                                mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(
                                                        new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                // The co-leader refusal is checked before
                                                                // permission. A user without permission who taps a
                                                                // co-leader therefore sees the co-leader message,
                                                                // not the permission message.
                                                                if (dataSnapshot.exists()) {
                                                                    // A co-leader can't be selected
                                                                    Toast.makeText(GroupMembers.this, translation_permissionDeniedSelectedCoLeader, Toast.LENGTH_LONG).show();
                                                                } else if (memberDecisionPermission) {

                                                                    // Reached only when the target is neither leader nor
                                                                    // co-leader and the current user holds decision
                                                                    // permission.
                                                                    final int adapterPosition = holder.getAdapterPosition();
                                                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                                                        return;
                                                                    }
                                                                    // Check if the member account has status deleted
                                                                    mDatabase.child("deletedUserAccounts").child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(
                                                                            new ValueEventListener() {
                                                                                @Override
                                                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                    // A deleted account is offered only removal or
                                                                                    // cancel, never promotion.
                                                                                    if (dataSnapshot.exists()) {
                                                                                        // The user account has been deleted and can only be kicked out
                                                                                        CharSequence colors[] = new CharSequence[]{translation_kickOut, translation_cancel};

                                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(GroupMembers.this);
                                                                                        builder.setTitle(translation_manageUser);
                                                                                        // which is the index into the items array, so 0 is
                                                                                        // kick out and 1 is cancel. Reordering the array
                                                                                        // requires reordering the cases.
                                                                                        builder.setItems(colors, new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                // The position is checked once more, since the
                                                                                                // dialog can stay open while the list changes.
                                                                                                final int adapterPosition = holder.getAdapterPosition();
                                                                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                                                                    return;
                                                                                                }
                                                                                                switch (which) {
                                                                                                    // Removal deletes the member's entries under this
                                                                                                    // group in coleaders, members and trainingleaders as
                                                                                                    // three separate writes. The activity then finishes
                                                                                                    // without waiting for the writes to complete.
                                                                                                    case 0:
                                                                                                        // Kick out member
                                                                                                        // Delete all references
                                                                                                        mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                                                                        mDatabase.child("members").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                                                                        mDatabase.child("trainingleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                                                                        GroupMembers.this.finish();
                                                                                                        break;
                                                                                                    case 1:
                                                                                                        // Cancel
                                                                                                        break;
                                                                                                    // Any index outside the listed items closes the
                                                                                                    // screen.
                                                                                                    default:
                                                                                                        GroupMembers.this.finish();
                                                                                                        break;
                                                                                                }
                                                                                            }
                                                                                        });
                                                                                        builder.show();
                                                                                    } else {
                                                                                        // The account is fine and you can promote or kick out
                                                                                        CharSequence colors[] = new CharSequence[]{translation_promoteToCoLeader, translation_kickOut, translation_cancel};

                                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(GroupMembers.this);
                                                                                        builder.setTitle(translation_manageUser);
                                                                                        // Items map by index: 0 promote, 1 kick out, 2
                                                                                        // cancel. The cases below must follow the array
                                                                                        // order.
                                                                                        builder.setItems(colors, new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                final int adapterPosition = holder.getAdapterPosition();
                                                                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                                                                    return;
                                                                                                }
                                                                                                switch (which) {
                                                                                                    case 0:
                                                                                                        // Promote to co-leader
                                                                                                        Map<String, Object> postValuesChildUpdate = new HashMap<>();
                                                                                                        // The multi-path key is
                                                                                                        // "/coleaders/<groupKey>/<memberKey>". For group
                                                                                                        // "g1" and member "u7" this sets /coleaders/g1/u7 to
                                                                                                        // true, and the member keeps their entry in members.
                                                                                                        postValuesChildUpdate.put("/coleaders/" + groupKey + "/" + mAdapter.getRef(adapterPosition).getKey(), true);
                                                                                                        mDatabase.updateChildren(postValuesChildUpdate);
                                                                                                        // The screen closes right after the write is issued;
                                                                                                        // its result is not observed.
                                                                                                        GroupMembers.this.finish();
                                                                                                        break;
                                                                                                    case 1:
                                                                                                        // Kick out member
                                                                                                        // Delete all references
                                                                                                        mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                                                                        // Same three removals as the deleted-account dialog.
                                                                                                        // The leaders path is not touched, since leaders are
                                                                                                        // refused earlier in the chain.
                                                                                                        mDatabase.child("members").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                                                                        mDatabase.child("trainingleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                                                                        GroupMembers.this.finish();
                                                                                                        break;
                                                                                                    case 2:
                                                                                                        // Cancel
                                                                                                        break;
                                                                                                    // Any index outside the listed items closes the
                                                                                                    // screen.
                                                                                                    default:
                                                                                                        GroupMembers.this.finish();
                                                                                                        break;
                                                                                                }
                                                                                            }
                                                                                        });
                                                                                        builder.show();
                                                                                    }
                                                                                }

                                                                                // A cancelled deleted-account read shows no dialog,
                                                                                // so the tap has no visible effect.
                                                                                @Override
                                                                                public void onCancelled(DatabaseError databaseError) {

                                                                                }
                                                                            });

                                                                } else {
                                                                    // Permission required (check if leader or co-leader)
                                                                    Toast.makeText(GroupMembers.this, translation_permissionDeniedLeaderOrColeaderRequired, Toast.LENGTH_LONG).show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancelled(DatabaseError databaseError) {

                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });
                        } else {
                            // You can't select yourself
                            Toast.makeText(GroupMembers.this, translation_permissionDeniedOwnAccount, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            // Called after each batch of list updates; this screen needs no work at that point.
            @Override
            public void onDataChanged() {

            }
        };
    }

    /**
     * A new adapter is built each time. The previous one, null on the first call, is passed to
     * detachAdapter before the new one is attached.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilding the adapter on every start re-queries the members list, so changes made while
        // the activity was stopped are shown.
        attachRecyclerViewAdapter();
    }

    /**
     * Caches the single text view of a row so that binding does not search the layout again.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);
            // itemText is the view id within item_single_list_text, the layout inflated in
            // onCreateViewHolder.
            memberItemTextView = itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * Issues eight independent reads, each under localization/<key>/<user.locale>. For locale
     * "de", for example, the kick-out label comes from localization/kickOut/de. Each read that
     * finds a value replaces its field. The reads can finish in any order, and a missing entry
     * keeps the English default.
     */
    private void translateView() {
        // Get translations for this view
        mDatabase.child("localization").child("permissionDeniedSelectedLeader").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // String.valueOf accepts any stored value, so a number or boolean
                            // saved at this path becomes its text form.
                            translation_permissionDeniedSelectedLeader = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // The same pattern repeats for each string: only an existing entry overrides the default.
        mDatabase.child("localization").child("permissionDeniedSelectedCoLeader").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            translation_permissionDeniedSelectedCoLeader = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Used as the first item of the promote dialog.
        mDatabase.child("localization").child("promoteToCoLeader").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            translation_promoteToCoLeader = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Shared by both dialogs as the kick-out item label.
        mDatabase.child("localization").child("kickOut").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            translation_kickOut = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Shared by both dialogs as the cancel item label.
        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            translation_cancel = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Title of both manage dialogs.
        mDatabase.child("localization").child("manageUser").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            translation_manageUser = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // This database key and the next one carry the translation_ prefix, so their entries must
        // sit at localization/translation_permissionDeniedOwnAccount/<locale> and
        // localization/translation_permissionDeniedLeaderOrColeaderRequired/<locale>.
        mDatabase.child("localization").child("translation_permissionDeniedOwnAccount").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            translation_permissionDeniedOwnAccount = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Text of the toast shown when a user without leader or co-leader permission taps another
        // member.
        mDatabase.child("localization").child("translation_permissionDeniedLeaderOrColeaderRequired").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A cancelled or empty read keeps the English default for this toast.
                        if (dataSnapshot.exists()) {
                            translation_permissionDeniedLeaderOrColeaderRequired = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }
}
