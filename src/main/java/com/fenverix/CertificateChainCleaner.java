package com.fenverix;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Extracts the trusted certificate chain corresponding to a set of raw certificates.
 */
public abstract class CertificateChainCleaner {
  /**
   * One shared Companion gives static-style access to forTrustManager.
   */
  public static final Companion Companion = new Companion();

  /**
   * Returns a sub-list of {@code chain} that ends in a trusted certificate.
   */
  public abstract List<Certificate> cleanCertificateChain(List<? extends Certificate> chain, String hostname);

  public static final class Companion {
    public Companion() {}

    public final CertificateChainCleaner forTrustManager(X509TrustManager trustManager) {
      // Which cleaner is used is left to the current Platform, so results depend on the runtime.
      return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
    }
  }
}
