package com.drarimex.mev.android.ovp.utils.xml;

import android.util.Log;

import com.drarimex.mev.android.ovp.tasks.LoginResult;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Clase que proporciona la funcionalidad necesaria para realizar el parseo de
 * los diferentes resultados proporcionados en formato XML.
 */
public class XmlParser {

	public static final String TAG = XmlParser.class.getSimpleName();

	/** Factoria para realizar el parseo */
	DocumentBuilderFactory factory;

	/** Builder para la interpretacion del parseo del XML */
	DocumentBuilder builder;

	/** XML que contiene la respuesta devuelta por el server */
	private String xml;

	/**
	 * Constructor
	 * 
	 * @param xml
	 *            XML devuelto por el server en respuesta a la petición
	 */
	public XmlParser(String xml) {
		// The builder is made per instance. If initBuilder fails, builder stays null and every
		// parse logs the error and returns empty fields.
		this.xml = xml;
		initBuilder();
	}

	/**
	 * Inicialización de la factoria
	 */
	private void initBuilder() {
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			// las entidades externas se resuelven a contenido vacío
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Every external entity the parser requests resolves to empty text, so no
					// outside content is read.
					return new InputSource(new StringReader(""));
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "ERROR INIT BUILDER! = ", e);
		}
	}

	/**
	 * Realizamos el parseo completo de una respuesta a una comunicación con el
	 * servidor.
	 * 
	 * @return Resultado del login con todos los campos informados si todo es
	 *         Ok, o con campos sin informar si no fuera el caso.
	 */
	public LoginResult parseFullResult() {
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(xml));

		// Created before parsing, so a failure still returns an object. Fields already set keep
		// their values.
		LoginResult result = new LoginResult();
		try {

			// item(0) must be the root element, so a comment or DOCTYPE before it breaks this
			// parse. Children are read by position: accessKey, status, group, token, keepalive.
			// Whitespace between elements also counts as child nodes and shifts these positions.
			Node root = builder.parse(is).getChildNodes().item(0);
			NodeList nl = root.getChildNodes();

			Node accessKey = nl.item(0).getFirstChild();
			Node status = nl.item(1).getFirstChild();
			Node group = nl.item(2).getFirstChild();
			Node token = nl.item(3).getFirstChild();
			Node keepalive = nl.item(4).getFirstChild();

			// An empty element has no first child, so parsing stops at its setter. Setters that
			// already ran keep their values.
			result.setStatus(status.getNodeValue());
			result.setAccessKey(accessKey.getNodeValue());
			result.setGroup(group.getNodeValue());
			result.setSessionToken(token.getNodeValue());
			result.setKeepaliveUrl(keepalive.getNodeValue());
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Realizamos el parseo de una respuesta a una comunicación con el servidor
	 * en la que no se espera o requiere la devolución del token y de la URL de
	 * keepalive.
	 * 
	 * @return El resultado del parseo siempre que todo sea correcto y no se
	 *         produzca ningún error. En otro caso quedarán campos sin informar.
	 */
	public LoginResult parseBasicResult() {
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(xml));

		LoginResult result = new LoginResult();
		try {

			Node root = builder.parse(is).getChildNodes().item(0);
			NodeList nl = root.getChildNodes();

			// Only the first three positions are read. Any token or keepalive elements are
			// ignored.
			Node accessKey = nl.item(0).getFirstChild();
			Node status = nl.item(1).getFirstChild();
			Node group = nl.item(2).getFirstChild();

			result.setStatus(status.getNodeValue());
			result.setAccessKey(accessKey.getNodeValue());
			result.setGroup(group.getNodeValue());
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Realizamos el parseo de una respuesta en la que solo nos interesa la
	 * obtención del primer valor proporcionado.
	 * 
	 * @return El primer valor del XML o null en caso de que no fuera posible el
	 *         parseo por algún error.
	 */
	public String parseFirstText() {
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(xml));

		String result = null;
		try {
			Node root = builder.parse(is).getChildNodes().item(0);
			NodeList nl = root.getChildNodes();
			Node first = nl.item(0);
			// If the first element is empty or parsing fails, the result stays null.
			Node firstChild = first.getFirstChild();
			result = firstChild.getNodeValue();

		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getMessage(), e);
		}
		return result;
	}

}
