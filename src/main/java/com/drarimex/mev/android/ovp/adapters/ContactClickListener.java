/*
 * Opens a contact detail screen when a contact row is tapped. It puts the contact in the argument
 * bundle under the key "person", then asks the adapter's context, cast to FragmentHost, to show
 * the fragment under the contacts title.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.R;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.ContactDetailFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;

class ContactClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final ProgramInfo contact;

    ContactClickListener(ContactsAdapter adapter, ProgramInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        final BackableFragment frag = new ContactDetailFragment();

        Bundle args = new Bundle();
        // This call requires ProgramInfo to be Serializable.
        args.putSerializable("person", contact);
        frag.setArguments(args);
        ((FragmentHost) adapter.context).showFragmentAt(frag, R.string.main_contacts);
    }
}
