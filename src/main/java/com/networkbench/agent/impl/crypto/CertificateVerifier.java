/*
 * Holds a singleton that parses a built-in X.509 certificate when it is created and uses it to
 * check other certificates. Certificate text goes through toCertStream, which strips two fixed
 * substrings and Base64-decodes it, then through a CertificateFactory in parseCertificate; each
 * parse failure is logged and yields null. The validity and signature checks treat a null
 * certificate as invalid, and verifySignature checks a given certificate against the built-in
 * certificate's public key. encryptWithCert encrypts text under a certificate's elliptic-curve
 * public key and returns hex.
 */
package com.networkbench.agent.impl.crypto;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.crypto.Base64Util;
import com.networkbench.agent.impl.logging.StringUtils;
import com.networkbench.agent.impl.util.crypto.EcdsaSigner;
import com.networkbench.agent.impl.util.crypto.keystore.CertSignatureVerifier;

import strings.StringTable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class CertificateVerifier {
    private static final String CERT_MARKER = StringTable.lookupPair("", "");
    /**
     * LOGGER must be declared before INSTANCE: static fields initialise in textual order, and
     * building INSTANCE parses the built-in certificate, which may log through LOGGER.
     */
    private  static Logger2 LOGGER = LoggerFactory.getLogger();
    private static CertificateVerifier INSTANCE = new CertificateVerifier();

    private CertificateVerifier() {
    }

    public static CertificateVerifier getInstance() {
        return INSTANCE;
    }

    // Built-in certificate, parsed when the singleton is created
    private X509Certificate certificate = parseCertificate(StringTable.lookupPair("", ""));

    /**
     * Empty input throws IllegalArgumentException, which parseCertificate catches and turns into a
     * null result.
     */
    private InputStream toCertStream(String certStr) {
        if (StringUtils.isEmpty(certStr)) {
            throw new IllegalArgumentException(StringTable.lookupPair("", ""));
        }
        certStr = certStr.replace(StringTable.lookupPair("", ""), "");
        certStr = certStr.replace(StringTable.lookupPair("", ""), "");
        byte[] decoded = Base64Util.decode(certStr);
        return new ByteArrayInputStream(decoded);
    }


    public boolean isBuiltInCertValid() {
        if (certificate != null)
            return isWithinValidity(certificate);
        else
            return false;

    }

    /**
     * A string that fails to parse gives null, which isWithinValidity reports as false.
     */
    public boolean isCertValid(String certStr) {
        X509Certificate certificate = parseCertificate(certStr);
        if (isWithinValidity(certificate)) {
            return true;
        }

        return false;
    }

    /**
     * checkValidity compares against the current time, and both expired and not-yet-valid
     * certificates give false.
     */
    public boolean isWithinValidity(X509Certificate certificate) {
        if (certificate == null)
            return false;
        try {
            certificate.checkValidity();
            return true;
        } catch (CertificateExpiredException e) {
        } catch (CertificateNotYetValidException e) {
        }
        return false;
    }

    public boolean verifySignature(X509Certificate cer) {
        if (this.certificate == null || cer == null)
            return false;

        // The built-in key is re-parsed from its encoded form so that it can be used as a
        // BCECPublicKey.
        BCECPublicKey builtInPublicKey = (BCECPublicKey) KeyUtils.parsePublicKey(this.certificate.getPublicKey().getEncoded());
        return CertSignatureVerifier.verify(builtInPublicKey, cer);

    }

    /**
     * Any failure, including a null certificate, is logged and yields "" instead of an exception.
     */
    public String encryptWithCert(X509Certificate certificate, String source) {
        try {
            LOGGER.debug(StringTable.lookupPair("", "") + source);
            BCECPublicKey publicKey = (BCECPublicKey) KeyUtils.parsePublicKey(certificate.getPublicKey().getEncoded());
            return ByteUtils.toHexString(EcdsaSigner.encrypt(publicKey, source.getBytes()));
        } catch (Throwable e1) {
            LOGGER.error(StringTable.lookupPair("", ""), e1);

        }
        return "";
    }

    /**
     * The stream is closed only on success. CertificateException and other failures are logged
     * separately, and both give null.
     */
    public X509Certificate parseCertificate(String certInfo) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance(StringTable.lookupPair("", ""));
            InputStream in = toCertStream(certInfo);
            X509Certificate result = (X509Certificate) factory.generateCertificate(in);
            in.close();
            return result;
        } catch (CertificateException e1) {
            LOGGER.error(StringTable.lookupPair("", ""), e1);
        } catch (Throwable e1) {
            LOGGER.error(StringTable.lookupPair("", ""), e1);
        }
        return null;
    }

}
