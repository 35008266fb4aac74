// Stand-in for the maker's encryption tool: AES-CBC with PKCS#7 padding, the random IV before the cipher text.
package com.raltafen.clm.tools.pkcs7encryptor.service.impl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptorServiceImpl {

    private static final EncryptorServiceImpl INSTANCE = new EncryptorServiceImpl();
    private static final int IV_SIZE = 16;

    private final SecureRandom random = new SecureRandom();

    private EncryptorServiceImpl() {
    }

    public static EncryptorServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Encrypts the decoded content with the decoded AES key (16, 24 or 32 bytes, else the cipher
     * refuses it); returns Base64 of IV + cipher text.
     */
    public String encryptBase64Content(String base64Content, String base64AESKey) throws GeneralSecurityException {
        byte[] content = Base64.getDecoder().decode(base64Content);
        SecretKeySpec key = new SecretKeySpec(Base64.getDecoder().decode(base64AESKey), "AES");
        byte[] iv = new byte[IV_SIZE];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content);
        byte[] result = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, result, IV_SIZE, encrypted.length);
        return Base64.getEncoder().encodeToString(result);
    }
}
