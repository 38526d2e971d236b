/*
 * Encrypts and decrypts byte arrays through Windows DPAPI, using one WinDPAPI instance built in
 * the constructor and shared by both methods. Every native failure surfaces as an unchecked
 * IllegalStateException that wraps the cause.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.api.DataProtector;
import com.github.windpapi4j.InitializationFailedException;
import com.github.windpapi4j.WinAPICallFailedException;
import com.github.windpapi4j.WinDPAPI;

public class WinDataProtectorImpl implements DataProtector {
    private WinDPAPI winDPAPI;

    public WinDataProtectorImpl() {
        try {
            // Local-machine scope lets any account on this machine decrypt the output, and
            // forbidding UI makes calls fail rather than prompt.
            this.winDPAPI = WinDPAPI.newInstance(WinDPAPI.CryptProtectFlag.CRYPTPROTECT_LOCAL_MACHINE,
                    WinDPAPI.CryptProtectFlag.CRYPTPROTECT_UI_FORBIDDEN);
        } catch (InitializationFailedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] toEncrypt) {
        try {
            return winDPAPI.protectData(toEncrypt);
        } catch (WinAPICallFailedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] toDecrypt) {
        try {
            return winDPAPI.unprotectData(toDecrypt);
        } catch (WinAPICallFailedException e) {
            throw new IllegalStateException(e);
        }
    }
}
