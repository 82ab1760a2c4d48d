/*
 * Holds a key and a value, with null replaced by an empty string. One leading dollar sign is
 * removed from the key.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

/**
 * KeyValuePair
 *
 *
 */
public class KeyValuePair {

	private String key;
    private String value;

    public KeyValuePair(final String key, final String value) {
        this.key = key;
        this.value = value;
        if (key == null) {
            this.key = "";
        }
        if (value == null) {
            this.value = "";
        }
        // This runs after the null replacement, so this.key is never null here. For example
        // "$price" becomes "price", and "$$x" loses only one sign and becomes "$x".
        if (this.key.startsWith("$")) {
            this.key = this.key.substring(1);
        }
    }

	public String getKey() {
		return key;
	}

    public String getValue() {
        return value;
    }
}
