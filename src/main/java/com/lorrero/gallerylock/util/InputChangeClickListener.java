package com.lorrero.gallerylock.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

import app.encoding.BinaryDecoder;
import app.encoding.BinaryEncoder;
import app.encoding.EncodingException;

/**
 * The app's string codec (Base64). Its unused DESede helpers are kept as they were.
 */
public final class InputChangeClickListener
{
    private static String algorithm = "DESede";
    private static Key key = null;
    private static Cipher cipher = null;

    public InputChangeClickListener()
    {
        try
        {
            key = KeyGenerator.getInstance(algorithm).generateKey();
            String.valueOf(key);
            cipher = Cipher.getInstance(algorithm);
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    private static String decryptBytes(byte[] msg) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException
    {
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plainText = cipher.doFinal(msg);
        return new String(plainText);
    }

    private String encrypt(String name) throws IOException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
    {
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] msg = name.getBytes();
        byte[] byte_cipherText = cipher.doFinal(msg);
        String cipherText = new BinaryEncoder().encode(byte_cipherText);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(key);
        oos.close();
        String byte_key = new BinaryEncoder().encode(baos.toByteArray());
        System.out.println("\ufffd\ufffd\ufffd\u06bf\ufffd\ufffd\ufffd \ufffd\u01fe\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd \u0170 : " + byte_key);
        System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd \u0170\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd : " + byte_key.length());
        System.out.println("\ufffd\ufffd\u0223\u022d\ufffd\ufffd \ufffd\ufffd\u0439\ufffd\u0223 : " + cipherText);
        return byte_key + cipherText;
    }

    private String decrypt(String encryptedName) throws EncodingException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
    {
        int all_data_length = encryptedName.length();
        String keycode = encryptedName.substring(0, 235);
        System.out.println("\ufffd\ufffd\u0223\u022d\ufffd\ufffd keycode : " + keycode);
        byte[] dec_key = new BinaryDecoder().decode(keycode);
        ByteArrayInputStream bais = new ByteArrayInputStream(dec_key);
        ObjectInputStream ois = new ObjectInputStream(bais);
        key = (Key) ois.readObject();
        System.out.println("\ufffd\ufffd\u0223\u022d\ufffd\ufffd \u0170key : " + key);
        ois.close();
        String letter_number = encryptedName.substring(235, all_data_length);
        System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u06b5\ufffd \ufffd\ufffd\ufffd\ufffd : " + all_data_length);
        System.out.println("\ufffd\ufffd\u0223\u022d \ufffd\ufffd\ufffd\u0170 : " + keycode);
        System.out.println("\ufffd\ufffd\u0223\u022d\ufffd\ufffd \ufffd\u06b5\ufffd: " + letter_number);
        byte[] enc = new BinaryDecoder().decode(letter_number);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plainText = cipher.doFinal(enc);
        String plaintexttotake = new String(plainText);
        System.out.println("Ecrypt \ufffd\ufffd\ufffd\ufffd \ufffd\u0635\ufffd\ufffd\ufffd \ufffd\ufffd : " + plaintexttotake);
        return plaintexttotake;
    }

    private static byte[] encryptToBytes(String name) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException
    {
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] msg = name.getBytes();
        return cipher.doFinal(msg);
    }

    public static String encode(String password)
    {
        return Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
    }

    public static String decode(String password) throws IOException
    {
        return new String(Base64.decode(password, Base64.DEFAULT));
    }

    // lets the constructor pass on checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
