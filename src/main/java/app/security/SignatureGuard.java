/*
 * Checks at runtime that the app's first signing certificate matches a fixed hash, and if it does
 * not, schedules the process to exit on the main thread after a short random delay.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    // Exits the process after a random 2-6 second delay when the signing certificate's hash does not match the expected value.
    public static void checkSignature(Context context) {
        Signature[] signatures = null;
        // Any lookup failure is swallowed, which leaves signatures null so that no exit is
        // scheduled.
        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
        } catch (Exception e) { }

        if(signatures != null && signatures[0] != null) {
            String sig = signatures[0].toCharsString();
            // Compares String.hashCode of the certificate's character form with the parsed
            // constant, which Integer.valueOf returns boxed and which is unboxed here for the int
            // comparison.
            if(sig != null && sig.hashCode() != Integer.valueOf("386333006")){
                Handler handler = new Handler(Looper.getMainLooper());
                Random r = new Random();
                // nextInt(5) yields 0 to 4, so the delay ranges from 2000 to 6000 ms; for example,
                // 3 gives (3 + 2) * 1000 = 5000.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, ((r.nextInt(5) + 2) * 1000));
            }
        }
    }

}
