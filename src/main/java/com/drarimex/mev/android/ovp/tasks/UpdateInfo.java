/*
 * Value holder for one update entry, built by UpdateCheckTask from the JSON fields and read back
 * only through getters.
 */
package com.drarimex.mev.android.ovp.tasks;

/**
 * Información de actualización publicada en el servicio: ruta, reproductor, tipo y versión.
 */
public class UpdateInfo {

    private String path;
    private String player;
    private String type;
    private String version;

    /**
     * Arguments are stored exactly as given, null included.
     */
    public UpdateInfo(String path, String player, String type, String version) {
        this.path = path;
        this.player = player;
        this.type = type;
        this.version = version;

    }

    public String getPath() {
        return path;
    }

    public String getPlayer() {
        return player;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
