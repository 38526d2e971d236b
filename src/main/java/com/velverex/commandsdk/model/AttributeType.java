/*
 * Fixed set of attribute kinds; UNKNOWN is declared first, so its ordinal is 0.
 */
package com.velverex.commandsdk.model;

public enum AttributeType {
    UNKNOWN, TEXT, NUMBER, CHECKBOX, SELECT, RADIO, FILE, ITERATOR, CONDITIONAL,
    VARIABLE, REGEX, TEXTAREA, CODE, GROUP, TABS, DICTIONARY, LIST, BOOLEAN,
    TASKBOT, WINDOW, TABLE, CREDENTIAL, KEYPRESS, DATETIME, VARIABLEMAP, COORDINATE, IMAGE,
    REGION, PROPERTIES
}
