/*
 * Checks a Base64 SHA256withRSA signature over a string against a Base64 X.509-encoded RSA public
 * key, returning true only when verification succeeds.
 */
package com.aldelia.plugin;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class HMSCipherUtil {
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (sign == null) {
            return false;
        }

        if (publicKey == null) {
            return false;
        }

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            byte[] encodedKey = com.huawei.hms.support.log.common.Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(pubKey);

            // Before KitKat the content is encoded with the platform default charset instead of
            // explicit UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                signature.update(content.getBytes(StandardCharsets.UTF_8));
            } else {
                signature.update(content.getBytes());
            }

            return signature.verify(com.huawei.hms.support.log.common.Base64.decode(sign));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
