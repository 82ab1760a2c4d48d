/*
 * Text entity with a title, a code, body text and a position that defaults to 0.
 */
package com.drarimex.mev.android.ovp.database.data;

public class TextEntry extends BaseEntity {

    private String title;
    private String code;
    private String text;
    private int position = 0;

    /**
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
    
    /**
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getText() {
        return text;
    }

    /**
     * @param text stored as an empty string when null
     */
    public void setText(String text) {
        // Once setText has been called, getText never returns null; it returns null only if
        // setText was never called.
        this.text = text;
        if (this.text == null) {
            this.text = "";
        }
    }
    
    public int getPosition() {
        return position;
    }

}
