package com.velverex.commandsdk.model;

/**
 * One attribute of a Command.
 */
public class Attribute {
}
