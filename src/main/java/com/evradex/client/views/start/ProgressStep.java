/*
 * Holds the fixed inputs of one scheduled frame of the download progress animation; when run, it
 * sets the ring to a step-weighted blend of the starting and loaded proportions.
 */
package com.evradex.client.views.start;

import com.evradex.client.api.SavedPractice;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.widget.CountdownView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// One step of the countdown animation: moves the view a tenth of the way towards the loaded proportion per step
final class ProgressStep extends Lambda<Unit> implements Function0<Unit> {
    private final String sequenceId;
    private final CountdownView view;
    private final int step;
    private final double loadedProportion;
    private final double currentProportion;

    ProgressStep(String sequenceId, CountdownView view, int step, double loadedProportion,
            double currentProportion) {
        super(0);
        this.sequenceId = sequenceId;
        this.view = view;
        this.step = step;
        this.loadedProportion = loadedProportion;
        this.currentProportion = currentProportion;
    }

    @Override
    public Unit invoke() {
        SavedPractice practice = SavedPractices.INSTANCE.getPractice(sequenceId);
        // Steps are scheduled ahead of time, so each one checks again whether the practice still
        // exists and is still offline.
        if (practice != null && practice.getAvailableOffline()) {
            // With current 0.2, loaded 0.7 and step 5 this gives (3.5 + 1.0) / 10 = 0.45, and step
            // 10 gives exactly 0.7; if current exceeds loaded, min makes every step set loaded.
            view.setProportion(
                    (step * loadedProportion + (10 - step) * Math.min(currentProportion, loadedProportion)) / 10);
        }
        return Unit.INSTANCE;
    }
}
