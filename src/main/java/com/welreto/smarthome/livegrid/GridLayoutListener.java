/*
 * On the grid's first global layout it adjusts item heights at once and again a second later, then
 * stops listening.
 */
package com.welreto.smarthome.livegrid;

import android.view.ViewTreeObserver;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveGridFragment owner;
    GridLayoutListener(LiveGridFragment owner){
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        //removing layout listener to avoid multiple calls
        owner.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        owner.adjustItemHeights();

        // call again after a delay
        owner.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                owner.adjustItemHeights();
            }
        }, 1000);
    }
}
