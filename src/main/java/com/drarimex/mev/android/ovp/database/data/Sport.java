/*
 * Sport entity with a code, title, icon names, description and display order, plus the athletes
 * taking part, who are kept by their value so each appears once.
 */
package com.drarimex.mev.android.ovp.database.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Sport extends BaseEntity {

    private String sportCode;
    private String title;
    private String iconName;
    private String pictogram;
    private String description;
    /**
     * Keyed by athlete.getValue(), so adding another athlete with the same value replaces the
     * earlier one.
     */
    private Map<String, CodePair> athletes;

    private int order = 0;
    
    public Sport(String sportCode) {
        super();
        this.sportCode = sportCode;
        athletes = new HashMap<String, CodePair>();
    }

    public String getTitle() {
        return title;
    }

    /**
     * @param order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * @param athlete
     */
    public void addAthlete(CodePair athlete) {
        // A null athlete fails with a NullPointerException on getValue.
        athletes.put(athlete.getValue(), athlete);
    }

    /**
     * @param activity
     */
    public void setTitle(String activity) {
        this.title = activity;
    }

    public String getPictogram() {
        // The pictogram accessors use the iconName field and the icon-name accessors use the
        // pictogram field. Each setter still pairs with its own getter, so setPictogram("x") makes
        // getPictogram return "x".
        return iconName;
    }

    /**
     * @param iconName
     */
    public void setPictogram(String iconName) {
        this.iconName = iconName;
    }


    public String getIconName() {
        return pictogram;
    }
    
    /**
     * @param pictogram
     */
    public void setIconName(String pictogram) {
        this.pictogram = pictogram;
    }

    public String getDescription() {
        return description;
    }
    
    /**
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrder() {
        return order;
    }

    /**
     * @param sportCode the sportCode to set
     */
    public void setSportCode(String sportCode) {
        this.sportCode = sportCode;
    }

    /**
     * @return the sportCode
     */
    public String getSportCode() {
        return sportCode;
    }

    public Collection<CodePair> getAthletes() {
        // Returns the map's live values view, in HashMap order rather than insertion order.
        return athletes.values();
    }
    
}
