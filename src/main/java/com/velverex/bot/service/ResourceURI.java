package com.velverex.bot.service;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The URI of a bot resource; equal when their URIs are equal, so it can key a map.
 */
public class ResourceURI {
    private final URI uri;

    /**
     * A string that is not a valid URI fails here with URISyntaxException.
     */
    public ResourceURI(String uri) throws URISyntaxException {
        this.uri = new URI(uri);
    }

    public String toASCIIString() {
        return uri.toASCIIString();
    }

    /**
     * Equality and hashCode both follow java.net.URI, so they stay consistent for map keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceURI && uri.equals(((ResourceURI) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
