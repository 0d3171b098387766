/*
 * Re-encodes a Bouncy Castle EC public key as a SubjectPublicKeyInfo that names the fixed
 * curveOid, writing the point compressed or uncompressed as setPointFormat last chose.
 */
package com.networkbench.agent.impl.util.crypto.keystore;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.KeyUtil;

import app.util4.TextHelper;

public class EcPublicKeyWithFormat extends BCECPublicKey {
    /**
     * Built once at class load and also read by EcPrivateKeyWithPublicPoint; an invalid OID string
     * would make class initialization fail.
     */
    public static final ASN1ObjectIdentifier curveOid = new ASN1ObjectIdentifier(TextHelper.lookupPair("", ""));
    private boolean pointCompressed = false;

    public EcPublicKeyWithFormat(BCECPublicKey publicKey) {
        super(publicKey.getAlgorithm(), publicKey);
    }

    @Override // org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
    public byte[] getEncoded() {
        // X9ECPoint writes Q per SEC 1: on a 256-bit curve the compressed form is 33 bytes (02 or
        // 03 plus x) and the uncompressed form is 65 bytes (04 plus x and y).
        ASN1OctetString instance = ASN1OctetString.getInstance(new X9ECPoint(getQ(), this.pointCompressed).toASN1Primitive());
        return KeyUtil.getEncodedSubjectPublicKeyInfo(new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curveOid), instance.getOctets()));
    }

    public EcPublicKeyWithFormat(String algorithm, BCECPublicKey publicKey) {
        super(algorithm, publicKey);
    }

    public void setPointFormat(String format) {
        // Any format that does not match the looked-up string, null included, selects the
        // compressed form.
        this.pointCompressed = !TextHelper.lookupPair("", "").equalsIgnoreCase(format);
    }
}
