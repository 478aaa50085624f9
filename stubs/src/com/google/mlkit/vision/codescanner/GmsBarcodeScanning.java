// Stand-in for the ML Kit code scanner of Google Play services (it needs Google Play services on a
// device): makes scanners; showCode is a run's hand holding a code before the camera for the next scan.
package com.google.mlkit.vision.codescanner;

import android.content.Context;

public final class GmsBarcodeScanning {
    static String shownValue;
    static int shownFormat;

    private GmsBarcodeScanning() {}

    public static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) { return new GmsBarcodeScanner(options); }

    /** The code that the next scan reads: its text and its Barcode.FORMAT_... */
    public static void showCode(String rawValue, int format) {
        shownValue = rawValue;
        shownFormat = format;
    }
}
