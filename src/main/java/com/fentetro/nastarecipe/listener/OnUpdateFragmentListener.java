/*
 * Single callback that UpdateDataHelper invokes on every registered listener.
 */
package com.fentetro.nastarecipe.listener;

public interface OnUpdateFragmentListener {
    void onUpdateData();
}
