/*
 * Stand-in for the recyclerviewfastscroll library's FastScroller (not served here): a bar beside
 * the list; a drag on it scrolls the RecyclerView to the position under the finger and shows the
 * adapter's section title for that position until the finger lifts.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class FastScroller extends TextView {

    private RecyclerView mRecyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setText("");
            return true;
        }
        int position = (int) (event.getY() / Math.max(1, getHeight()) * adapter.getItemCount());
        position = Math.max(0, Math.min(adapter.getItemCount() - 1, position));
        mRecyclerView.scrollToPosition(position);
        if (adapter instanceof SectionTitleProvider) {
            setText(((SectionTitleProvider) adapter).getSectionTitle(position));
        }
        return true;
    }
}
