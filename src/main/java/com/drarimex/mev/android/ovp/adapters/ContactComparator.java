/*
 * Orders contacts case-insensitively by organization followed by position, joined into one string
 * before the comparison.
 */
package com.drarimex.mev.android.ovp.adapters;

import com.drarimex.mev.android.ovp.database.data.ProgramInfo;

import java.util.Comparator;

class ContactComparator implements Comparator {
    final ContactsAdapter adapter;

    ContactComparator(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareByName(ProgramInfo a, ProgramInfo b) {
        // No separator is added, so organization "AB" with position "C" compares equal to "A" with
        // "BC". A null part becomes the text "null".
        final String aname = a.getOrganization() + a.getPosition();
        final String bname = b.getOrganization() + b.getPosition();
        return aname.compareToIgnoreCase(bname);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByName((ProgramInfo) a, (ProgramInfo) b);
    }
}
