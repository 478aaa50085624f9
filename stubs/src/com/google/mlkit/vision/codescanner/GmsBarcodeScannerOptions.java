// Stand-in for the ML Kit code scanner of Google Play services (it needs Google Play services on a
// device): which barcode formats a scan accepts.
package com.google.mlkit.vision.codescanner;

import com.google.mlkit.vision.barcode.common.Barcode;

public class GmsBarcodeScannerOptions {
    final int formats;

    private GmsBarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats = Barcode.FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) formats |= more;
            return this;
        }

        public GmsBarcodeScannerOptions build() { return new GmsBarcodeScannerOptions(formats); }
    }
}
