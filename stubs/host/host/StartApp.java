// The start: runs the app as a device would, under Robolectric (its host here), against the backend
// stand-in, and prints what its screens show. It does the host's part and no more; it is not a test,
// and the test run does not run it (README: mvn -B -q test-compile exec:exec).
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.iplapp.R;
import com.braletor.iplapp.Utils.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer();
        AppConfig.baseUrl = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> homeController = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = homeController.get();
        printBanner(home);
        // Each tile opens its screen; the team list's first row opens that team's players.
        for (int tile : new int[]{R.id.all_teams_layout, R.id.schedules_layout, R.id.points_layout, R.id.history_layout}) {
            home.findViewById(tile).performClick();
            Activity screen = open(shadowOf(home).getNextStartedActivity()).get();
            if (tile == R.id.all_teams_layout) {
                ListView teams = screen.findViewById(R.id.table_list);
                teams.getAdapter().getView(0, null, teams).performClick();
                open(shadowOf(screen).getNextStartedActivity());
            }
        }
        home.findViewById(R.id.share_app_img).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("== share: " + share.getStringExtra(Intent.EXTRA_TEXT));
        // Back on the home screen, the banner shows today's match from the schedule cached meanwhile.
        homeController.pause().resume();
        printBanner(home);
        backend.stop();
    }

    /** Starts the intent's activity, lets its requests finish and prints its title and views. */
    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        HostApp.awaitReplies();
        System.out.println("== " + screen.getSimpleName());
        print(activity.findViewById(android.R.id.content), "");
        return controller;
    }

    private static void printBanner(Activity home) {
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) home.findViewById(R.id.todays_match)).getLastLoadDataWithBaseURL();
        System.out.println("== banner: " + (shown == null ? "(empty: no schedule cached)" : shown.data.replaceAll("<[^>]*>", "")));
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  ");
                System.out.println();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
