// Stand-in for the ML Kit code scanner of Google Play services (it needs Google Play services on a
// device): a scan reads the code that a run put before the camera (GmsBarcodeScanning.showCode);
// with none, or one of a format the options leave out, the person gives up and the scan is
// cancelled. The scanner needs no extra module to be installed.
package com.google.mlkit.vision.codescanner;

import android.graphics.Point;
import android.graphics.Rect;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import java.nio.charset.StandardCharsets;

public class GmsBarcodeScanner implements OptionalModuleApi {
    private final GmsBarcodeScannerOptions options;

    GmsBarcodeScanner(GmsBarcodeScannerOptions options) {
        this.options = options;
    }

    @Override
    public Feature[] getOptionalFeatures() { return new Feature[0]; }

    public Task<Barcode> startScan() {
        String rawValue = GmsBarcodeScanning.shownValue;
        int format = GmsBarcodeScanning.shownFormat;
        GmsBarcodeScanning.shownValue = null;
        if (rawValue == null || (options.formats != Barcode.FORMAT_ALL_FORMATS && (options.formats & format) == 0)) return Tasks.forCanceled();
        return Tasks.forResult(new Barcode(new Source(rawValue, format)));
    }

    private static final class Source implements BarcodeSource {
        private final String rawValue;
        private final int format;

        Source(String rawValue, int format) {
            this.rawValue = rawValue;
            this.format = format;
        }

        @Override public int getFormat() { return format; }

        @Override public int getValueType() { return rawValue.matches("(?i)^https?://\\S+$") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT; }

        @Override public Rect getBoundingBox() { return null; }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }

        @Override public Barcode.ContactInfo getContactInfo() { return null; }

        @Override public Barcode.DriverLicense getDriverLicense() { return null; }

        @Override public Barcode.Email getEmail() { return null; }

        @Override public Barcode.GeoPoint getGeoPoint() { return null; }

        @Override public Barcode.Phone getPhone() { return null; }

        @Override public Barcode.Sms getSms() { return null; }

        @Override public Barcode.UrlBookmark getUrl() { return null; }

        @Override public Barcode.WiFi getWifi() { return null; }

        @Override public String getDisplayValue() { return rawValue; }

        @Override public String getRawValue() { return rawValue; }

        @Override public byte[] getRawBytes() { return rawValue.getBytes(StandardCharsets.UTF_8); }

        @Override public Point[] getCornerPoints() { return null; }
    }
}
