/*
 * Empty Firebase messaging service subclass that NotificationListener extends to handle messages.
 */
package com.braletor.iplapp.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;

public class AppMessagingService extends FirebaseMessagingService {
}
