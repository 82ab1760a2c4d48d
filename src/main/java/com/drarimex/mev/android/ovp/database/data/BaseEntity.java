package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * Root of the stored entities. The id is the row id (_id) of the entity's table; -1 means the
 * entity has not been stored yet, which CommonCodeDao and MonitorDao read as "match by code" and
 * "insert a new row".
 */
public abstract class BaseEntity implements Serializable {

    private long id = -1;

    public BaseEntity() {
        super();
    }

    /**
     * @return the row id, or -1 when the entity was never stored
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the row id given by the database
     */
    public void setId(long id) {
        this.id = id;
    }

}
