/*
 * Builds OkHttpClient instances that carry a TransactionInterceptor. A TCP event listener factory
 * is added as well when the OkHttp version check passes and enabled is true. createClient starts
 * from a new builder and uses the shared NBSHttpTcpListener.FACTORY. createTcpClient takes a
 * caller's builder, reads its current listener factory by reflection, passes it to a new
 * NBSHttpTcpFactory, and installs that factory. Both record the version check in AgentConfig2's
 * tcpSupported flag. Where a builder is used, setClient is called on the interceptor only after
 * build, since the client exists only then, and failures fall back to an interceptor-only client.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.instrumentation.NetworkLibInit;
import com.networkbench.agent.impl.okhttp3.tcp.NBSHttpTcpFactory;
import com.networkbench.agent.impl.okhttp3.tcp.NBSHttpTcpListener;
import com.networkbench.agent.impl.util.AgentConfig2;

import strings.StringTable;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class TcpClientFactory {

    public static ThreadLocal<NBSTransactionState> transactionState = new ThreadLocal<>();
    /**
     * Global switch read on each build; when false, no listener factory is installed, but the
     * interceptor still is.
     */
    public static boolean enabled = true;
    public static ArrayList<String> names;

    static {
        names = new ArrayList<>();
        names.add(StringTable.lookupPair("", ""));
        names.add(StringTable.lookupPair("", ""));
        names.add(StringTable.lookupPair("", ""));
    }


    public static OkHttpClient createClient() {
        TransactionInterceptor interceptor = new TransactionInterceptor();
        // Stored before building, so the flag reflects the OkHttp version check even when
        // buildListenerClient takes the fallback path.
        AgentConfig2.getInstance().tcpSupported  = isTcpSupported();
        return buildListenerClient(interceptor);
    }

    public static OkHttpClient buildClient(OkHttpClient.Builder builder) {
        TransactionInterceptor interceptor = new TransactionInterceptor();
        OkHttpClient client = builder.addInterceptor(interceptor).build();
        interceptor.setClient(client);
        return client;
    }

    public static OkHttpClient createTcpClient(OkHttpClient.Builder builder) {
        try {
            AgentConfig2.getInstance().tcpSupported = isTcpSupported();

            if (!AgentConfig2.getInstance().tcpSupported) {
                return buildClient(builder);
            }

            try {
                NBSHttpTcpFactory nbsHttpTcpFactory = new NBSHttpTcpFactory();
                TransactionInterceptor interceptor = new TransactionInterceptor();

                OkHttpClient client;
                // attachEventFactory runs only when enabled, so reflection is skipped when the
                // switch is off. If it returns false, the builder's own listener factory could not
                // be read and the client gets only the interceptor.
                if (enabled && attachEventFactory(builder, nbsHttpTcpFactory)) {
                    client = builder.addInterceptor(interceptor)
                            .eventListenerFactory(nbsHttpTcpFactory)
                            .build();
                    interceptor.setClient(client);
                } else {
                    client = buildClient(builder);
                }
                return client;

            } catch (NullPointerException e) {
                return buildClient(builder);
            }

        } catch (Throwable e) {
            // Any other failure, including one from the version check, also ends in an
            // interceptor-only client built from the same builder.
            return buildClient(builder);
        }
    }

    private static boolean isTcpSupported() {
        return NetworkLibInit.checkOkhttpVersionForTcp();
    }


    private static OkHttpClient buildFallbackClient(TransactionInterceptor interceptor) {
        OkHttpClient client;
        try {
            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();
            interceptor.setClient(client);
        } catch (Throwable e) {
            // Last resort is a default client without the interceptor, so setClient is never
            // called on this path.
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Returns false only for a missing field or denied access; other failures, such as a failed
     * cast, propagate to createTcpClient's Throwable catch.
     */
    private static boolean attachEventFactory(OkHttpClient.Builder builder, NBSHttpTcpFactory nbsHttpTcpFactory) {
        try {
            Field eventListenerFactory = builder.getClass().getDeclaredField(StringTable.lookupPair("", ""));
            eventListenerFactory.setAccessible(true);
            EventListener.Factory factory = (EventListener.Factory) eventListenerFactory.get(builder);
            nbsHttpTcpFactory.setFactory(factory);
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        }

        return true;
    }

    private static OkHttpClient buildListenerClient(TransactionInterceptor interceptor) {
        OkHttpClient client;
        if (enabled && isTcpSupported()) {
            try {
                client = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .eventListenerFactory(NBSHttpTcpListener.FACTORY)
                        .build();
                interceptor.setClient(client);
            } catch (NullPointerException e) {
                // Only NullPointerException is caught here; other exceptions reach createClient's
                // caller.
                client = buildFallbackClient(interceptor);
            }
        } else {
            client = buildFallbackClient(interceptor);
        }
        return client;

    }

    private static boolean isEventListenerFactory(NBSHttpTcpFactory factory) {
        if (factory instanceof EventListener.Factory) {
            return true;
        }
        return false;
    }

}
