/*
 * Static server settings. baseUrl is built once, at class load, from serverDomain.
 */
package com.braletor.iplapp.Utils;

public class AppConfig {

    public static String serverDomain = "server.example";
    public static String apiVersion = "2";

    public static String baseUrl = "http://" + serverDomain + "/AppBackend/FrontController";

}
