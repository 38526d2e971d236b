package com.velverex.commandsdk.processing.packaging;

import com.velverex.commandsdk.annotations.Pkg;

/**
 * The package metadata of one attribute, as its Pkg annotation gives it.
 */
public class PkgAnnotatedField {

    /**
     * IdxAnnotatedField builds one only when Pkg is present.
     */
    private final Pkg document;

    public PkgAnnotatedField(Pkg document) {
        this.document = document;
    }

    public Pkg getDocument() {
        return document;
    }
}
