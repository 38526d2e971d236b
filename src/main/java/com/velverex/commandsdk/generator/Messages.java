package com.velverex.commandsdk.generator;

import java.util.ResourceBundle;

/**
 * The generator's texts, read from the messages bundle beside this class.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.velverex.commandsdk.generator.messages"; //$NON-NLS-1$

	/**
	 * Read once, when the class is first used, with the default locale.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(final String key) {
		// An unknown key throws MissingResourceException rather than returning null.
		return RESOURCE_BUNDLE.getString(key);
	}
}
