package com.dalveren.app.web.protocol;

/**
 * The navigation bar a web page opens with, handed to it as JSON: for now only its title.
 */
public final class NavbarMessage {
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
