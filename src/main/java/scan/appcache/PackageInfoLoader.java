/*
 * Builds a ScanItem for one package from a DeviceInfo request. The item always gets the package
 * name. When the request has an APK path, it also gets a file hash, app name, file size, path,
 * version and certificate hash, and the hash is either reused from the request or computed from
 * the file. certificateFingerprint separately digests an encoded certificate and formats the
 * digest with AppCacheStore.toHexString.
 */
package scan.appcache;

import app.datamatrix.BarcodeHelper;

import app.storage.DeviceInfo;

import digest.FileDigest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Objects;
import java.util.concurrent.Callable;

import core.ScanItem;

import builders.StringBuilders;

/**
 * Builds a ScanItem from the requested package file.
 */
public class PackageInfoLoader implements Callable<ScanItem> {
    /**
     * The field is public and mutable, and call reads it both through getRequest and directly, so
     * it must be set before call runs.
     */
    public DeviceInfo request;

    public PackageInfoLoader(DeviceInfo request) {
        this.request = request;
    }

    @Override
    public ScanItem call() throws Exception {
        long t = System.currentTimeMillis();
        String threadName = Thread.currentThread().getName();
        // A null request throws NullPointerException here, before any item is built.
        Objects.requireNonNull(this.request);
        Objects.requireNonNull(this.request);
        ScanItem itemInfo = null;
        DeviceInfo request = getRequest();
        if (request != null) {
            String hash;
            itemInfo = new ScanItem(request.packageName);
            String path = request.apkPath;
            // With no APK path, the item carries only the package name.
            if (!(path == null || path.isEmpty())) {
                File apk = new File(path);
                if (request.fileHash == null) {
                    try {
                        // The file is hashed only when the request has no precomputed hash. If
                        // hashing fails, the hash is left empty instead of failing the call.
                        hash = FileDigest.compute(apk, BarcodeHelper.decode(""));
                    } catch (Exception e) {
                        e.getStackTrace();
                        BarcodeHelper.decode("");
                        String absolutePath = apk.getAbsolutePath();
                        String path2 = BarcodeHelper.decode("");
                        hash = "";
                    }
                } else {
                    hash = request.fileHash;
                }
                itemInfo.hash = hash;
                itemInfo.name = request.appName;
                // File.length returns 0 when the file does not exist, so a stale path gives a size
                // of 0.
                itemInfo.size = apk.length();
                itemInfo.apkPath = path;
                itemInfo.version = request.versionCode;
                itemInfo.signature = request.certificateHash;
            }
        }
        threadName = Thread.currentThread().getName();
        Objects.requireNonNull(this.request);
        Objects.requireNonNull(itemInfo);
        long sizeMb = new File(this.request.apkPath).length() / 1024 / 1024;
        System.currentTimeMillis();
        return itemInfo;
    }

    public static String certificateFingerprint(byte[] encoded) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance(BarcodeHelper.decode(""));
            InputStream in = new ByteArrayInputStream(encoded);
            // The cast throws ClassCastException for a certificate that is not X.509, and the
            // second catch turns that into an empty result.
            Certificate sign = (X509Certificate) factory.generateCertificate(in);
            MessageDigest digest = MessageDigest.getInstance(BarcodeHelper.decode(""));
            // The digest covers the certificate's whole encoding, not only its public key.
            digest.update(sign.getEncoded());
            byte[] publicKey = digest.digest();
            return AppCacheStore.toHexString(publicKey);
        } catch (CertificateException e) {
            StringBuilders.create(BarcodeHelper.decode("")).append(e.getMessage());
            String message = BarcodeHelper.decode("");
        } catch (Exception e2) {
            StringBuilder sb = StringBuilders.create(BarcodeHelper.decode(""));
            String message2 = BarcodeHelper.decode("");
            sb.append(e2.getMessage());
        }
        // Any parse or digest failure ends here with an empty string.
        return "";
    }

    /**
     * Get request parameters
     */
    public DeviceInfo getRequest() {
        return this.request;
    }
}
