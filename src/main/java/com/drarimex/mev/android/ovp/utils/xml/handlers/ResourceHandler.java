/*
 * Builds one PageLayout per RSC element of a SAX stream. Timeline children (WHEN_MORE, SHOW_PREF,
 * SHOW_EACH, ALWAYS_SHOW) set the resource's PlayerSettings. Each BUTTON becomes an
 * AccountSettings that is added at its end tag depending on the device and its flags. A MULTIANGLE
 * section builds a ContentCatalog with a COURT root and ANGLE entries. The current* fields hold
 * the object open at each level: start tags fill them, and end tags attach them to their parent
 * and clear them. For this reason, children must appear inside their parent element.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.AccountSettings;
import com.drarimex.mev.android.ovp.model.Angle;
import com.drarimex.mev.android.ovp.model.ContentCatalog;
import com.drarimex.mev.android.ovp.model.PageLayout;
import com.drarimex.mev.android.ovp.model.PlayerSettings;
import com.drarimex.mev.android.ovp.model.Segment;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isAffirmative;
import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;
import static com.drarimex.mev.android.ovp.utils.AppUtils.isTablet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for resource information. Fills {@link #resources} with one layout
 * per RSC element, together with its timeline settings, buttons and multiangle data.
 */
public class ResourceHandler extends BaseXmlHandler {

    public static final String TAG = ResourceHandler.class.getSimpleName();

    /**
     * Created in startDocument; the list of finished resources in document order.
     */
    protected List<PageLayout> resources;
    private PageLayout currentResource;

    /**
     * Replaced at each BUTTON start and not cleared at its end.
     */
    private AccountSettings currentButton;
    /**
     * Created for each RSC and attached at once. The TIMELINE end tag sets it to null, so timeline
     * children later in the same RSC find no settings object.
     */
    private PlayerSettings currentTimeline;
    /**
     * Replaced at each MULTIANGLE start and cleared at its end; COURT and ANGLE write into it.
     */
    private ContentCatalog currentMultiangle;

    // For multiangle
    private Segment currentCourt;
    private Angle currentAngle;


    /**
     * Will parse a button element
     * PRECOND: this is a <BUTTON> element. Does not do check.
     * So be responsible.
     */
    private void readButton(Attributes attributes) {

        currentButton = new AccountSettings();
        String sValue = attributes.getValue("ORD");
        currentButton.setLabel(sValue);
        sValue = attributes.getValue("TITLE");
        currentButton.setEmail(sValue);
        sValue = attributes.getValue("METADATA");
        currentButton.setEnabled(isAffirmative(sValue));
        sValue = attributes.getValue("ONLYVIDEO");
        currentButton.setHidden(isAffirmative(sValue));
        sValue = attributes.getValue("LEVEL");
        currentButton.setLocale(sValue);
        sValue = attributes.getValue("TYPE");
        currentButton.setToken(sValue);
        sValue = attributes.getValue("WIDTH");
        currentButton.setZone(sValue);
        String sValLocked = attributes.getValue("MOBILE");
        String sValDeleted = attributes.getValue("SHOW_MOBILE");
        currentButton.setLocked(isAffirmative(sValLocked));
        // The deleted flag is true when MOBILE or SHOW_MOBILE passes isAffirmative. For example, a
        // non-affirmative MOBILE with an affirmative SHOW_MOBILE gives locked false and deleted
        // true.
        currentButton.setDeleted(currentButton.isLocked() || isAffirmative(sValDeleted));
    }

    /**
     * Read a court (multiangle map)
     */
    private void readCourt(Attributes attributes){
        String imageUrl = attributes.getValue("IMAGE");

        // WIDTH must be an integer or parsing fails with NumberFormatException. A blank or missing
        // HEIGHT becomes 0.
        int width = Integer.parseInt(attributes.getValue("WIDTH"));
        int height =
                isBlank(attributes.getValue("HEIGHT")) ? 0 :
                        Integer.parseInt(attributes.getValue("HEIGHT"));

        // The segment created here becomes the catalog's root only at the COURT end tag.
        currentCourt = currentMultiangle.createRoot(imageUrl, width, height);
    }

    /**
     * Read an angle
     */
    private void readAngle(Attributes attributes){
        // Parse 1 angle
        String sId = attributes.getValue("ID");
        int iX = Integer.parseInt(attributes.getValue("X"));
        int iY = Integer.parseInt(attributes.getValue("Y"));

        // TYPE falls back to -1 when missing or not an integer, with a warning logged. X, Y, WIDTH
        // and HEIGHT have no such fallback.
        int iType = -1;
        String sType = attributes.getValue("TYPE");
        try {
            iType = Integer.parseInt(sType);
        } catch (Exception e) {
            Log.w(TAG, "error on getPRopertiesAngle", e);
        }
        int iWidth = Integer.parseInt(attributes.getValue("WIDTH"));
        int iHeight = Integer.parseInt(attributes.getValue("HEIGHT"));

        // The angle is added to the catalog only at the ANGLE end tag.
        currentAngle = currentMultiangle.createEntry(sId, iX, iY, iType, iWidth, iHeight);
    }

    @Override
    public List<PageLayout> getItems() {
        return resources;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        String sValue;

        switch (localName){
            case "RSC":
                /**
                 * Opening tag of a resource. Creates its layout and timeline settings.
                 */
                String sCode = attributes.getValue("CODE");
                // The settings are attached immediately, so an RSC without a TIMELINE element
                // still carries a settings object.
                currentResource = new PageLayout(sCode);
                currentTimeline = new PlayerSettings(currentResource.getName());
                currentResource.setSettings(currentTimeline);
                break;
            case "WHEN_MORE":
                // A blank VALUE leaves the level unchanged instead of failing the parse.
                if ( !isBlank(attributes.getValue("VALUE"))){
                    currentTimeline.setLevel(Integer.parseInt(attributes.getValue("VALUE")));
                }
                break;
            case "SHOW_PREF":
                sValue = attributes.getValue("VALUE");
                // Only the exact string "Y" turns the flag on; "y" or "YES" gives false. A missing
                // VALUE throws NullPointerException here.
                if (sValue.equals("Y")){
                    currentTimeline.setFlag(true);
                } else {
                    currentTimeline.setFlag(false);
                }
                break;
            case "SHOW_EACH":
                if (!isBlank(attributes.getValue("VALUE"))){
                    currentTimeline.setRank(Integer.parseInt(attributes.getValue("VALUE")));
                }
                break;
            case "BUTTON":
                readButton(attributes);
                break;
            case "ALWAYS_SHOW":
                /**
                 * Semicolon separated list of names
                 */
                List<String> lNames = Arrays.asList(attributes.getValue("VALUE").split(";"));
                currentTimeline.setNames(lNames);
                break;
            case "MULTIANGLE":
                // Multiangle begins here
                currentMultiangle = new ContentCatalog();

                break;
            case "COURT":
                // Court description begins here
                readCourt(attributes);

                break;
            case "ANGLE":
                // Angle list begins here
                readAngle(attributes);

                break;

        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        switch (localName){
            case "RSC":
                /**
                 * Container tag
                 * Adds the finished resource to the result list.
                 */
                resources.add(currentResource);
                // After this, currentResource is null until the next RSC start, so TIMELINE,
                // BUTTON or MULTIANGLE end tags outside an RSC have no resource to attach to.
                currentResource = null;
                break;

            case "TIMELINE":
                /**
                 * Container tag
                 */
                currentResource.setSettings(currentTimeline);
                currentTimeline = null;
                break;

            case "BUTTON":
                /**
                 * Add the current button to the current resource
                 */
                if (isTablet(MyApp.getInstance()) || currentButton.isDeleted() ) {
                    currentResource.addButton(currentButton);
                }
                break;

            case "COURT":
                /**
                 * Finish reading court section
                 */
                currentMultiangle.setRoot(currentCourt);
                currentCourt = null;
                break;

            case "ANGLE":
                /**
                 * Finish reading angle section
                 */
                currentMultiangle.addEntry(currentAngle);
                currentAngle = null;
                break;

            case "MULTIANGLE":
                /**
                 * Finish reading current multiangle section
                 */
                currentResource.setStream(currentMultiangle);
                currentMultiangle = null;
                break;


        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        // Resets all state so each document starts with an empty list and no open resource.
        resources = new ArrayList<>();
        currentResource = null;
        currentTimeline = null;

        // Prepare button
        currentButton = new AccountSettings();

        // Prepare multiangle
        currentMultiangle = new ContentCatalog();
    }


}
