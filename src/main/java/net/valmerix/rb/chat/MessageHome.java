package net.valmerix.rb.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupMessage;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class MessageHome extends BaseActivity {

    private User user;

    // Firebase
    private DatabaseReference mDatabase;
    // listener for new group messages
    private DatabaseReference mPrimaryGroupMessageReference;
    private ValueEventListener mPrimaryGroupMessageListener;
    private DatabaseReference mPrimaryGroupRoleMessageReference;
    private ValueEventListener mPrimaryGroupRoleMessageListener;

    // language
    private String translation_primaryGroupMessages = "Primary group messages";
    private String translation_roleMessages = "Role messages";

    // find views
    private Button primaryGroupMessagesButton;
    private Button roleMessagesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_home);

        // find views
        primaryGroupMessagesButton = (Button) findViewById(R.id.primaryGroupMessagesButton);
        roleMessagesButton = (Button) findViewById(R.id.roleMessagesButton);


        // Database
        mDatabase = getDatabase().getReference();

        // load user
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // get user object
                user = dataSnapshot.getValue(User.class);

                // translate view
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();



        // load user to add the listeners below
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {

                    // get user object
                    user = dataSnapshot.getValue(User.class);


                    if (user.primaryGroup != null) {
                        // add listener for new group messages
                        setPrimaryGroupMessageListener();
                        // add listener for new group role messages
                        setPrimaryGroupRoleMessageListener();
                    }


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();

        // remove listener
        if(mPrimaryGroupMessageListener  != null) {
            // Remove primary group message listener
            mPrimaryGroupMessageReference.removeEventListener(mPrimaryGroupMessageListener);
        }

        if(mPrimaryGroupRoleMessageListener  != null) {
            // Remove primary group role message listener
            mPrimaryGroupRoleMessageReference.removeEventListener(mPrimaryGroupRoleMessageListener);
        }

    }

    public void setPrimaryGroupMessageListener() {
        // Listen for changes
        // In this case we check for new messages
        mPrimaryGroupMessageReference = mDatabase.child("groupChat").child(user.primaryGroup);

        // get at first the time when the user has been on that page, then show "!!!" if a new
        // message is existing
        mPrimaryGroupMessageListener = mPrimaryGroupMessageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // get the time the user last saw the group messages
                mDatabase.child("groupChatMemberLastSeen").child(getUid()).child(user.primaryGroup).addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // get last ping
                        double lastPing = 0;
                        if(dataSnapshot.exists()) {
                            String lastPingString = String.valueOf(dataSnapshot.getValue());
                            lastPing = Double.parseDouble(lastPingString);
                        }


                        mDatabase.child("groupChat").child(user.primaryGroup).orderByChild("time").startAt(lastPing, "time").addListenerForSingleValueEvent(new ValueEventListener() {

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot2) {

                                if (dataSnapshot2.getChildrenCount() > 0 ) {
                                    primaryGroupMessagesButton.setText(translation_primaryGroupMessages + " !!!");
                                } else {
                                    primaryGroupMessagesButton.setText(translation_primaryGroupMessages);
                                }




                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void groupMessagesClick(View v) {
        Intent intent = new Intent(this, GroupMessagesActivity.class);
        intent.putExtra("groupKey", user.primaryGroup);
        startActivity(intent);
    }

    public void groupRoleMessagesClick(View v) {
        Intent intent = new Intent(this, GroupMessageMyRoles.class);
        startActivity(intent);
    }


    public void setPrimaryGroupRoleMessageListener() {
        // Listen for changes
        // In this case we check for new messages
        mPrimaryGroupRoleMessageReference = mDatabase.child("groupRoleChat").child(user.primaryGroup);

        // We only need to check for the last one
        // get at first the time when the user has been on that page, then show "!!!" if a new
        // message is existing
        mPrimaryGroupRoleMessageListener = mPrimaryGroupRoleMessageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // remove "!!!"
                roleMessagesButton.setText(translation_roleMessages);

                // check if there are new message in this group + role
                mDatabase.child("usersRoles").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // for each role
                        for(final DataSnapshot snapChild : dataSnapshot.getChildren()) {

                            // get the last message of the group role
                            mDatabase.child("groupRoleChat").child(user.primaryGroup).child(snapChild.getKey()).orderByChild("time").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    if(dataSnapshot.exists()) {
                                        GroupMessage message = dataSnapshot.getChildren().iterator().next().getValue(GroupMessage.class);

                                        // check if the message has been seen
                                        mDatabase.child("groupRoleChatMemberLastSeen").child(getUid()).child(user.primaryGroup).child(snapChild.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot2) {

                                                double lastSeen = 0;
                                                if(dataSnapshot2.exists()) {
                                                    lastSeen = Double.parseDouble(String.valueOf(dataSnapshot2.getValue()));
                                                }

                                                // check if new message available
                                                if(lastSeen < message.getTime()) {
                                                    roleMessagesButton.setText(translation_roleMessages + " !!!");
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

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private void translateView() {

        // primary group messages button
        mDatabase.child("localization").child("primaryGroupMessages").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_primaryGroupMessages = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // role messages button
        mDatabase.child("localization").child("roleMessages").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                roleMessagesButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_roleMessages = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }


}
