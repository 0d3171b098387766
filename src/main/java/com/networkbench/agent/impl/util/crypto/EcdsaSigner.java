/*
 * Encrypts a byte array with an elliptic-curve public key through a Bouncy Castle cipher whose
 * transformation name is resolved by TextHelper.lookupPair.
 */
package com.networkbench.agent.impl.util.crypto;

import javax.crypto.Cipher;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import app.util4.TextHelper;

public class EcdsaSigner {

    // 用证书中的EC公钥加密
    public static byte[] encrypt(BCECPublicKey publicKey, byte[] data) throws Exception {
        // A new provider and cipher are built on every call, so no cipher state is shared between
        // calls.
        Cipher cipher = Cipher.getInstance(TextHelper.lookupPair("", ""), new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
