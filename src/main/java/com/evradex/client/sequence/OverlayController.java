package com.evradex.client.sequence;

import android.view.View;

import com.evradex.CollectionsKt;
import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.layout.ExtensionsKt;

import java.util.List;

import kotlin.Metadata;

@Metadata(d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B!\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00060\u0003\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0006H\u0016J\u0018\u0010\u0013\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00062\u0006\u0010\u0014\u001a\u00020\u0004H\u0002J\u0010\u0010\u0015\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0006H\u0016R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\n\u001a\u00020\u000bX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00060\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016", d2 = {"Lcom/evradex/client/sequence/OverlayController;", "Lcom/evradex/client/sequence/SequenceViewController$Controller;", "values", "", "", "startTimes", "Lcom/evradex/Duration;", "(Ljava/util/List;Ljava/util/List;)V", "index", "", "overlay", "Landroid/view/View;", "getOverlay", "()Landroid/view/View;", "setOverlay", "(Landroid/view/View;)V", "onSeek", "", "time", "onTimeChanged", "fromSeek", "onTimerAdvanced", "android_originalRelease"}, mv = {1, 1, 16})
public final class OverlayController extends SequenceViewController.Controller {
    private final List<Boolean> values;
    private final List<Duration> startTimes;
    private int index;
    public View overlay;

    public OverlayController(List<Boolean> values, List<Duration> startTimes) {
        this.values = values;
        this.startTimes = startTimes;
        index = -1;
    }

    private void applyOverlay(Duration time, boolean fromSeek) {
        final boolean skip;
        if (!startTimes.isEmpty()) {
            skip = false;
        } else {
            skip = true;
        }
        if (skip) {
            return;
        }
        int index = CollectionsKt.indexOfTime(startTimes, time);
        if (this.index == index) {
            return;
        }
        this.index = index;
        View overlayView;
        if (fromSeek) {
            if (values.get(index)) {
                overlayView = overlay;
                overlayView.setAlpha(1f);
                overlayView = overlay;
                ExtensionsKt.show(overlayView);
            } else {
                overlayView = overlay;
                overlayView.setAlpha(0f);
                overlayView = overlay;
                ExtensionsKt.hide(overlayView);
            }
        } else {
            if (values.get(index)) {
                overlayView = overlay;
                ExtensionsKt.fadeIn(overlayView, DurationKt.getMilliseconds(100));
            } else {
                overlayView = overlay;
                ExtensionsKt.fadeOut$default(overlayView, DurationKt.getMilliseconds(100), null, 2, null);
            }
        }
    }

    public void setOverlay(View view) {
        overlay = view;
    }

    @Override
    public void onSeek(Duration time) {
        applyOverlay(time, true);
    }

    @Override
    public void onTimerAdvanced(Duration time) {
        applyOverlay(time, false);
    }
}
