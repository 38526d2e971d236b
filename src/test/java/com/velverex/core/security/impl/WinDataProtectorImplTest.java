/*
 * Tests WinDataProtectorImpl through the DataProtector interface. encrypt followed by decrypt must
 * return the input, and changing one byte must make decrypt throw IllegalStateException.
 */
package com.velverex.core.security.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velverex.core.security.api.DataProtector;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class WinDataProtectorImplTest {

    private final DataProtector protector = new WinDataProtectorImpl();

    @Test
    void decryptGivesBackWhatEncryptWasGiven() {
        byte[] secret = "the vault password".getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = protector.encrypt(secret);

        assertFalse(Arrays.equals(secret, encrypted));
        // ISO-8859-1 maps each byte to one char, so this search finds the word if its bytes appear
        // unchanged in the output.
        assertFalse(new String(encrypted, StandardCharsets.ISO_8859_1).contains("vault"));
        assertArrayEquals(secret, protector.decrypt(encrypted));
    }

    @Test
    void alteredDataDoesNotDecrypt() {
        byte[] encrypted = protector.encrypt("the vault password".getBytes(StandardCharsets.UTF_8));
        // Flipping the lowest bit of the middle byte is enough to make decryption fail.
        encrypted[encrypted.length / 2] ^= 1;

        assertThrows(IllegalStateException.class, () -> protector.decrypt(encrypted));
    }
}
