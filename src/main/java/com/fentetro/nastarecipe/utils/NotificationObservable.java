/*
 * Marks itself changed before every notify so each call reaches observers.
 */
package com.fentetro.nastarecipe.utils;

import java.util.Observable;

class NotificationObservable extends Observable {

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
