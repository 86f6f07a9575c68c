// Stands in for the Avin printer: logs the text.
package ir.avin;

import android.util.Log;

public class Printer {
    public static void print(String text) {
        Log.i("AvinPrinter", text);
    }
}
