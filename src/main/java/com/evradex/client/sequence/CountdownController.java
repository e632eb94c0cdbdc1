package com.evradex.client.sequence;

import android.widget.TextView;

import com.evradex.CollectionsKt;
import com.evradex.Duration;
import com.evradex.client.Key;
import com.evradex.client.ManifestKt;
import com.evradex.client.UserPrefs;
import com.evradex.client.layout.ExtensionsKt;

import java.util.List;

import kotlin.Metadata;

@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B!\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00060\u0003\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0006H\u0016J\u0010\u0010\u001a\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0006H\u0002J\u0010\u0010\u001b\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0006H\u0016J\b\u0010\u001c\u001a\u00020\u0018H\u0016R\u001a\u0010\b\u001a\u00020\tX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R$\u0010\u0012\u001a\u00020\u00112\u0006\u0010\u0010\u001a\u00020\u00118F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00060\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d", d2 = {"Lcom/evradex/client/sequence/CountdownController;", "Lcom/evradex/client/sequence/SequenceViewController$Controller;", "values", "", "", "startTimes", "Lcom/evradex/Duration;", "(Ljava/util/List;Ljava/util/List;)V", "countdownLabel", "Landroid/widget/TextView;", "getCountdownLabel", "()Landroid/widget/TextView;", "setCountdownLabel", "(Landroid/widget/TextView;)V", "index", "", "value", "", "showCountdown", "getShowCountdown", "()Z", "setShowCountdown", "(Z)V", "onSeek", "", "time", "onTimeChanged", "onTimerAdvanced", "onViewLoaded", "android_originalRelease"}, mv = {1, 1, 16})
public final class CountdownController extends SequenceViewController.Controller {
    private final List<String> values;
    private final List<Duration> startTimes;
    private int index;
    public TextView countdownLabel;

    public CountdownController(List<String> values, List<Duration> startTimes) {
        this.values = values;
        this.startTimes = startTimes;
        index = -1;
    }

    private void updateCountdown(Duration time) {
        final boolean skip;
        if ((!startTimes.isEmpty()) && getShowCountdown()) {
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
        this.countdownLabel.setText(values.get(index));
    }

    public void setCountdownLabel(TextView label) {
        countdownLabel = label;
    }

    @Override
    public void onSeek(Duration time) {
        updateCountdown(time);
    }

    public boolean getShowCountdown() {
        Boolean value = UserPrefs.instance.keyBoolean(Key.ShowCountdown.INSTANCE);
        return value != null ? value : ManifestKt.getManifest().getShowCountdownDefault();
    }

    public void setShowCountdown(boolean value) {
        UserPrefs.instance.setBoolean(Key.ShowCountdown.INSTANCE, value);
        if (value) {
            ExtensionsKt.show(countdownLabel);
        } else {
            ExtensionsKt.hide(countdownLabel);
        }
    }

    @Override
    public void onTimerAdvanced(Duration time) {
        updateCountdown(time);
    }

    @Override
    public void onViewLoaded() {
        if (getShowCountdown()) {
            ExtensionsKt.show(countdownLabel);
        } else {
            ExtensionsKt.hide(countdownLabel);
        }
    }
}
