package com.drarimex.mev.android.ovp.database.data;

/**
 * A contact person of the Contacts table. The setters keep the names the contact loader and the
 * DAO use: alias holds the NAME, nationality the POSITION, birthplace the ORGANIZATION, country the
 * LOCATION, weight the VENUE code, height the IMAGE, sex the EMAIL, position the PHONE1 and team
 * the PHONE2 value. The screens read the same values through getName, getOrganization and
 * getVenueCode.
 */
public class ProgramInfo extends BaseEntity {

    private String alias;
    private String nationality;
    private String country;
    private String weight;
    private String birthplace;
    private String position;
    private String team;
    private String sex;
    private String height;
    private boolean firstOfOrganization;

    public ProgramInfo() {
        super();
    }

    public String getAlias() {
        return alias;
    }

    /**
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNationality() {
        return nationality;
    }

    /**
     * @param nationality
     */
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountry() {
        return country;
    }

    /**
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * @param weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthplace() {
        return birthplace;
    }

    /**
     * @param birthplace
     */
    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getPosition() {
        return position;
    }

    /**
     * @param position
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public String getTeam() {
        return team;
    }

    /**
     * @param team
     */
    public void setTeam(String team) {
        this.team = team;
    }

    public String getSex() {
        return sex;
    }

    /**
     * @param sex
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    /**
     * @param height
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * @return the contact's name, the alias
     */
    public String getName() {
        return alias;
    }

    /**
     * @return the organization, kept as birthplace
     */
    public String getOrganization() {
        return birthplace;
    }

    /**
     * @return the venue code, kept as weight
     */
    public String getVenueCode() {
        return weight;
    }

    /**
     * @return the text searched first, the name
     */
    public String getTitle() {
        return getName();
    }

    /**
     * @return the text searched second, the organization
     */
    public String getSubtitle() {
        return getOrganization();
    }

    public boolean isFirstOfOrganization() {
        return firstOfOrganization;
    }

    /**
     * @param firstOfOrganization whether the contact opens its organization's section
     */
    public void setFirstOfOrganization(boolean firstOfOrganization) {
        this.firstOfOrganization = firstOfOrganization;
    }

}
