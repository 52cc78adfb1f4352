package com.braletor.iplapp;

import com.braletor.iplapp.Utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.BackendServer;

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
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
