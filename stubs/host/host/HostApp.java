// Host stand-in: the part that a device does for the app and Robolectric (its host here) does not.
// It grants the manifest's install-time permissions, gives the device an ANDROID_ID, initialises
// Firebase, as the manifest's FirebaseInitProvider would (once: Firebase's singletons are static and
// outlive one Application), and lets the analytics SDK bind its AppMeasurementService. Its log tag FA
// is loggable at VERBOSE, as `setprop log.tag.FA VERBOSE` makes it on a device, so that the SDK logs
// the events it records. The tests and the start both run the app with it, on top of the app's own
// ChampionApp. Where a device's main thread would run on by itself, awaitReplies lets the app's
// requests finish and then runs the main thread's queue.
package host;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.braletor.iplapp.App.ChampionApp;
import com.google.android.gms.measurement.AppMeasurementService;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class HostApp extends ChampionApp {

    @Override
    public void onCreate() {
        super.onCreate();
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c41d07b36e8");
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        AppMeasurementService service = Robolectric.buildService(AppMeasurementService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, AppMeasurementService.class),
                service.onBind(new Intent("com.google.android.gms.measurement.START")));
    }

    /** Waits for the PostRequestTasks started so far, then runs their replies on the main thread. */
    public static void awaitReplies() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
