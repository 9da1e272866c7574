/*
 * Serializable carrier for one notification's id, name, title and body, filled either by the
 * four-argument constructor or field by field after the empty one.
 */
package com.renvafen.gearfitpro.core;

import java.io.Serializable;

public class NotificationPayload implements Serializable {

    private String name;

    private String title;

    private String body;

    private int id;

    public NotificationPayload() {
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes id first although the fields declare it last; callers passing positional arguments
     * must follow this order.
     */
    public NotificationPayload(int id, String name, String title, String body) {
        this.name = name;
        this.title = title;
        this.body = body;
        this.id = id;
    }
}
