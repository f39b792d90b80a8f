package app.network;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

/**
 * Picks the connection spec for each TLS connection attempt and decides whether a failed attempt
 * may fall back to the next compatible spec.
 */
public final class ConnectionSpecSelector {
  private final List connectionSpecs;
  /**
   * Index of the first spec still to try. Specs before it are never offered again by this
   * selector.
   */
  private int nextModeIndex = 0;
  private boolean isFallbackPossible;
  private boolean isFallback;

  public ConnectionSpecSelector(List connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  private boolean hasCompatibleSpecFrom(SSLSocket sslSocket) {
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      ConnectionSpec spec = (ConnectionSpec) connectionSpecs.get(i);
      if (spec.isCompatible(sslSocket)) {
        return true;
      }
    }
    return false;
  }

  /** Picks the next connection spec compatible with {@code sslSocket} and applies it to the socket. */
  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec tlsConfiguration = null;
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = (ConnectionSpec) connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        // For example, with three specs where the first fits, the index becomes 1 and the next
        // attempt starts at the second spec.
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      throw new UnknownServiceException("Unable to find acceptable protocols." + " isFallback="
              + isFallback + ", modes=" + connectionSpecs + ", supported protocols=" + Arrays
              .toString(sslSocket.getEnabledProtocols()));
    }

    // This is checked after the index moves, so it only tells whether a compatible spec remains
    // beyond the chosen one.
    isFallbackPossible = hasCompatibleSpecFrom(sslSocket);

    Internal.instance.apply(tlsConfiguration, sslSocket, isFallback);

    return tlsConfiguration;
  }

  /**
   * Reports an unsuccessful attempt to connect using this selector's most recently returned {@link
   * ConnectionSpec}. Returns true if another attempt should <strong>be made</strong> before giving up.
   */
  public boolean isRecoverable(IOException e) {
    // This is set on the first failure report and never cleared, so every later attempt is passed
    // on as a fallback.
    isFallback = true;

    // No other compatible spec is left to fall back to.
    if (!isFallbackPossible) {
      return false;
    }

    // If there was a protocol problem, don't recover.
    if (e instanceof ProtocolException) {
      return false;
    }
    // If there was an interruption or timeout, don't recover.
    if (e instanceof InterruptedIOException) {
      return false;
    }

    if (e instanceof SSLHandshakeException) {
      // If the problem was a CertificateException, do not retry.
      if (e.getCause() instanceof CertificateException) {
        return false;
      }
    }
    // This check must come before the last line, because this exception and SSLHandshakeException
    // are both SSLException subclasses, which the final test accepts.
    if (e instanceof SSLPeerUnverifiedException) {
      return false;
    }
    return (e instanceof SSLHandshakeException) || (e instanceof SSLProtocolException) || (e
            instanceof SSLException);
  }
}
