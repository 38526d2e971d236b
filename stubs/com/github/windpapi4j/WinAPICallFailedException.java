/*
 * Part of the stand-in for Windows DPAPI; see WinDPAPI.
 */
package com.github.windpapi4j;

public class WinAPICallFailedException extends Exception {

    WinAPICallFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
