/*
 * Data holder for one permission row; each chained setter assigns one field and returns the same
 * object, so a bean builds in one expression.
 */
package com.bribetec.fanglian.bean;

public class ResourceBean {

    public int icon;

    public String name;

    public String description;

    public ResourceBean icon(int icon) {
        this.icon = icon;
        return this;
    }

    public ResourceBean name(String name) {
        this.name = name;
        return this;
    }

    public ResourceBean description(String description) {
        this.description = description;
        return this;
    }
}
