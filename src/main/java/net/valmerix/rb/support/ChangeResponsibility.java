package net.valmerix.rb.support;

import net.valmerix.rb.R;

/**
 * The member list of SelectGroupMember for the item at the "editItemRef" extra (a database URL):
 * picking a member writes its key as the item's "responsibility" and closes the screen.
 */
public class ChangeResponsibility extends SelectGroupMember {

    @Override
    protected int layout() {
        return R.layout.activity_change_responsibility;
    }

    @Override
    protected void memberPicked(String memberKey) {
        // The extra is a full database URL. The write replaces any earlier responsibility, and the
        // screen closes without waiting for it.
        getDatabase().getReferenceFromUrl(getIntent().getStringExtra("editItemRef")).child("responsibility").setValue(memberKey);
        finish();
    }
}
