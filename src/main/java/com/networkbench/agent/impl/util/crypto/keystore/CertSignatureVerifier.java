/*
 * Checks whether an X.509 certificate's signature verifies against a given EC issuer key,
 * answering with a boolean instead of throwing.
 */
package com.networkbench.agent.impl.util.crypto.keystore;

import java.security.cert.X509Certificate;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CertSignatureVerifier {

    // 证书是否由该公钥签发
    public static boolean verify(BCECPublicKey issuerKey, X509Certificate certificate) {
        // A null key or certificate gives false without attempting verification.
        if (issuerKey == null || certificate == null) {
            return false;
        }
        try {
            certificate.verify(issuerKey, new BouncyCastleProvider());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
