package net.valmerix.rb.support;

import android.content.Intent;

/**
 * The member list of SelectGroupMember; returns the picked member's key as "selectedMember".
 */
public class GenericSelectGroupMember extends SelectGroupMember {

    /**
     * Returns the key under "selectedMember" instead of the parent's "responsibilityKey".
     */
    @Override
    protected void memberPicked(String memberKey) {
        Intent intent = new Intent();
        intent.putExtra("selectedMember", memberKey);
        setResult(RESULT_OK, intent);
        finish();
    }
}
