package com.drarimex.mev.android.ovp.tasks;

import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser xml de respuesta HTTP para login y activate key
 *
 */
public class LoginResponseHandler extends BaseXmlHandler {

	private LoginResult result;
	private String currentTag;

	@Override
	public List<?> getItems() {
		List<Object> items = new ArrayList<Object>();
		if (this.result != null) {
			items.add(this.result);
		}
		return items;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		String text = new String(ch, start, length);
		// currentTag is cleared when an element closes, so text after a closing tag reaches no
		// setter. The guards on status and accessKey still apply within an element.
		switch (currentTag) {
			case "status":
				// un estado OK ya recibido no se sobrescribe
				if (!"OK".equals(this.result.getStatus())) {
					this.result.setStatus(text);
				}
			    break;
			case "accessKey":
				// un salto de línea suelto no sustituye una clave ya leída
				if (!"\n".equals(text) || this.result.getAccessKey() == null) {
					this.result.setAccessKey(text);
				}
			    break;
			case "group":
				this.result.setGroup(text);
			    break;
			// Both spellings of the session token element are accepted.
			case "sessionToken":
				this.result.setSessionToken(text);
			    break;
			case "sessiontoken":
				this.result.setSessionToken(text);
			    break;
			case "keepalive_url":
				this.result.setKeepaliveUrl(text);
				break;
			case "pwd_reset_url":
				this.result.setPwdResetUrl(text);
				break;
			// Only the error message joins all of its text chunks. The other setters keep just the
			// latest chunk.
			case "errorMsg":
				this.result.appendErrorMsg(text);
			    break;
			case "venue":
				this.result.setVenue(text);
			    break;
			case "profile":
				this.result.setProfile(text);
			    break;
			case "companyCode":
				this.result.setCompanyCode(text);
			    break;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		this.currentTag = "";
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		super.ignorableWhitespace(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new LoginResult is created per document, so a reused handler never mixes two
		// responses.
		this.result = new LoginResult();
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		this.currentTag = localName;
	}
}
