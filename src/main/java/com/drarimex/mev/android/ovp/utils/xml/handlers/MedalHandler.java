/*
 * Builds one Medal per COMPETITOR element of a SAX stream from its attributes: country code, gold,
 * silver, bronze and total counts, population and three ranks. startDocument creates the list.
 * startElement builds the pending medal through parseMedal, and endElement appends it and clears
 * the field. getItems returns null until a document has started.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.Medal;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MedalHandler extends BaseXmlHandler {

    private static final String TAG = MedalHandler.class.getSimpleName();

    /**
     * Created in startDocument, so each parse starts with an empty list.
     */
    protected List<Medal> medals;
    private Medal currentMedal = null;

    @Override
    public List<Medal> getItems() {
        return medals;
    }

    private Medal parseMedal(String qName, Attributes attributes){

        // Builds the medal entry from the attributes of a COMPETITOR element
        currentMedal = new Medal();
        currentMedal.setNoc(attributes.getValue("NOC"));
        // GOLD, SILVER, BRONZE and TOTAL are parsed without a guard. A missing or non-numeric
        // value throws NumberFormatException out of startElement, which ends the parse.
        currentMedal.setGold(Integer.parseInt(attributes.getValue("GOLD")));
        currentMedal.setSilver(Integer.parseInt(attributes.getValue("SILVER")));
        currentMedal.setBronze(Integer.parseInt(attributes.getValue("BRONZE")));
        currentMedal.setTotal(Integer.parseInt(attributes.getValue("TOTAL")));
        // Population is 0 when blank. A non-numeric value such as "12.5" is logged as a warning
        // and also stored as 0.
        try {
            String sPopulation = attributes.getValue("POPULATION");
            if ( !isBlank(sPopulation) ){
                currentMedal.setPopulation(Integer.parseInt(sPopulation));
            } else {
                currentMedal.setPopulation(0);
            }
        } catch (Exception e){
            Log.w(TAG, "error on processMedal taking default population", e);
            currentMedal.setPopulation(0);
        }
        // Each rank is 0 when blank. A non-blank value that is not an integer is not caught and
        // propagates like the count attributes.
        if (!isBlank(attributes.getValue("RANKGOLD"))) {
            currentMedal.setRankGold(Integer.parseInt(attributes.getValue("RANKGOLD")));
        } else {
            currentMedal.setRankGold(0);
        }
        if (!isBlank(attributes.getValue("RANKTOTAL"))) {
            currentMedal.setRankTotal(Integer.parseInt(attributes.getValue("RANKTOTAL")));
        } else {
            currentMedal.setRankTotal(0);
        }
        if (!isBlank(attributes.getValue("RANKPOPULATION"))) {
            currentMedal.setRankPopulation(Integer.parseInt(attributes.getValue("RANKPOPULATION")));
        } else {
            currentMedal.setRankPopulation(0);
        }
        return currentMedal;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if ("COMPETITOR".equals(localName)) {

            // parseMedal already assigns currentMedal; this assignment stores the same object.
            currentMedal = parseMedal(localName, attributes);

        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        // The null check stops an end tag that has no matching start from adding a null or
        // duplicate entry.
        if ("COMPETITOR".equals(localName) && currentMedal != null) {
            medals.add(currentMedal);
            currentMedal = null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        medals = new ArrayList<Medal>();
    }
}
