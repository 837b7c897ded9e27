package cn.talvivan.util.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 功能：RSA签名<br>
 * 字符编码集：utf-8<br>
 *
 */
public class RsaSigner {

    private static final String ALGORITHM_RSA = "RSA";

    // alipay enabled sign_type=\"RSA\"
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Signs the content with a Base64-encoded PKCS#8 RSA private key.
     *
     * @param content the text to sign
     * @param key the Base64-encoded private key
     * @return the Base64-encoded signature, or null on failure
     */
    public static String sign(String content, String key) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(key));

            // provider
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA, "BC");
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);

            Signature signature = Signature
                    .getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET_NAME));

            byte[] signed = signature.sign();

            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
