package com.velverex.core.security.api;

/**
 * Encrypts data so that only decrypt, under the same protection, gives it back.
 */
public interface DataProtector {
    byte[] encrypt(byte[] toEncrypt);

    /**
     * decrypt(encrypt(x)) gives back the bytes of x.
     */
    byte[] decrypt(byte[] toDecrypt);
}
