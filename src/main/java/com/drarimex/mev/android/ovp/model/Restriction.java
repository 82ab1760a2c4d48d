/*
 * Describes one access restriction: a profile, a list of allowed player values, and a priority and
 * expiry kept as text. isAllowed matches the list against the configured player id, and the
 * numeric getters parse their text on every call.
 */
package com.drarimex.mev.android.ovp.model;

import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.io.Serializable;
import java.util.List;

public class Restriction implements Serializable {

    private String profile;
    private List<String> allowedValues;
    private String priority;
    private String expiresAt;

    public int getPriority() {
        // Parses on each call, so a null or non-numeric priority throws NumberFormatException.
        return Integer.parseInt(this.priority);
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setAllowedValues(List<String> allowedValues) {
        this.allowedValues = allowedValues;
    }

    public Long getExpiresAt() {
        // A null or non-numeric expiry likewise throws NumberFormatException; the parsed value is
        // returned boxed.
        return Long.parseLong(this.expiresAt);
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public boolean isAllowed() {
        // no values or a leading "*" allows every player
        if (this.allowedValues == null ||
                this.allowedValues.isEmpty() ||
                this.allowedValues.get(0).equals("*")) {
            return true;
        }

        // Each non-blank value is compared exactly with AppConfig.getPlayerId(); a "*" anywhere
        // but first is treated as an ordinary value.
        for (String value: this.allowedValues) {
            if (!AppUtils.isBlank(value) && value.equals(AppConfig.getPlayerId())) {
                return true;
            }
        }

        return false;
    }
}
