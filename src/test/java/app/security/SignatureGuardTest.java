/*
 * Checks under Robolectric that a package signed with an unexpected certificate makes the guard
 * schedule a main-looper task between two and six seconds ahead.
 */
package app.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
  @Test
  public void wrongCertificateSchedulesExitInTwoToSixSeconds() {
    Application app = RuntimeEnvironment.getApplication();
    // Replaces the shadow package's signatures so the guard reads this certificate.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .signatures = new Signature[] {new Signature("0badcafe")};
    SignatureGuard.checkSignature(app);
    // The remaining delay is the next scheduled task time minus current uptime.
    long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
        - SystemClock.uptimeMillis();
    // Both bounds are inclusive.
    assertTrue(delay >= 2000 && delay <= 6000);
  }
}
