/*
 * Builds PKCS#12 PFX structures in memory from a private key, its public key and its certificates,
 * all protected by one password. The certificate bags are grouped in one encrypted ContentInfo,
 * the key goes into a shrouded bag, and the whole authenticated safe is sealed with a password
 * MAC. The key bag and the leaf certificate bag carry the same localKeyId, a subject key
 * identifier computed from the public key, and this shared ID ties the key to its certificate. The
 * caller encodes or writes the returned PKCS12PfxPdu.
 */
package com.networkbench.agent.impl.util.crypto.keystore;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import app.util4.TextHelper;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;

public class Pkcs12Exporter {
    /**
     * Builds a PKCS#12 container from a key and a three-element certificate chain.
     * Certificates go into an RC2-encrypted safe, the 3DES-encrypted key bag is added as plain data.
     */
    public PKCS12PfxPdu exportPfx(PrivateKey privateKey, PublicKey publicKey, X509Certificate[] certificateChain, String password) throws NoSuchAlgorithmException, IOException, PKCSException {
        // The default JcaX509ExtensionUtils hashes the public key with SHA-1, which is where
        // NoSuchAlgorithmException can come from.
        JcaX509ExtensionUtils extensionUtils = new JcaX509ExtensionUtils();
        // The chain needs at least three entries or this throws ArrayIndexOutOfBoundsException,
        // and any entries past index 2 are ignored.
        JcaPKCS12SafeBagBuilder thirdCertBagBuilder = new JcaPKCS12SafeBagBuilder(certificateChain[2]);
        thirdCertBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(TextHelper.lookupPair("", "")));
        JcaPKCS12SafeBagBuilder secondCertBagBuilder = new JcaPKCS12SafeBagBuilder(certificateChain[1]);
        secondCertBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(TextHelper.lookupPair("", "")));
        JcaPKCS12SafeBagBuilder firstCertBagBuilder = new JcaPKCS12SafeBagBuilder(certificateChain[0]);
        firstCertBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(TextHelper.lookupPair("", "")));
        // Only the index-0 certificate gets a localKeyId, so readers pair that certificate, and
        // not the other two, with the key.
        firstCertBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, extensionUtils.createSubjectKeyIdentifier(publicKey));
        char[] passwordChars = password.toCharArray();
        // The key is wrapped as a PKCS#8 shrouded bag under password-based 3DES, so the bag needs
        // no outer encryption.
        JcaPKCS12SafeBagBuilder keyBagBuilder = new JcaPKCS12SafeBagBuilder(privateKey, new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, new CBCBlockCipher(new DESedeEngine())).build(passwordChars));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(TextHelper.lookupPair("", "")));
        // Hashing the same public key again gives the same bytes as on the first certificate bag,
        // so the two IDs match.
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, extensionUtils.createSubjectKeyIdentifier(publicKey));
        PKCS12PfxPduBuilder pfxBuilder = new PKCS12PfxPduBuilder();
        // Array order sets bag order inside the encrypted content, with index 0 first.
        PKCS12SafeBag[] certBags = new PKCS12SafeBag[3];
        certBags[0] = firstCertBagBuilder.build();
        certBags[1] = secondCertBagBuilder.build();
        certBags[2] = thirdCertBagBuilder.build();
        // All certificate bags share one ContentInfo, encrypted with 40-bit RC2 under the same
        // password.
        pfxBuilder.addEncryptedData(new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC, new CBCBlockCipher(new RC2Engine())).build(passwordChars), certBags);
        pfxBuilder.addData(keyBagBuilder.build());
        // The MAC uses BcPKCS12MacCalculatorBuilder defaults and covers both contents, so a reader
        // must supply the same password to verify the result.
        return pfxBuilder.build(new BcPKCS12MacCalculatorBuilder(), passwordChars);
    }

    /**
     * Uses the same layout as above for a single certificate, which carries both the friendly name
     * and the localKeyId that links it to the key.
     */
    public PKCS12PfxPdu exportPfx(PrivateKey privateKey, PublicKey publicKey, X509Certificate certificate, String password) throws NoSuchAlgorithmException, IOException, PKCSException {
        JcaX509ExtensionUtils extensionUtils = new JcaX509ExtensionUtils();
        JcaPKCS12SafeBagBuilder certBagBuilder = new JcaPKCS12SafeBagBuilder(certificate);
        certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(TextHelper.lookupPair("", "")));
        certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, extensionUtils.createSubjectKeyIdentifier(publicKey));
        char[] passwordChars = password.toCharArray();
        JcaPKCS12SafeBagBuilder keyBagBuilder = new JcaPKCS12SafeBagBuilder(privateKey, new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC, new CBCBlockCipher(new DESedeEngine())).build(passwordChars));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(TextHelper.lookupPair("", "")));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, extensionUtils.createSubjectKeyIdentifier(publicKey));
        PKCS12PfxPduBuilder pfxBuilder = new PKCS12PfxPduBuilder();
        PKCS12SafeBag[] certBags = new PKCS12SafeBag[1];
        certBags[0] = certBagBuilder.build();
        pfxBuilder.addEncryptedData(new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC, new CBCBlockCipher(new RC2Engine())).build(passwordChars), certBags);
        pfxBuilder.addData(keyBagBuilder.build());
        return pfxBuilder.build(new BcPKCS12MacCalculatorBuilder(), passwordChars);
    }
}
