/*
 * Wraps a Bouncy Castle EC private key so that its encoding also carries the matching public
 * point. The constructor encodes the public key through EcPublicKeyWithFormat and keeps only its
 * BIT STRING. getEncoded then places that string in the ECPrivateKey structure beside the private
 * scalar. The curve comes from EcPublicKeyWithFormat.curveOid, which both classes share.
 */
package com.networkbench.agent.impl.util.crypto.keystore;

import java.io.IOException;
import java.security.spec.ECParameterSpec;

import app.util4.TextHelper;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EcPrivateKeyWithPublicPoint extends BCECPrivateKey {
    /**
     * Transient, so a deserialized instance holds null here and getEncoded then leaves the public
     * key out.
     */
    private transient ASN1BitString publicKeyData;
    private boolean pointCompressed;

    public EcPrivateKeyWithPublicPoint(BCECPrivateKey privateKey, BCECPublicKey publicKey) {
        super(privateKey.getAlgorithm(), privateKey);
        // The wrapper starts with pointCompressed false, so the stored bit string holds the
        // uncompressed point; if parsing throws IOException the field stays null.
        this.publicKeyData = extractPublicKeyData(new EcPublicKeyWithFormat(publicKey.getAlgorithm(), publicKey));
        this.pointCompressed = false;
    }

    private ASN1BitString extractPublicKeyData(EcPublicKeyWithFormat publicKey) {
        try {
            return SubjectPublicKeyInfo.getInstance(ASN1Primitive.fromByteArray(publicKey.getEncoded())).getPublicKeyData();
        } catch (IOException e) {
            return null;
        }
    }

    @Override // org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
    public byte[] getEncoded() {
        ECParameterSpec params = getParams();
        ProviderConfiguration providerConfiguration = BouncyCastleProvider.CONFIGURATION;
        ASN1ObjectIdentifier curveOid = EcPublicKeyWithFormat.curveOid;
        // Fixes the scalar's byte width: ECPrivateKey pads S to (bits + 7) / 8 bytes, so a 256-bit
        // order gives 32 bytes even when S has leading zero bytes.
        int orderBitLength = params == null ? ECUtil.getOrderBitLength(providerConfiguration, null, getS()) : ECUtil.getOrderBitLength(providerConfiguration, params.getOrder(), getS());
        ECPrivateKey ecPrivateKey = this.publicKeyData != null ? new ECPrivateKey(orderBitLength, getS(), this.publicKeyData, curveOid) : new ECPrivateKey(orderBitLength, getS(), curveOid);
        try {
            // The curve OID is written as the named-curve parameter whatever getParams holds, and
            // an IOException returns null.
            return new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curveOid), ecPrivateKey).getEncoded(TextHelper.lookupPair("", ""));
        } catch (IOException e) {
            return null;
        }
    }

    public void setPointFormat(String format) {
        this.pointCompressed = !TextHelper.lookupPair("", "").equalsIgnoreCase(format);
    }
}
