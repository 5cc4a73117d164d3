/*
 * Indexes X.509 certificates by subject name so findIssuer can find the one that signed a given
 * certificate. The constructor groups certificates that share a subject into insertion-ordered
 * sets. findIssuer looks up the target's issuer name and returns the first candidate whose public
 * key verifies the target's signature. It returns null when no name matches or no candidate
 * verifies.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements IssuerFinder {
	/**
	 * Keyed by each certificate's subject, which findIssuer matches against the target's issuer
	 * name.
	 */
	public final LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> certificatesByIssuer;

	public CertificateIndex(final X509Certificate... certificates) {
		final LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> lookup = new LinkedHashMap<>();

		for (final X509Certificate certificate : certificates) {
			LinkedHashSet<X509Certificate> candidates = lookup.get(certificate.getSubjectX500Principal());

			if (candidates == null) {
				candidates = new LinkedHashSet<>();
				lookup.put(certificate.getSubjectX500Principal(), candidates);
			}

			// An equal certificate added twice is kept once by the set.
			candidates.add(certificate);
		}

		certificatesByIssuer = lookup;
	}

	@Override
	public final X509Certificate findIssuer(final X509Certificate target) {
		final Set<X509Certificate> candidates = certificatesByIssuer.get(target.getIssuerX500Principal());

		if (candidates == null) {
			return null;
		}

		for (final X509Certificate candidate : candidates) {
			try {
				target.verify(candidate.getPublicKey());
				return candidate;
			} catch (@SuppressWarnings("unused") final Exception skipped) {
				// Not signed by this candidate; try the next one.
			}
		}

		return null;
	}

	@Override
	public final boolean equals(final Object other) {
		// Two indexes are equal when their maps hold the same names with equal certificate sets.
		return (other == this) || ((other instanceof CertificateIndex) && ((CertificateIndex) other).certificatesByIssuer.equals(certificatesByIssuer));
	}

	@Override
	public final int hashCode() {
		return certificatesByIssuer.hashCode();
	}
}
