package com.talrador.android.app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UrlSigner {
    /**
     * Static, so each new UrlSigner replaces the key used by every instance.
     */
    private static byte[] key;

    public UrlSigner(String keyString) {
        // Convert the key from 'web safe' base 64 to binary
        keyString = keyString.replace('-', '+');
        keyString = keyString.replace('_', '/');
        key = Base64.decode(keyString, Base64.DEFAULT);
    }

    public String signRequest(String path, String query) throws
            NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException,
            URISyntaxException {
        // Retrieve the proper URL components to sign
        String resource = path + '?' + query;

        // Get an HMAC-SHA1 signing key from the raw key bytes
        SecretKeySpec sha1Key = new SecretKeySpec(key, "HmacSHA1");

        // Get an HMAC-SHA1 Mac instance and initialize it with the HMAC-SHA1 key
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(sha1Key);


        // Compute the HMAC on input data bytes
        byte signatureBytes[] = mac.doFinal(resource.getBytes());

        // Base 64 encode, then make it "web safe"
        String signature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        // Maps back to the URL-safe alphabet so the signature needs no escaping in a query string.
        signature = signature.replace('+', '-');
        signature = signature.replace('/', '_');

        // Prepend the "signature" request parameter
        signature = "&signature=" + signature;
        // Starts with "&", so it is meant to be appended after an existing query.
        return signature;
    }
}
