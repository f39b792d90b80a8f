/*
 * Checks two connection helpers of this package. One is the spec selector, which narrows a TLS
 * socket's protocols and decides whether a failure may be retried with a later spec. The other is
 * the connect interceptor, which opens a stream inside an interceptor chain. The selector tests
 * use unconnected sockets from the default SSL context. The interceptor test runs a real request
 * against a loopback HTTP server, using the shared client's defaults.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.BridgeInterceptor;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Address;

public class NetworkTest {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Unconnected, so only the enabled protocols that configureSecureSocket sets are checked.
     */
    private static SSLSocket socket() throws Exception {
        return (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    }

    /**
     * MODERN_TLS narrowed to a single version, so a matching socket ends with exactly that one
     * protocol enabled.
     */
    private static ConnectionSpec tls(TlsVersion version) {
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(version).build();
    }

    @Test
    public void selectorAppliesTheFirstCompatibleSpecFromItsIndexOn() throws Exception {
        ConnectionSpec tls12 = tls(TlsVersion.TLS_1_2);
        ConnectionSpec tls13 = tls(TlsVersion.TLS_1_3);
        // Order matters. The first call is expected to skip the SSL 3.0 spec and pick tls12 at
        // index 1. The second call starts after it, passes over CLEARTEXT at index 2 and picks
        // tls13 at index 3.
        ConnectionSpecSelector selector = new ConnectionSpecSelector(
                Arrays.asList(tls(TlsVersion.SSL_3_0), tls12, ConnectionSpec.CLEARTEXT, tls13));
        SSLSocket first = socket();
        assertSame(tls12, selector.configureSecureSocket(first));
        assertArrayEquals(new String[] {"TLSv1.2"}, first.getEnabledProtocols());
        // Recoverable here because tls13 still lies ahead in the list.
        assertTrue("TLS 1.3 is still left", selector.isRecoverable(new SSLException("reset")));

        SSLSocket second = socket();
        assertSame(tls13, selector.configureSecureSocket(second));
        assertArrayEquals(new String[] {"TLSv1.3"}, second.getEnabledProtocols());
        assertFalse("nothing left to fall back to", selector.isRecoverable(new SSLException("reset")));
        try {
            // With the list used up, a third call throws, and its message is expected to report
            // that a fallback was under way.
            selector.configureSecureSocket(socket());
            fail();
        } catch (UnknownServiceException expected) {
            assertTrue(expected.getMessage().contains("isFallback=true"));
        }
    }

    @Test
    public void isRecoverableOnlyForSslFailuresOtherThanCertificatesAndPeers() throws Exception {
        ConnectionSpecSelector selector = new ConnectionSpecSelector(
                Arrays.asList(tls(TlsVersion.TLS_1_2), tls(TlsVersion.TLS_1_3)));
        // One configure call comes first, so the selector has a position with tls13 still ahead;
        // the answers below then depend only on the exception type.
        selector.configureSecureSocket(socket());
        SSLHandshakeException certificate = new SSLHandshakeException("bad certificate");
        // A handshake failure caused by a certificate problem must count as not recoverable, while
        // the plain handshake failure further down counts as recoverable.
        certificate.initCause(new CertificateException());
        assertFalse(selector.isRecoverable(new ProtocolException()));
        assertFalse(selector.isRecoverable(new InterruptedIOException()));
        assertFalse(selector.isRecoverable(certificate));
        assertFalse(selector.isRecoverable(new SSLPeerUnverifiedException("peer")));
        assertFalse(selector.isRecoverable(new IOException()));
        assertTrue(selector.isRecoverable(new SSLHandshakeException("handshake")));
        assertTrue(selector.isRecoverable(new SSLProtocolException("protocol")));
        assertTrue(selector.isRecoverable(new SSLException("other")));
    }

    @Test
    public void connectInterceptorOpensTheStreamAndProceeds() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/story", exchange -> {
            // The three Devanagari letters take nine UTF-8 bytes, and the header gets that byte
            // count, 9, so the body check also covers decoding.
            byte[] body = "कथा".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/story").build();
            // The three nulls leave out the SSL socket factory, hostname verifier and certificate
            // pinner, so the address is plain HTTP.
            Address address = new Address("127.0.0.1", port, client.dns(), client.socketFactory(), null, null, null,
                    client.proxyAuthenticator(), client.proxy(), client.protocols(), client.connectionSpecs(), client.proxySelector());
            StreamAllocation allocation = new StreamAllocation(client.connectionPool(), address, client.newCall(request), EventListener.NONE, null);
            // Index 0 starts the chain at the bridge, which adds the default headers. The connect
            // interceptor must open the stream before CallServerInterceptor writes the request and
            // reads the reply. The three 10_000 values are the connect, read and write timeouts in
            // milliseconds.
            RealInterceptorChain chain = new RealInterceptorChain(Arrays.<Interceptor>asList(new BridgeInterceptor(client.cookieJar()),
                    new ConnectInterceptor(client), new CallServerInterceptor(false)), allocation, null, null, 0, request,
                    client.newCall(request), EventListener.NONE, 10_000, 10_000, 10_000);
            try (Response response = chain.proceed(request)) {
                assertEquals(200, response.code());
                assertEquals("कथा", response.body().string());
            }
            // The allocation passed into the chain must now hold the connection, routed to the
            // server's port.
            assertEquals(port, allocation.connection().route().socketAddress().getPort());
        } finally {
            server.stop(0);
        }
    }
}
