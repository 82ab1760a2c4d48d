/*
 * Builds a single PrintableStatistics object from one of three message layouts, chosen by the TYPE
 * attribute of OVPMESSAGE. For plain statistics, elements are assembled bottom-up as each end tag
 * arrives: cells go into the current row, rows into the current table, tables into the current
 * section, and sections into the list. GPS_DATA messages collect split ids and competitors.
 * GPS_MAP messages collect map points, competitors and a background, and flags route the text of
 * ele and time children into the enclosing POINT. The result is created only in endDocument, so
 * getItems holds a real value only after parsing ends.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.GeoLocation;
import com.drarimex.mev.android.ovp.utils.xml.data.MapBackground;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableMapStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticSection;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticTable;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the statistics message.
 * <p/>
 * Builds plain statistics, GPS statistics (GPS_DATA) or map statistics (GPS_MAP),
 * depending on the TYPE of the OVPMESSAGE tag.
 */
public class StatisticsHandler extends BaseXmlHandler {

    public static final String TAG = StatisticsHandler.class.getSimpleName();

    // final statistics result field
    private PrintableStatistics statistics;

    // -- fields used while reconstructing plain statistics ------------------

    private String messageType;

    /**
     * Sections in document order, recreated in startDocument.
     */
    private List<StatisticSection> sections;
    private StatisticSection section;
    private StatisticTable table;

    // low-level aux basic elements
    private StatisticRow line;

    // -- fields used while reconstructing GPS statistics --------------------

    private ArrayList<String> splitIds;
    /**
     * Competitor currently being read. It is added to competitors at its end tag, and in map
     * messages it can receive a parent point from a POINT that closes outside POINTS.
     */
    private SectionInfo competitor;
    private ArrayList<SectionInfo> competitors;

    // -- fields used while reconstructing map statistics --------------------

    private ArrayList<GeoLocation> mapPoints;
    private MapBackground background;

    // -- set when the current line has the id "31" --------------------------

    private boolean highlighted = false;

    // -- internal state used for parsing GPS and map statistics -------------

    private boolean isGps = false;
    private boolean isMap = false;
    /**
     * True between the POINTS start and end tags; it decides whether a POINT is a map track point
     * or a position for the current competitor.
     */
    private boolean inPoints;

    // -- internal state used for parsing map statistics ---------------------

    private StringBuilder textBuffer;
    /**
     * Value taken from the ele child of the current POINT; it is reset to 0 after each POINT end
     * tag.
     */
    private float elevation;
    /**
     * Text taken from the time child of the current POINT; it is reset to an empty string after
     * each POINT end tag.
     */
    private String time;
    private boolean inElevation;
    private boolean inTime;
    private GeoLocation point;


    @Override
    public List<?> getItems() {
        // Wraps the single result in a new one-element list; before endDocument that element is
        // null.
        List<PrintableStatistics> items = new ArrayList<PrintableStatistics>();
        items.add(statistics);
        return items;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        sections = new ArrayList<StatisticSection>();
        line = null;
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // The isGps and isMap flags are set only by the OVPMESSAGE element. A document without
        // that element therefore ends as plain statistics, with a null messageType.
        if (isGps) {
            statistics = new PrintableGpsStatistics(messageType, splitIds, competitors);
        } else if (isMap) {
            statistics = new PrintableMapStatistics(messageType, mapPoints, competitors, background);
        } else {
            statistics = new PrintableStatistics(messageType, sections);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        switch (localName) {

            // -- statistics table tags ---------------------------------------------

            case "cell":
                // readCell adds the new cell to the current line, so a line start tag must have
                // come before it.
                readCell(attributes);
                break;

            case "line":
                readLine(attributes);
                break;

            case "table":
                readTable(attributes);
                break;

            case "section":
                readSection(attributes);
                break;


            // -- GPS tags ----------------------------------------------------------

            case "split":
                readSplit(attributes);
                break;

            case "competitor":
                readCompetitor(attributes);
                break;

            case "COMPETITOR":
                readDetailedCompetitor(attributes);
                break;


            // -- map tags ----------------------------------------------------------

            case "BACKGROUND":
                readBackground(attributes);
                break;

            case "POINTS":
                inPoints = true;
                break;

            case "POINT":
                readMapPoint(attributes);
                break;

            case "ele":
                // Each ele or time element gets a fresh buffer, so the text of one element does
                // not leak into the next.
                inElevation = true;
                textBuffer = new StringBuilder();
                break;

            case "time":
                inTime = true;
                textBuffer = new StringBuilder();
                break;

            case "OVPMESSAGE":
                String type = attributes.getValue("TYPE");
                // messageType joins CODE and TYPE with a dot, so CODE "ST" and TYPE "GPS_MAP" give
                // "ST.GPS_MAP". A missing attribute appears in the result as the text "null".
                messageType = attributes.getValue("CODE") + "." + type;

                // Only GPS_DATA and GPS_MAP allocate their lists; any other type leaves splitIds,
                // competitors and mapPoints null.
                if ("GPS_DATA".equals(type)) {
                    isGps = true;
                    splitIds = new ArrayList<String>();
                    competitors = new ArrayList<SectionInfo>();
                }
                else if ("GPS_MAP".equals(type)) {
                    isMap = true;
                    competitors = new ArrayList<SectionInfo>();
                    mapPoints = new ArrayList<GeoLocation>();
                }
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        switch (localName) {
            case "line":
                // Each end tag attaches the finished child to the parent held in the matching
                // field. This requires the nesting line inside table inside section.
                table.addRow(line);
                break;

            case "table":
                section.addTable(table);
                break;

            case "section":
                sections.add(section);
                break;

            case "POINTS":
                inPoints = false;
                break;

            case "POINT":
                // Inside POINTS, the point's zoom takes the ele value and its label takes the time
                // text before the point is stored. Outside POINTS, the point becomes the parent of
                // the current competitor. In non-map messages the point is not stored.
                if (isMap) {
                    if (inPoints) {
                        point.setZoom(this.elevation);
                        point.setLabel(this.time);
                        mapPoints.add(point);
                    } else {
                        competitor.setParent(point);
                    }
                }
                // The values are cleared so the next POINT does not inherit ele or time data it
                // lacks.
                this.elevation = 0f;
                this.time = "";
                break;

            case "ele":
                inElevation = false;
                // The ele text must parse as a float, so "12.5" gives 12.5; non-numeric text makes
                // parseFloat throw NumberFormatException.
                this.elevation = Float.parseFloat(textBuffer.toString());
                break;

            case "time":
                inTime = false;
                this.time = textBuffer.toString();
                break;

            case "competitor":
                competitors.add(competitor);
                break;

            // Detailed COMPETITOR elements are collected in the same list as plain competitor
            // elements.
            case "COMPETITOR":
                competitors.add(competitor);
                break;
        }
    }

    @Override
    public void characters(char[] buf, int offset, int len) throws SAXException {
        super.characters(buf, offset, len);
        // SAX may deliver an element's text in several chunks, so the pieces are appended until
        // the end tag reads the whole buffer.
        if (inElevation || inTime) {
            textBuffer.append(new String(buf, offset, len));
        }
    }


    // ------------------------------------------------------------------------
    // basic xml tags
    // ------------------------------------------------------------------------

    private void readCell(Attributes attributes) {

        // Each attribute is copied onto a cell property as mapped here, for example rowspan to
        // label, align to title and width to percent.
        StatisticCell cell = new StatisticCell();
        cell.setKey(attributes.getValue("id"));
        cell.setLabel(attributes.getValue("rowspan"));
        cell.setValue(attributes.getValue("text"));

        cell.setTitle(attributes.getValue("align"));

        cell.setPercent(attributes.getValue("width"));
        cell.setSubtitle(attributes.getValue("image"));
        cell.setCount(attributes.getValue("ialign"));
        cell.setRatio(attributes.getValue("link"));
        cell.setColor(attributes.getValue("bcolor"));
        cell.setIcon(attributes.getValue("tcolor"));
        cell.setSum(attributes.getValue("ub"));
        cell.setMin(attributes.getValue("db"));
        cell.setAvg(attributes.getValue("lb"));
        cell.setMax(attributes.getValue("rb"));
        cell.setPrimary(attributes.getValue("style"));
        cell.setSecondary(attributes.getValue("bimage"));
        cell.setTertiary(attributes.getValue("tsize"));

        line.addCell(cell);
    }

    private void readLine(Attributes attributes) {

        line = new StatisticRow(attributes.getValue("id"),
                attributes.getValue("bcolor"),
                attributes.getValue("tcolor"));

        // The row is marked complete when AppUtils.isAffirmative accepts the fixed attribute.
        line.setComplete(AppUtils.isAffirmative(attributes.getValue("fixed")));

        // Every line start tag recomputes highlighted, so it stays true only while the most recent
        // line has the id "31".
        this.highlighted = "31".equals(attributes.getValue("id"));
    }

    private void readTable(Attributes attributes) {
        int gap = 0;
        // A missing or non-numeric gap is logged at debug level and leaves the gap at 0, so the
        // table is still created.
        try {
            gap = Integer.parseInt(attributes.getValue("gap"));

        } catch (Exception e) {
            Log.d(TAG, "unable to get gap from " + attributes.getValue("gap"), e);
        }
        table = new StatisticTable(attributes.getValue("id"), gap);

        // The table is hidden only when AppUtils.isNegative returns true for the borders
        // attribute.
        table.setVisible(!AppUtils.isNegative(attributes.getValue("borders")));
    }

    private void readSection(Attributes attributes) {
        String dfVal = attributes.getValue("default");
        String validVal = attributes.getValue("valid");

        // Both the default and valid flags go through the same affirmative check before the
        // section is created.
        boolean df = AppUtils.isAffirmative(dfVal);

        boolean valid = AppUtils.isAffirmative(validVal);

        section = new StatisticSection(attributes.getValue("id"), df, valid);
    }


    // ------------------------------------------------------------------------
    // GPS, GPS_MAP, GPS_DATA xml tags
    // ------------------------------------------------------------------------

    private void readSplit(Attributes attributes) {
        String splitId = attributes.getValue("id");
        // Split ids are kept in document order.
        splitIds.add(splitId);
    }

    private void readCompetitor(Attributes attributes) {
        String id = attributes.getValue("id");
        String dfs = attributes.getValue("dfs");
        String dtf = attributes.getValue("dtf");
        String dtl = attributes.getValue("dtl");
        String noc = attributes.getValue("noc");
        String sp = attributes.getValue("sp");
        String group = attributes.getValue("group");
        // index stays -1 when the attribute is missing or is not an integer, and the failure is
        // logged at info level.
        int index = -1;
        try {
            index = Integer.valueOf(attributes.getValue("index"));
        } catch (Exception e) {
            Log.i(TAG, "error parsing competitor index " + attributes.getValue("index"), e);
        }
        // Each competitor start tag replaces the previous competitor, which has already been added
        // to the list at its own end tag.
        this.competitor = new SectionInfo(id, noc, dfs, dtf, dtl, sp, group, index);
    }

    private void readDetailedCompetitor(Attributes attributes) {
        // A COMPETITOR element carries both competitor data and lowercase x/y coordinates, so the
        // position read into point is linked as the competitor's parent straight away.
        readCompetitor(attributes);
        readGpsPoint(attributes);
        this.competitor.setParent(this.point);
    }


    // ------------------------------------------------------------------------
    // MAP, GPS_MAP xml tags
    // ------------------------------------------------------------------------

    private void readBackground(Attributes attributes) {
        String image = attributes.getValue("IMAGE");
        String title = attributes.getValue("TITLE");
        String x0 = attributes.getValue("X_0");
        String y0 = attributes.getValue("Y_0");
        String xBottom = attributes.getValue("X_BOTTOM");
        String yBottom = attributes.getValue("Y_BOTTOM");
        // The background keeps its corner coordinates as the raw attribute strings.
        this.background = new MapBackground(image, title, x0, y0, xBottom, yBottom);
    }

    /**
     * Reads a POINT tag, using the upper-case X and Y attributes.
     *
     * @param attributes the collection of attributes for this POINT tag
     */
    private void readMapPoint(Attributes attributes) {
        this.point = new GeoLocation();
        // X is stored as latitude and Y as longitude, and both must parse as doubles.
        double x = Double.parseDouble(attributes.getValue("X"));
        double y = Double.parseDouble(attributes.getValue("Y"));
        this.point.setLatitude(x);
        this.point.setLongitude(y);

        // DISTANCE is only read for points outside a POINTS tag
        if (!this.inPoints) {
            // Outside POINTS the DISTANCE attribute becomes the point's radius, so "150" gives
            // 150.0.
            float radius = Float.parseFloat(attributes.getValue("DISTANCE"));
            this.point.setRadius(radius);
        }
    }

    private void readGpsPoint(Attributes attributes) {
        this.point = new GeoLocation();
        // Unlike readMapPoint, this reads the lowercase x and y attributes and sets no radius.
        double x = Double.parseDouble(attributes.getValue("x"));
        double y = Double.parseDouble(attributes.getValue("y"));
        this.point.setLatitude(x);
        this.point.setLongitude(y);
    }

}
