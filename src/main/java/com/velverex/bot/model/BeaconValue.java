/*
 * Serializable holder for one identifier string, set by the constructor and exposed only through a
 * getter.
 */
package com.velverex.bot.model;

import java.io.Serializable;

public class BeaconValue implements Serializable {

    private String identifier;

    public BeaconValue(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return this.identifier;
    }
}
