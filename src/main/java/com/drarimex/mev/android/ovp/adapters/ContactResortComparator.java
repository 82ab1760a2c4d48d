/*
 * Orders contacts case-insensitively by organization followed by position, the same key
 * ContactComparator builds; setContacts uses it for re-sorting.
 */
package com.drarimex.mev.android.ovp.adapters;

import com.drarimex.mev.android.ovp.database.data.ProgramInfo;

import java.util.Comparator;

class ContactResortComparator implements Comparator {
    final ContactsAdapter adapter;

    ContactResortComparator(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareByName(ProgramInfo a, ProgramInfo b) {
        // With no separator, "AB" + "C" and "A" + "BC" compare equal. A null part joins as the
        // text "null".
        final String aname = a.getOrganization() + a.getPosition();
        final String bname = b.getOrganization() + b.getPosition();
        return aname.compareToIgnoreCase(bname);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByName((ProgramInfo) a, (ProgramInfo) b);
    }
}
