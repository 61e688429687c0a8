/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding. The static key is the UTF-8 bytes of
 * the hex MD5 of a fixed seed. enCode encrypts UTF-8 text and returns Base64, and deCode reverses
 * it. Both log cryptographic failures and return an empty string instead of throwing, so an empty
 * result can also mean failure.
 */
package com.solnolio.httplib.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * md5 returns 32 hex characters, so the key is 32 bytes and AES runs with a 256-bit key.
     */
    private static byte[] keys = md5("<AES_KEY_SEED>").getBytes(StandardCharsets.UTF_8);

    static {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            s.append(keys[i]);
            s.append(",");
        }
    }

    public static String enCode(String content) {
        try {
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(keys, "AES");

            Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec);
            // Base64.DEFAULT breaks lines every 76 characters and adds a trailing newline, and
            // deCode accepts that form.
            return Base64.encodeToString(localCipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            LogUtils.e("数据加密失败" + e.getLocalizedMessage());
        }
        return "";
    }

    public static String deCode(String content) {
        try {
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(keys, "AES");
            Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            // Bad Base64 makes Base64.decode throw IllegalArgumentException, which this catch does
            // not cover.
            return new String(localCipher.doFinal(Base64.decode(content, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            LogUtils.e("数据解密失败" + e.getLocalizedMessage());
        }
        return "";
    }


    public static String md5(String key) {
        byte[] hash;
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            hash = MessageDigest.getInstance("MD5").digest(key.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Pads bytes below 0x10 so each byte gives two characters; for example 0x0A becomes
            // "0a", not "a".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
