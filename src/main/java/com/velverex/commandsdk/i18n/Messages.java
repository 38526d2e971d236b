package com.velverex.commandsdk.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of one bundle; {0}, {1}, ... in a message are replaced by the arguments in order.
 */
public class Messages {

    private final ResourceBundle bundle;

    Messages(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key, Object... args) {
        // MessageFormat treats a single quote as an escape, so an apostrophe in a message must be
        // written twice.
        return MessageFormat.format(bundle.getString(key), args);
    }
}
