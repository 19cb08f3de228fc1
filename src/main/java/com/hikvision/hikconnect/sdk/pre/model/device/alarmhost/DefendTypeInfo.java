/*
 * One row of the type picker: a zone or detector type id, its label and whether it is the
 * zone's current type.
 */
package com.hikvision.hikconnect.sdk.pre.model.device.alarmhost;

public class DefendTypeInfo {
    public String id;
    public String name;
    public boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
