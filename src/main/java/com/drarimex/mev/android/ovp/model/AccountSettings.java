/*
 * Holds one account's settings as a plain serializable value: five text fields and four boolean
 * flags, each set and read through its own accessor, with no checks or derived values. The strings
 * are null until a setter runs, and the label can be set but is read by no method of this class.
 */
package com.drarimex.mev.android.ovp.model;

import java.io.Serializable;

/**
 * Account settings data model
 */
public class AccountSettings implements Serializable {

    private String email;
    private String token;
    private String locale;
    private String label;
    private String zone;

    /**
     * Primitive flags default to false, so a fresh instance reads as not enabled, not hidden, not
     * locked and not deleted until a setter changes them.
     */
    private boolean enabled;
    private boolean hidden;
    private boolean locked;
    private boolean deleted;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }


    public void setLabel(String label) {
        this.label = label;
    }
}
