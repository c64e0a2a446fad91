/*
 * Pairs a name with its current position, both kept as strings. It is Serializable, so it can
 * travel in an Intent or Bundle extra.
 */
package com.selvalia.buzztutor.model;

import java.io.Serializable;

public class DragItemMatchAnswer implements Serializable {
    private String currentPosition;
    private String name;

    public DragItemMatchAnswer(String currentPosition, String name) {
        this.currentPosition = currentPosition;
        this.name = name;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getName() {
        return name;
    }
}
