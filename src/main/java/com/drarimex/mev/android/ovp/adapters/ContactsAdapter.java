/*
 * Feeds a RecyclerView with contacts sorted by organization and position, grouped under an
 * organization header on the first row of each group. Two lists are kept: contacts is the full
 * sorted set and displayedContacts holds the rows actually shown. filterContacts either restores
 * the full list or hands queries of three or more characters to a SearchItemFilter built over
 * contacts, and updateDisplayed swaps in a given result. The filtering flag records whether a
 * subset is shown, and each bind reads it to decide whether venue and organization text are
 * visible.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.drarimex.mev.android.ovp.R.layout;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    
	/**
	 * True while displayedContacts holds a subset; bindContact shows venue and organization only
	 * in that state.
	 */
	private boolean filtering = false;
	Context context;
	private List<ProgramInfo> contacts;
	protected List<ProgramInfo> displayedContacts;
	
	public ContactsAdapter(final Context context, final List<ProgramInfo> contactList) {
		this.context = context;
		filtering = false;
		// Copies the caller's list, so sorting and later clearing never touch it.
		contacts = new ArrayList<ProgramInfo>(contactList);
        Collections.sort(contacts, new ContactComparator(this));
        displayedContacts = new ArrayList<ProgramInfo>(contacts);
        // Has to run after sorting, because header flags depend on list order.
        markSectionHeaders();
	}
	
	// Marks the first contact of each organization so that it shows the section header
	private void markSectionHeaders() {
		// Flags are set on the shared ProgramInfo objects, so a filtered subset keeps the flags
		// computed over the full list. For organizations A, A, B the flags are true, false, true.
		// A null organization gets false and does not reset the section, so A, null, A gives true,
		// false, false.
		if (contacts != null) {
			String section = "";
			for (ProgramInfo c : contacts) {
				if (c.getOrganization() != null && !section.equals(c.getOrganization())) {
					section = c.getOrganization();
					c.setFirstOfOrganization(true);
				} else {
					c.setFirstOfOrganization(false);
				}
			}
		}
	}
	
	@Override
	public int getItemCount() {
		return displayedContacts.size();
	}
	
	public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout.contacts_oma_contact_item, parent, false);
        return new ContactViewHolder(itemView);
    }
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		bindContact((ContactViewHolder) holder, position);
    }
	
	public void bindContact(ContactViewHolder viewHolder, int position) {
		ProgramInfo contact = displayedContacts.get(position);
		String name = displayedContacts.get(position).getName();
		// Only the first contact of an organization shows the organization header
		if (displayedContacts.get(position).isFirstOfOrganization()) {
			viewHolder.initialView.setText(contact.getOrganization());
			viewHolder.initialView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.initialView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(name);
        viewHolder.orgView.setText(contact.getOrganization());
        viewHolder.positionView.setText(contact.getPosition());

        // Looks up the venue on every bind. No match shows an empty string, and a match with a
        // null name falls back to the raw venue code.
        VenuesDao venuesDao = new VenuesDao();
        final ParentOrderItem tempVenue = (ParentOrderItem) venuesDao.findByCode(contact.getVenueCode());
        String venuePlace = tempVenue != null
        		? tempVenue.getName()
        		: "";
        venuePlace = venuePlace == null ? contact.getVenueCode() : venuePlace;
        viewHolder.venueView.setText(venuePlace);
        // A fresh listener on every bind keeps a recycled row from opening the contact it showed
        // before.
        viewHolder.rowLayout.setOnClickListener(new ContactClickListener(this, contact));
        
        if (filtering) {
        	viewHolder.venueView.setVisibility(View.VISIBLE);
            viewHolder.orgView.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE rather than GONE keeps the space these views take, so row layout stays the
        	// same in both modes.
        	viewHolder.venueView.setVisibility(View.INVISIBLE);
            viewHolder.orgView.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * Under three characters the full list comes back, and only if a filter was active, so an idle
	 * list is not refreshed. displayedContacts gets a copy, so a later filter result, which refills
	 * it, leaves the full list alone.
	 */
	public void filterContacts(final String filter) {
		// A null filter throws here.
		if (filter.length() < 3) {
			if (filtering) {
				displayedContacts = new ArrayList<ProgramInfo>(contacts);
				filtering = false;
                notifyDataSetChanged();
            }
		} else {
			getFilter().filter(filter);	
		}
	}
	
	public void updateDisplayed(final List<ProgramInfo> newFiltered) {
        // Refills the existing list in place rather than replacing it.
        displayedContacts.clear();
        displayedContacts.addAll(newFiltered);
        // Compares sizes only, so a result that matches every contact counts as unfiltered and
        // hides venue and organization.
        filtering = displayedContacts.size() != contacts.size();
        notifyDataSetChanged();
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createContactViewHolder(parent, viewType);
	}
	
	/**
	 * Replaces the full list, re-sorts it, resets to the unfiltered view and re-marks headers, in
	 * that order.
	 */
	public void setContacts(final List<ProgramInfo> filtered) {
		contacts.clear();
		contacts.addAll(filtered);
        Collections.sort(contacts, new ContactResortComparator(this));
        displayedContacts = new ArrayList<ProgramInfo>(contacts);
		filtering = false;
		markSectionHeaders();
		// An empty query goes straight to the filter, bypassing the three-character check in
		// filterContacts.
		this.getFilter().filter("");
	}
	
	@Override
	public Filter getFilter() {
		// A new filter is built on every call, always over the full list rather than the shown
		// subset.
		return new SearchItemFilter(this, contacts);
	}
}
