/*
 * Base class for the Robolectric tests. Before each test it starts a new BackendServer, points
 * AppConfig.baseUrl at it and zeroes the click counter, and after each test it stops the server.
 * Its helpers start a screen and then wait on HostApp.awaitReplies, so the screen's data has
 * arrived before any assertion. They also reduce the latest dialog or a list row to plain strings
 * for comparison.
 */
package com.braletor.iplapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.iplapp.Utils.AppConfig;
import com.braletor.iplapp.Utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.BackendServer;
import host.HostApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a fresh backend stand-in: AppConfig.baseUrl points at it for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        AppConfig.baseUrl = backend.url();
        // clickCounter is static, so it would otherwise carry over from an earlier test;
        // ScreensTest counts clicks from zero.
        AppUtils.clickCounter = 0;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the screen as the intent asks and lets its requests finish. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        HostApp.awaitReplies();
        return activity;
    }

    /** Starts the screen that the intent names and lets its requests finish. */
    static Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so the intent must be explicit and
        // name an Activity; otherwise asSubclass throws ClassCastException.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Opens the screen that the activity started last. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns from the queue; when nothing was
        // started it gives null, and open then fails on getComponent.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The visible texts of a list's row, joined by "|". */
    static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static String texts(View view) {
        // Hidden and gone views add nothing, so a row reads as the user sees it: the TextViews
        // "A", a gone TextView "x" and "B" give "A|B|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // The loop's condition also tests for ViewGroup, so a plain View that holds no text yields
        // an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
