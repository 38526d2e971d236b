package com.velverex.commandsdk.i18n;

import java.util.ResourceBundle;

/**
 * Gives the generated classes their messages, read from the named bundle.
 */
public class MessagesFactory {

    private MessagesFactory() {
    }

    public static Messages getMessages(String bundleName) {
        // ResourceBundle caches the bundle; a missing bundle throws MissingResourceException.
        return new Messages(ResourceBundle.getBundle(bundleName));
    }
}
