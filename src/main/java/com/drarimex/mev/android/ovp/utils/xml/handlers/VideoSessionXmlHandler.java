/*
 * Extends the message handler to remember the last element whose TYPE attribute is VIDEO_SESSION
 * or PLAYLIST, and to put it first in the output as a unit when OVPMESSAGE closes. It also changes
 * air-time handling so that blank values leave earlier ones in place.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.TextItem;
import com.drarimex.mev.android.ovp.model.VideoItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * {@link OvpMessageXmlHandler} that also keeps the session item of elements typed <i>VIDEO_SESSION</i> or
 * <i>PLAYLIST</i>
 */
public class VideoSessionXmlHandler extends OvpMessageXmlHandler {

  /**
   * Replaced by each later element of matching TYPE. The base handler also adds MID_ROLL
   * restrictions here when no item is open.
   */
  ContentItem sessionItem;

  @Override
  protected void applyAirTimes(Attributes attributes, ContentItem item) {

    // Blank values are skipped so existing air times survive. The end time is read from
    // AIR_ENDTIME here, where the base handler reads AIRENDTIME.
    String airStartTime = attributes.getValue("AIR_STARTTIME");
    if (!AppUtils.isBlank(airStartTime)) {
      item.setAirStartTime(airStartTime);
    }
    String airEndTime = attributes.getValue("AIR_ENDTIME");
    if (!AppUtils.isBlank(airEndTime)) {
      item.setAirEndTime(airEndTime);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    super.endElement(uri, localName, qName);

    if (localName.equals("OVPMESSAGE") && sessionItem != null) {
      // Index 0 places the session unit before all other elements; without a session item the
      // elements stay as they are.
      UnitBean unit = new UnitBean(sessionItem.getCode());
      unit.setItem(sessionItem);
      elements.add(0, unit);
    }
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // Base processing runs first, so the item tree is built before the session item is captured.
    super.startElement(uri, localName, qName, attributes);

    // Matching uses the TYPE attribute, whatever the tag name is.
    if ("VIDEO_SESSION".equals(attributes.getValue("TYPE"))) {
      sessionItem = new VideoItem(attributes.getValue("UVI"));
      super.applyBaseAttributes(attributes, sessionItem);
    }

    if ("PLAYLIST".equals(attributes.getValue("TYPE"))) {
      sessionItem = new TextItem(attributes.getValue("UVI"));
      super.applyBaseAttributes(attributes, sessionItem);
    }
  }
}
