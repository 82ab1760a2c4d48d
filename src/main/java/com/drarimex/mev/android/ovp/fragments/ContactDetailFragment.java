/*
 * Shows one contact's card. onCreateView inflates the card layout, and onViewCreated then reads
 * the contact from the arguments and fills each row through the ProgramInfo accessors that hold
 * the values. The venue row turns a code into its description through VenuesDao. The picture is
 * fetched from the images url. Phone and e-mail rows get listeners that start dial, SMS, WhatsApp
 * or mail intents through startIntent.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

/**
 * Card of one contact (a ProgramInfo under "person" in the arguments): picture, name, role,
 * organisation and venue, and for each of the two phones a call, SMS and WhatsApp button, and the
 * e-mail address. Rows whose value is blank are hidden.
 */
public class ContactDetailFragment extends BackableFragment {

    private static final String TAG = ContactDetailFragment.class.getSimpleName();

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_contacts;
    }

    @Override
    public String getFallbackKey() {
        return "CONTACTS";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment's container adds the view itself.
        return inflater.inflate(LayoutIds.layout_oma_contact_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgramInfo person = (ProgramInfo) getArguments().getSerializable("person");
        // Without a contact the inflated layout is left as it is, with no text filled in and no
        // listeners set.
        if (person == null) {
            return;
        }
        setText(view, OvpViewIds.contact_card_name, person.getName());
        // The POSITION is kept as nationality
        setText(view, OvpViewIds.contact_card_role, person.getNationality());
        setText(view, OvpViewIds.contact_card_organisation, person.getOrganization());
        setText(view, OvpViewIds.contact_card_venue, getVenueName(person.getVenueCode()));

        // The IMAGE is kept as height
        if (!AppUtils.isBlank(person.getHeight())) {
            // Only a non-blank image name is turned into a url; otherwise the picture view keeps
            // what the layout gives it.
            ImageLoader.loadImageWithPlaceholder(getContext(), AppConfig.getImagesUrl(person.getHeight()),
                    (ImageView) view.findViewById(OvpViewIds.contact_card_picture));
        }

        // PHONE1 is kept as position and PHONE2 as team
        bindPhone(view, person.getPosition(), OvpViewIds.contact_card_tel1_line, OvpViewIds.contact_card_tel_1,
                OvpViewIds.contact_card_call_1, OvpViewIds.contact_card_sms_1, OvpViewIds.contact_card_wassap_1);
        bindPhone(view, person.getTeam(), OvpViewIds.contact_card_tel2_line, OvpViewIds.contact_card_tel_2,
                OvpViewIds.contact_card_call_2, OvpViewIds.contact_card_sms_2, OvpViewIds.contact_card_wassap_2);

        // The EMAIL is kept as sex
        final String email = person.getSex();
        // A blank e-mail hides the whole line, so no mailto listener is set.
        if (AppUtils.isBlank(email)) {
            view.findViewById(OvpViewIds.contact_card_email_line).setVisibility(View.GONE);
        } else {
            setText(view, OvpViewIds.contact_card_email, email);
            view.findViewById(OvpViewIds.contact_card_mailto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SENDTO with a mailto uri targets mail apps; the address is used as
                    // stored, without encoding.
                    startIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                }
            });
        }
    }

    /**
     * The venue's description, or the code when the venue is not known.
     */
    private String getVenueName(String venueCode) {
        // A blank or null code gives an empty string without a database lookup.
        if (AppUtils.isBlank(venueCode)) {
            return "";
        }
        SubscribableItem venue = new VenuesDao().findByCode(venueCode);
        // Falls back to the code itself when the venue is missing or has a blank description; for
        // example, an unknown code "XYZ" is shown as "XYZ".
        return venue != null && !AppUtils.isBlank(venue.getDesc()) ? venue.getDesc() : venueCode;
    }

    /**
     * Fills one phone row. A blank number hides the row and sets no listeners; otherwise the
     * number is shown and three listeners capture it, which is why the parameter is final.
     */
    private void bindPhone(View view, final String phone, int lineId, int textId, int callId, int smsId, int whatsAppId) {
        if (AppUtils.isBlank(phone)) {
            view.findViewById(lineId).setVisibility(View.GONE);
            return;
        }
        setText(view, textId, phone);
        view.findViewById(callId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                startIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        view.findViewById(smsId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
            }
        });
        // Example: "+34 600-12-34" becomes the link path "346001234", and a number with no digits
        // gives an empty path.
        view.findViewById(whatsAppId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WhatsApp takes the number without "+", spaces or dashes
                startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phone.replaceAll("[^0-9]", ""))));
            }
        });
    }

    /**
     * A null value is shown as an empty string.
     */
    private void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text != null ? text : "");
    }

    /**
     * A device without an app for the intent only logs it.
     */
    private void startIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            // The intent goes into the log message, so the action and uri that found no handler
            // can be seen.
            Log.w(TAG, "no application for " + intent, e);
        }
    }
}
