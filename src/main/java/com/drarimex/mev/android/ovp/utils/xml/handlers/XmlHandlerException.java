/*
 * An unchecked exception that adds no members of its own.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

public class XmlHandlerException extends RuntimeException {

}
