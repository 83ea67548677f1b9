/*
 * Captures a bind outcome so that BindCheckResultFragment.callSuperOnBindResult can be called with
 * it later, on whichever thread runs this Runnable.
 */
package com.welreto.smarthome.bind;

class BindResultRunnable implements Runnable {
    final BindCheckResultFragment fragment;
    final boolean bound;
    final boolean showNextStep;

    BindResultRunnable(BindCheckResultFragment fragment, boolean bound, boolean showNextStep) {
        this.fragment = fragment;
        this.bound = bound;
        this.showNextStep = showNextStep;
    }

    @Override
    public void run() {
        BindCheckResultFragment.callSuperOnBindResult(fragment, bound, showNextStep);
    }
}
