/*
 * Holds a single path string that callers set and read back, with no validation, default or
 * copying.
 */
package com.zenbetro.online.membership.card;

/**
 * One saved card in Card_Save_Activity's list: the path of its image.
 */
public class Vid_get_set {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
