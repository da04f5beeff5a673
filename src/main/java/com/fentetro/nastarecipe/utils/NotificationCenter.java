/*
 * Keeps one process-wide registry from each notification name to its observable, built on first
 * use.
 */
package com.fentetro.nastarecipe.utils;

import java.util.HashMap;
import java.util.Observer;

/**
 * Named notifications: each name has its own observable, and a post reaches the observers added
 * under that name.
 */
public class NotificationCenter {

    private static NotificationCenter instance;
    private HashMap<String, NotificationObservable> mObservables = new HashMap<>();

    /**
     * Created on the first call and kept until the process ends or a test clears it.
     */
    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public void addObserver(String notification, Observer observer) {
        NotificationObservable observable = mObservables.get(notification);
        // The first observer under a name creates that name's observable; entries stay in the map
        // even after their last observer is removed.
        if (observable == null) {
            observable = new NotificationObservable();
            mObservables.put(notification, observable);
        }
        observable.addObserver(observer);
    }

    public void removeObserver(String notification, Observer observer) {
        NotificationObservable observable = mObservables.get(notification);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void postNotification(String notification, Object data) {
        NotificationObservable observable = mObservables.get(notification);
        // A post under a name that no one has observed yet is dropped.
        if (observable != null) {
            observable.notifyObservers(data);
        }
    }
}
