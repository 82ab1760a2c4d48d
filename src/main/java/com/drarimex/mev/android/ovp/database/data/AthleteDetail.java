package com.drarimex.mev.android.ovp.database.data;

/**
 * An athlete profile held as plain fields. height, weight and birthDate are kept as raw text that
 * nothing parses or checks. order defaults to 0. name is a field of its own and is not built from
 * firstName and lastName.
 */
public class AthleteDetail extends BaseEntity {

    private int order;
    private String firstName;
    private String lastName;
    private String sex;
    private String height;
    private String weight;
    private String sport;
    private String discipline;
    private String event;
    private String birthPlace;
    private String birthDate;
    private String name;
    private String medal;
    private String imageUrl;
    
    /**
     * @return the height
     */
    public String getHeight() {
        return height;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * A regional channel row keeps its postal code as the order, the integer code of the row.
     *
     * @param postcode the postal code, a number
     */
    public void setPostcode(String postcode) {
        this.order = Integer.parseInt(postcode.trim());
    }
    
    /**
     * @param height the height to set
     */
    public void setHeight(String height) {
        this.height = height;
    }
    
    /**
     * @return the birthPlace
     */
    public String getBirthPlace() {
        return birthPlace;
    }
    /**
     * @param birthPlace the birthPlace to set
     */
    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }
    /**
     * @return the birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }
    /**
     * @param birthDate the birthDate to set
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }
    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }
    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    /**
     * @return the sport
     */
    public String getSport() {
        return sport;
    }
    /**
     * @param sport the sport to set
     */
    public void setSport(String sport) {
        this.sport = sport;
    }
    /**
     * @return the sex
     */
    public String getSex() {
        return sex;
    }
    /**
     * @param sex the sex to set
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
    /**
     * @return the weight
     */
    public String getWeight() {
        return weight;
    }
    /**
     * @param weight the weight to set
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param medal
     */
    public void setMedal(String medal) {
        this.medal = medal;
    }

    /**
     * @return the medal
     */
    public String getMedal() {
        return medal;
    }

    /**
     * @param event the event to set
     */
    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * @return the event
     */
    public String getEvent() {
        return event;
    }

    /**
     * @param discipline the discipline to set
     */
    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    /**
     * @return the discipline
     */
    public String getDiscipline() {
        return discipline;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public int getOrder() {
        return order;
    }
    
    public String getName() {
        return name;
    }
}
