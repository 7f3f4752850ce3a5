/*
 * Decrypts a Base64 string with AES in CBC mode without padding, using the key and IV strings as
 * raw bytes, and returns the text, or null on any failure.
 */
package com.talvavan.core.name.repository.network;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oms.mmc.encode.Base64Codec;

/**
 * AES 解密
 */
public class AesDecryptor {
    public static String decrypt(String content, String key, String iv) {
        try {
            byte[] encrypted1 = Base64Codec.decode(content);
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // getBytes() uses the device default charset. AES needs a key of 16, 24 or 32 bytes
            // and a 16-byte IV. NoPadding also needs ciphertext that is a multiple of 16 bytes.
            // Otherwise init or doFinal throws and null is returned.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] original = cipher.doFinal(encrypted1);
            // trim removes leading and trailing characters up to and including space, which covers
            // zero bytes that fill the last block.
            return new String(original).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
