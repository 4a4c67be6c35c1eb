/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging: a push
 * message, with its data pairs and its notification part (title and body). Built with
 * RemoteMessage.Builder; setNotification exists only in the stand-in, for tests, since the real
 * builder cannot make a notification part.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = Collections.unmodifiableMap(data);
        this.notification = notification;
    }

    /**
     * The data pairs of the message (never null).
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * The notification part, or null when the message has only data.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        /**
         * @param to the address of the receiver (kept by the real SDK; unused here)
         */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /**
         * Stand-in only, for tests: gives the message a notification part.
         */
        public Builder setNotification(String title, String body) {
            notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data), notification);
        }
    }
}
