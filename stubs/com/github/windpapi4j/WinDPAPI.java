/*
 * Stand-in for Windows DPAPI, the host service that windpapi4j calls. DPAPI exists only on
 * Windows, so elsewhere the build compiles this folder in place of windpapi4j. It holds only the
 * members WinDataProtectorImpl calls and encrypts for real, with AES-GCM under a key derived from
 * this machine's id (and the user's name, unless CRYPTPROTECT_LOCAL_MACHINE is given): data
 * protected here unprotects only here, and altered data fails.
 */
package com.github.windpapi4j;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class WinDPAPI {

    public enum CryptProtectFlag {
        CRYPTPROTECT_UI_FORBIDDEN,
        CRYPTPROTECT_LOCAL_MACHINE
    }

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    private WinDPAPI(SecretKeySpec key) {
        this.key = key;
    }

    public static WinDPAPI newInstance(CryptProtectFlag... flags) throws InitializationFailedException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(Files.readAllBytes(Paths.get("/etc/machine-id")));
            // Only CRYPTPROTECT_LOCAL_MACHINE changes anything in this stub;
            // CRYPTPROTECT_UI_FORBIDDEN is ignored, whereas DPAPI takes it to mean it must never
            // prompt the user.
            if (!Arrays.asList(flags).contains(CryptProtectFlag.CRYPTPROTECT_LOCAL_MACHINE)) {
                digest.update(System.getProperty("user.name").getBytes(StandardCharsets.UTF_8));
            }
            return new WinDPAPI(new SecretKeySpec(digest.digest(), "AES"));
        } catch (IOException | GeneralSecurityException e) {
            throw new InitializationFailedException("Cannot derive the key of this machine", e);
        }
    }

    /**
     * Returns the random IV followed by the cipher text and its tag.
     */
    public byte[] protectData(byte[] data) throws WinAPICallFailedException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] protectedData = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, protectedData, IV_LENGTH, sealed.length);
            return protectedData;
        } catch (GeneralSecurityException e) {
            throw new WinAPICallFailedException("Protecting the data failed", e);
        }
    }

    public byte[] unprotectData(byte[] data) throws WinAPICallFailedException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new WinAPICallFailedException("Unprotecting the data failed", e);
        }
    }
}
