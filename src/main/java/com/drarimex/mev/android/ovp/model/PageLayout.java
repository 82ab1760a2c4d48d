package com.drarimex.mev.android.ovp.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageLayout implements Serializable {

	private static final String TAG = PageLayout.class.getSimpleName();

	/** nombre del layout */
	private String name;
	/** lista de botones de navegación */
	private List<AccountSettings> items;
	/** ancho de los diferentes botones de navegación */
	private Map<String, String> widths;
	/** ajustes del player asociados con el layout */
	private PlayerSettings settings;
	/** stream asociado con el layout */
	private ContentCatalog stream;

	/**
	 * Constructor
	 *
	 * @param name
	 */
	public PageLayout(final String name) {
		this.name = name;
		items = new ArrayList<>();
		widths = new HashMap<>();
	}

	/**
	 * calcula el porcentaje de pantalla que se asignará al botón de navegación, a partir de su identificador
	 *
	 * @param id
	 * @return
	 */
	public int getButtonWidth(final String id) {
		if (widths.containsKey(id)) {
			try {
				final String width = widths.get(id);
				// Drops the last character of the zone, so "40%" gives 40.
				return Integer.parseInt(width.substring(0, width.length() - 1));
			} catch (final Exception e) {
				Log.d(TAG, "button with wrong width " + id + " " + widths.get(id), e);
				// "FULL" fails to parse (as "FUL") and is handled here. The match ignores case and
				// gives 100.
				if ("FULL".equalsIgnoreCase(widths.get(id))) return 100;
			}
		}
		// Ids with no stored width, and widths that are neither numeric nor FULL, give 0.
		return 0;
	}

	public String getName() {
		return name;
	}

	public void addButton(final AccountSettings acs) {
		items.add(acs);
		// Width is keyed by token. A later button with the same token replaces the stored width,
		// but both buttons stay in items.
		widths.put(acs.getToken(), acs.getZone());
	}

	public void setStream(ContentCatalog stream) {
		this.stream = stream;
	}

	public void setSettings(final PlayerSettings settings) {
		this.settings = settings;
	}

	public boolean hasItems() {
		return items != null && !items.isEmpty();
	}

	public List<AccountSettings> getItems() {
		return items;
	}

	public PlayerSettings getSettings() {
		return settings;
	}

	public ContentCatalog getStream() {
		return stream;
	}

}
