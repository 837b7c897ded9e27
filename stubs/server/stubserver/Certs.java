package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server's TLS identity: a self-signed RSA certificate made with the JDK's own
 * classes (the X.509 structure is written here in DER), valid for 127.0.0.1, localhost and the
 * host the server is started on. It is kept in DIR/server.p12 so that every start serves the same
 * certificate, and written as DIR/server.cer (DER X.509), the file the app trusts as its
 * assets/server.cer.
 */
final class Certs {
    private static final char[] PASSWORD = "stub-server".toCharArray();

    private Certs() {
    }

    /** Loads DIR/server.p12, or makes it (and DIR/server.cer) on the first start. */
    static KeyStore loadOrCreate(File dir, String host) throws IOException, GeneralSecurityException {
        File p12 = new File(dir, "server.p12");
        File cer = new File(dir, "server.cer");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        if (p12.isFile()) {
            try (InputStream in = new FileInputStream(p12)) {
                ks.load(in, PASSWORD);
            }
        } else {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            KeyPair pair = gen.generateKeyPair();
            X509Certificate cert = selfSigned(pair, host);
            ks.load(null, null);
            ks.setKeyEntry("server", pair.getPrivate(), PASSWORD, new Certificate[] {cert});
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(p12)) {
                ks.store(out, PASSWORD);
            }
        }
        try (OutputStream out = new FileOutputStream(cer)) {
            out.write(ks.getCertificate("server").getEncoded());
        }
        return ks;
    }

    static SSLContext sslContext(KeyStore ks) throws GeneralSecurityException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static X509Certificate selfSigned(KeyPair pair, String host) throws IOException, GeneralSecurityException {
        byte[] sha256WithRsa = seq(oid("1.2.840.113549.1.1.11"), new byte[] {0x05, 0x00});
        byte[] name = seq(tlv(0x31, seq(oid("2.5.4.3"), tlv(0x0c, host.getBytes(StandardCharsets.UTF_8)))));
        long now = System.currentTimeMillis();
        byte[] validity = seq(time(new Date(now - 86400000L)), time(new Date(now + 3650L * 86400000L)));
        // subjectAltName: IP 127.0.0.1, DNS localhost, and the start host
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        names.write(tlv(0x87, new byte[] {127, 0, 0, 1}));
        names.write(tlv(0x82, "localhost".getBytes(StandardCharsets.US_ASCII)));
        if (!host.equals("127.0.0.1") && !host.equals("localhost")) {
            names.write(host.matches("[0-9.]+") ? tlv(0x87, InetAddress.getByName(host).getAddress())
                    : tlv(0x82, host.getBytes(StandardCharsets.US_ASCII)));
        }
        byte[] san = seq(oid("2.5.29.17"), tlv(0x04, tlv(0x30, names.toByteArray())));
        byte[] tbs = seq(tlv(0xa0, integer(BigInteger.valueOf(2))),
                integer(new BigInteger(63, new SecureRandom())),
                sha256WithRsa, name, validity, name, pair.getPublic().getEncoded(),
                tlv(0xa3, seq(san)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] sig = signer.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        byte[] der = seq(tbs, sha256WithRsa, tlv(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(der));
    }

    private static byte[] tlv(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = content.length;
        if (len < 0x80) {
            out.write(len);
        } else {
            byte[] lenBytes = BigInteger.valueOf(len).toByteArray();
            int skip = lenBytes[0] == 0 ? 1 : 0;
            out.write(0x80 | (lenBytes.length - skip));
            out.write(lenBytes, skip, lenBytes.length - skip);
        }
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    private static byte[] seq(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return tlv(0x30, out.toByteArray());
    }

    private static byte[] integer(BigInteger value) {
        return tlv(0x02, value.toByteArray());
    }

    private static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            int shift = 63 - Long.numberOfLeadingZeros(arc | 1);
            for (int s = shift / 7 * 7; s > 0; s -= 7) out.write((int) (0x80 | (arc >> s) & 0x7f));
            out.write((int) (arc & 0x7f));
        }
        return tlv(0x06, out.toByteArray());
    }

    private static byte[] time(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return tlv(0x17, f.format(date).getBytes(StandardCharsets.US_ASCII));
    }
}
