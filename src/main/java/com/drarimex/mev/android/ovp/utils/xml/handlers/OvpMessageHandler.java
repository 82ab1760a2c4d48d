/*
 * Builds Section data from a table of lines and cells. The id of the latest table element picks
 * which list of the message a cell's link goes into, and the id of the latest line element decides
 * whether its cells are read. The first data cell also sets the message name, translated through
 * DatabaseCache. Each OVPMESSAGE end appends currentMessage, which startDocument creates once, to
 * the result list.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.Section;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OvpMessageHandler extends BaseXmlHandler {
	private static final String TAG = OvpMessageHandler.class.getSimpleName();
	
	protected List<Section> messages;

	private Section currentMessage;
	private String tableId;
	private int lineNumber;
	
	@Override
	public List<Section> getItems() {
		return messages;
	}
	
	
	
	/**
	 * Strips the link prefix for the two known table ids; any other id yields an empty string
	 * rather than the link.
	 */
	private String cleanLinkText(String link)
	{
		String rtrn = "";
		 if(tableId.equals("course_guide")) 
		 {
			 rtrn = link.replace("#uvi.", "");
		 }
		 else if(tableId.equals("pin_position"))
		 {
			 rtrn = link.replace("#photolink.", "");
		 }	 	
		 
		 return rtrn;
	}
	
	/**
	 * Positions in the text are one-based, so a cell numbered 5 lands at list index 4; inserting
	 * past the list end throws, which the caller's catch logs.
	 */
	private void addItemAt(Integer i, String linkText)
	{
		switch(tableId)
		{
		case "course_guide":
			currentMessage.getTags().getValues().add(i - 1, linkText);
			break;
			
		case "pin_position":
			currentMessage.getItems().getValues().add(i - 1, linkText);
			break;
		}		
	}
	
	private boolean isDataLine()
	{
		// only lines with id 3 or higher are handled
		return lineNumber >= 3;
	}
	
	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if("OVPMESSAGE".equals(localName)) {
			messages.add(currentMessage);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument(); 
		
		messages = new ArrayList<Section>();
		currentMessage = new Section();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes)  {
		
		if("table".equals(localName))
			tableId = attributes.getValue("id");
		
		if("line".equals(localName))
			lineNumber = Integer.parseInt(attributes.getValue("id"));
		
		if("cell".equals(localName) && isDataLine()) {
			try
			{
				String val = attributes.getValue("text");
				
				if(AppUtils.isBlank(currentMessage.getName())) {
					String name =  DatabaseCache.translate(attributes.getValue("text").substring(1), OvpStringIds.golf_hole, MyApp.getContext());
					currentMessage.setName(name);
				}

				// The number is everything after the first space of the text, e.g. text "X 12"
				// gives 12; without a space indexOf returns -1, so the whole text is parsed.
				Integer i = Integer.parseInt(attributes.getValue("text").substring(val.indexOf(" ") + 1, attributes.getValue("text").length()));
				
				addItemAt(i, cleanLinkText(attributes.getValue("link")));
				
			}
			catch(Exception e)
			{
				Log.e(TAG, "error during parsing XML...", e);
			}
		}
	}
}
