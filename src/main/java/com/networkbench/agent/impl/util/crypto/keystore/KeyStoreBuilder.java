/*
 * Builds an in-memory KeyStore that holds one private-key entry with its certificate chain; the
 * store type, provider and alias all come from TextHelper lookups.
 */
package com.networkbench.agent.impl.util.crypto.keystore;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import app.util4.TextHelper;

public class KeyStoreBuilder {
    public KeyStore createKeyStore(PrivateKey privateKey, X509Certificate[] certificateChain, char[] password) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException {
        // Throws NoSuchProviderException when the named provider is not registered.
        KeyStore instance = KeyStore.getInstance(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        // Loading from a null stream creates an empty store, and setKeyEntry throws
        // KeyStoreException on a store that was never loaded.
        instance.load(null, password);
        instance.setKeyEntry(TextHelper.lookupPair("", ""), privateKey, password, certificateChain);
        return instance;
    }

    public KeyStore createKeyStore(PrivateKey privateKey, X509Certificate certificate, char[] password) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException {
        // The single certificate becomes a one-element chain.
        return createKeyStore(privateKey, new X509Certificate[]{certificate}, password);
    }
}
