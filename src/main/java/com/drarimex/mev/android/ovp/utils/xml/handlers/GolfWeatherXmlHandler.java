/*
 * Builds weather rows as ProgramInfo objects from a SAX stream, filling each field from the
 * numeric position of a cell. A table tag starts a new row and a line tag records which line the
 * next cells belong to. Each cell is then routed by line id and cell id to one setter, so both ids
 * persist in fields between elements. Several values lose their first character and are translated
 * through DatabaseCache before they are stored. startDocument must run first because it creates
 * the list, and the row is appended when OVPMESSAGE closes.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ProgramInfo;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GolfWeatherXmlHandler extends BaseXmlHandler {
  private static final String TAG = GolfWeatherXmlHandler.class.getSimpleName();

  /**
   * Created in startDocument, so getItems returns null before a parse starts.
   */
  protected List<ProgramInfo> weatherRows;

  ProgramInfo currentRow;
  private String tableId;
  private int lineId;
  private int cellId;

  private void parseCell(Attributes attributes) {
    cellId = Integer.parseInt(attributes.getValue("id"));

    switch (lineId) {
      case 0:
        parseLineZeroCell(attributes);
        break;
      case 2:
        parseLineTwoCell(attributes);
        break;
      case 3:
        parseLineThreeCell(attributes);
        break;
      case 4:
        parseLineFourCell(attributes);
        break;
    }
  }

  private void parseLineZeroCell(Attributes attributes) {
    switch (cellId) {
      case 0:
        // The first character is dropped before translation, so a text of "xABC" is looked up as
        // "ABC". A missing text attribute throws, and that cell is skipped.
        String desc = attributes.getValue("text").substring(1);
        desc = DatabaseCache.translate(desc, OvpStringIds.conditions_golf_right_layout, MyApp.getContext());
        currentRow.setTitle(desc);
        break;
    }
  }

  private void parseLineTwoCell(Attributes attributes) {
    switch (cellId) {
      case 0:
        String desc = attributes.getValue("text");
        currentRow.setDescription(desc);
        String category = attributes.getValue("bcolor");
        currentRow.setCategory(category);
        break;
      case 2:
        // Weather values go into ProgramInfo slots by position: wind into start time and the cell
        // after it into duration.
        String wind = attributes.getValue("text").substring(1);
        wind = DatabaseCache.translate(wind, OvpStringIds.golf_weather_wind, MyApp.getContext());
        currentRow.setStartTime(wind);
        break;
      case 3:
        String temp = attributes.getValue("text");
        currentRow.setDuration(temp);
        break;
    }
  }

  private void parseLineThreeCell(Attributes attributes) {
    switch (cellId) {
      case 0:
        String cond = attributes.getValue("text").substring(1);
        cond = DatabaseCache.translate(cond, OvpStringIds.golf_weather_medcld, MyApp.getContext());
        currentRow.setGenre(cond);
        break;
      case 2:
        String rain = attributes.getValue("text").substring(1);
        rain = DatabaseCache.translate(rain, OvpStringIds.golf_weather_rain, MyApp.getContext());
        currentRow.setEndTime(rain);
        break;
      case 3:
        String hiTemp = attributes.getValue("text");
        currentRow.setChannel(hiTemp);
        break;
    }
  }

  private void parseLineFourCell(Attributes attributes) {
    switch (cellId) {
      case 2:
        String humidity = attributes.getValue("text").substring(1);
        humidity = DatabaseCache.translate(humidity, OvpStringIds.golf_weather_humidity, MyApp.getContext());
        currentRow.setImageUrl(humidity);
        break;
      case 3:
        String loTemp = attributes.getValue("text");
        currentRow.setRating(loTemp);
        break;
    }
  }

  @Override
  public List<ProgramInfo> getItems() {
    return weatherRows;
  }

  @Override
  public void endDocument() {
    // do nothing
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if ("OVPMESSAGE".equals(localName)) {
      // A row is added only when OVPMESSAGE closes, so only the row from the most recent table tag
      // is added.
      weatherRows.add(currentRow);
    }
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();

    weatherRows = new ArrayList<ProgramInfo>();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if ("table".equals(localName)) {
      tableId = attributes.getValue("id");
      currentRow = new ProgramInfo();
    }

    if ("line".equals(localName)) {
      // Unlike cells, this parse is not guarded, so a bad line id propagates to the parser.
      lineId = Integer.parseInt(attributes.getValue("id"));
    }

    if ("cell".equals(localName)) {
      try {
        // A failing cell is logged and skipped so later cells still parse. This includes cells
        // that arrive before any table tag, when currentRow is still null.
        parseCell(attributes);
      } catch (Exception e) {
        Log.e(TAG, "error during parsing XML...", e);
      }
    }
  }
}
