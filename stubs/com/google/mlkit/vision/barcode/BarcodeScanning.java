/*
 * Stand-in for ML Kit's barcode scanner entry (play-services-mlkit-barcode-scanning and barcode-scanning are
 * served, but the detector behind them is a native library built for Android devices, which does not load on
 * Robolectric's JVM; this class takes the place of the served one). Only the members the program calls
 * (scan.result.PermissionResultCallback, the QR screen's gallery pick): getClient(), process(InputImage) of a
 * bitmap image and close(), which has nothing to release here. The decoding is handed to ZXing (served, pure Java); a code found comes back as ML Kit's own
 * Barcode over its Play-services source, typed as ML Kit types it (URL, phone, SMS, e-mail, Wi-Fi, else text).
 * An image with no code answers an empty list, as ML Kit does.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.internal.zzp;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanning getClient() {
        return new BarcodeScanning();
    }

    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        List<Barcode> codes = new ArrayList<>();
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            codes.add(new Barcode(new zzp(source(result))));
        } catch (ReaderException e) {
            // no code in the image
        }
        return Tasks.forResult(codes);
    }

    public void close() {
    }

    private static zzu source(Result result) {
        String text = result.getText();
        int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_UNKNOWN;
        ParsedResult parsed = ResultParser.parseResult(result);
        zzn email = null;
        zzq phone = null;
        zzr sms = null;
        zzt wifi = null;
        zzs url = null;
        int type = Barcode.TYPE_TEXT;
        if (parsed instanceof URIParsedResult) {
            type = Barcode.TYPE_URL;
            url = new zzs(((URIParsedResult) parsed).getTitle(), ((URIParsedResult) parsed).getURI());
        } else if (parsed instanceof TelParsedResult) {
            type = Barcode.TYPE_PHONE;
            phone = new zzq(Barcode.Phone.TYPE_UNKNOWN, ((TelParsedResult) parsed).getNumber());
        } else if (parsed instanceof SMSParsedResult) {
            type = Barcode.TYPE_SMS;
            sms = new zzr(((SMSParsedResult) parsed).getBody(), ((SMSParsedResult) parsed).getNumbers()[0]);
        } else if (parsed instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
            type = Barcode.TYPE_EMAIL;
            String[] to = mail.getTos();
            email = new zzn(Barcode.Email.TYPE_UNKNOWN, to != null && to.length > 0 ? to[0] : null, mail.getSubject(), mail.getBody());
        } else if (parsed instanceof WifiParsedResult) {
            WifiParsedResult net = (WifiParsedResult) parsed;
            type = Barcode.TYPE_WIFI;
            String encryption = net.getNetworkEncryption();
            int encryptionType = "WEP".equalsIgnoreCase(encryption) ? Barcode.WiFi.TYPE_WEP
                    : encryption != null && encryption.toUpperCase().startsWith("WPA") ? Barcode.WiFi.TYPE_WPA : Barcode.WiFi.TYPE_OPEN;
            wifi = new zzt(net.getSsid(), net.getPassword(), encryptionType);
        }
        return new zzu(format, text, text, type, null, email, phone, sms, wifi, url, null, null, null, null,
                result.getRawBytes(), false, 0.0);
    }
}
