/*
 * Checks HMSCipherUtil.doCheck, which takes content, a Base64 signature and a Base64 public key,
 * and returns whether a SHA256withRSA signature by that key matches the content.
 */
package com.aldelia.plugin;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class HMSCipherUtilTest {
    @Test
    public void doCheckAcceptsOnlyContentSignedByTheKey() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        // The é makes the signed bytes depend on UTF-8, so doCheck must encode the content the
        // same way for the signature to match.
        signer.update("{\"orderId\":\"é1\"}".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        // The key is passed as the Base64 of its X.509 encoding from getEncoded.
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        assertTrue(HMSCipherUtil.doCheck("{\"orderId\":\"é1\"}", sign, key));
        // Changed content, a null signature or a null key each give false rather than an
        // exception, and so do Base64 bytes that are not a key.
        assertFalse(HMSCipherUtil.doCheck("{\"orderId\":\"é2\"}", sign, key));
        assertFalse(HMSCipherUtil.doCheck("{\"orderId\":\"é1\"}", null, key));
        assertFalse(HMSCipherUtil.doCheck("{\"orderId\":\"é1\"}", sign, null));
        String notAKey = Base64.getEncoder().encodeToString("not a key".getBytes(StandardCharsets.UTF_8));
        assertFalse(HMSCipherUtil.doCheck("{\"orderId\":\"é1\"}", sign, notAKey));
    }
}
