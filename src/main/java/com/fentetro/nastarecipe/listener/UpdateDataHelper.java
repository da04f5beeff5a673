/*
 * Lazily created singleton that broadcasts a data update to registered listeners. Listeners are
 * added and removed by reference, and notifyData calls each one in registration order.
 */
package com.fentetro.nastarecipe.listener;

import java.util.ArrayList;
import java.util.Iterator;

public class UpdateDataHelper {

    private static UpdateDataHelper instance;
    /**
     * Static list, so listeners outlive the instance and are held until removed.
     */
    private static ArrayList<OnUpdateFragmentListener> listeners = new ArrayList<>();

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static UpdateDataHelper getInstance() {
        if (instance == null) {
            instance = new UpdateDataHelper();
        }

        return instance;
    }

    public void notifyData() {
        // iterator removal avoids ConcurrentModificationException when dropping null listeners
        Iterator<OnUpdateFragmentListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnUpdateFragmentListener onUpdateFragmentListener = iterator.next();
            if (onUpdateFragmentListener != null)
                onUpdateFragmentListener.onUpdateData();
            else
                iterator.remove();
        }
    }

    public void setOnUpdateFragmentListener(OnUpdateFragmentListener onUpdateFragmentListener) {
        // There is no duplicate check, so a listener added twice is called twice per notifyData; a
        // null is accepted and dropped by the next notifyData.
        listeners.add(onUpdateFragmentListener);
    }

    public void removeOnUpdateFragmentListener(OnUpdateFragmentListener onUpdateFragmentListener) {
        // Removes only the first matching entry, compared with equals.
        listeners.remove(onUpdateFragmentListener);
    }
}
