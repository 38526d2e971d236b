/*
 * Value types for returns and properties; the generator treats UNDEFINED as unset.
 */
package com.velverex.commandsdk.model;

public enum DataType {
    UNDEFINED, ANY, STRING, NUMBER, BOOLEAN, LIST, DICTIONARY, TABLE, DATETIME, FILE, TASKBOT, WINDOW, RECORD, VARIABLEMAP
}
