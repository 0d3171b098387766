/*
 * Creates and parses elliptic-curve key material through the Bouncy Castle provider. Generated
 * keys are returned as Base64 text, the public key in X.509 encoding and the private key in
 * PKCS#8. The parse methods read those same encodings back, and the public key can also be read
 * from raw bytes, as CertificateVerifier does. The parsers swallow every failure and return null,
 * so callers must null-check the result.
 */
package com.networkbench.agent.impl.crypto;

import com.networkbench.agent.impl.crypto.Base64Util;

import strings.StringTable;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class KeyUtils {

    // Returns { encoded public key, encoded private key }
    public static String[] generateEncodedKeyPair() throws Exception {
        SecureRandom random = new SecureRandom();
        // The curve name comes from the string table. The second initialize call replaces the
        // first and supplies an explicit SecureRandom.
        ECGenParameterSpec ecSpec = new ECGenParameterSpec(StringTable.lookupPair("", ""));
        KeyPairGenerator g = KeyPairGenerator.getInstance(StringTable.lookupPair("", ""), new BouncyCastleProvider());
        g.initialize(ecSpec);
        g.initialize(ecSpec, random);
        KeyPair keyPair = g.generateKeyPair();
        PrivateKey privateKey = keyPair.getPrivate();
        PublicKey publicKey = keyPair.getPublic();

        // Despite the local names, prik holds the public key and pubk the private key, which
        // matches the documented order.
        String prik = new String(Base64Util.encode(publicKey.getEncoded()));
        String pubk = new String(Base64Util.encode(privateKey.getEncoded()));
        String[] result = { prik, pubk};
        return result;
    }

    /**
     * Expects Base64 of a PKCS#8 encoding, as generateEncodedKeyPair produces for the private key.
     * Bad Base64 or bad key data yields null.
     */
    public static PrivateKey parsePrivateKey(String key) {
        PrivateKey privateKey = null;
        try {
             PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64Util.decode(key));
            KeyFactory factory = KeyFactory.getInstance(StringTable.lookupPair("", ""), new BouncyCastleProvider());
            privateKey = factory.generatePrivate(pkcs8KeySpec);
        } catch (Throwable throwable) {
        }
        return privateKey;
    }

    /**
     * Expects Base64 of an X.509 public-key encoding, and any failure yields null.
     */
    public static PublicKey parsePublicKey(String key) {
        PublicKey publicKey = null;
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64Util.decode(key));
            KeyFactory factory = KeyFactory.getInstance(StringTable.lookupPair("", ""), new BouncyCastleProvider());
            publicKey = factory.generatePublic(x509KeySpec);
        } catch (Throwable throwable) {
        }
        return publicKey;
    }

    /**
     * Works like the string overload but takes already decoded bytes, such as those from
     * Certificate.getPublicKey().getEncoded().
     */
    public static PublicKey parsePublicKey(byte[] keyBytes){
        PublicKey publicKey = null;
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory factory = KeyFactory.getInstance(StringTable.lookupPair("", ""), new BouncyCastleProvider());
            publicKey = factory.generatePublic(x509KeySpec);
        } catch (Throwable throwable) {
        }
        return publicKey;
    }
}
