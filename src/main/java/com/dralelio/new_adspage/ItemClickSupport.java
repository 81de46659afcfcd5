/*
 * Gives a RecyclerView item clicks. Each child view gets a click listener as it is attached, and a
 * click reports that view's current adapter position to the single listener set through
 * setOnItemClickListener. The position is looked up when the tap happens, not when the listener is
 * bound.
 */
package com.dralelio.new_adspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so it has to be set before the
                        // first tap; getChildAdapterPosition gives RecyclerView.NO_POSITION (-1)
                        // when the view has no current adapter position.
                        mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
