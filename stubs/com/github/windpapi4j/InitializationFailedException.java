/*
 * Part of the stand-in for Windows DPAPI; see WinDPAPI.
 */
package com.github.windpapi4j;

public class InitializationFailedException extends Exception {

    InitializationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
