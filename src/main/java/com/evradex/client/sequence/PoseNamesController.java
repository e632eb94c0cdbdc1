package com.evradex.client.sequence;

import android.view.View;
import android.widget.TextView;

import com.evradex.CollectionsKt;
import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.Key;
import com.evradex.client.ManifestKt;
import com.evradex.client.UserPrefs;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.widget.Fonts;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\t\u0018\u00002\u00020\u0001B/\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0003\u00a2\u0006\u0002\u0010\bJ\u001a\u0010'\u001a\u00020(2\u0006\u0010)\u001a\u00020\u00042\b\u0010*\u001a\u0004\u0018\u00010\u0004H\u0002J\u0010\u0010+\u001a\u00020(2\u0006\u0010,\u001a\u00020\u0007H\u0016J\u0010\u0010-\u001a\u00020(2\u0006\u0010,\u001a\u00020\u0007H\u0002J\u0010\u0010.\u001a\u00020(2\u0006\u0010,\u001a\u00020\u0007H\u0016J\b\u0010/\u001a\u00020(H\u0016J\b\u00100\u001a\u00020(H\u0002R$\u0010\u000b\u001a\u00020\n2\u0006\u0010\t\u001a\u00020\n8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR$\u0010\u0010\u001a\u00020\n2\u0006\u0010\t\u001a\u00020\n8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0011\u0010\r\"\u0004\b\u0012\u0010\u000fR\u001a\u0010\u0013\u001a\u00020\u0014X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018R\u001a\u0010\u0019\u001a\u00020\u0014X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u0016\"\u0004\b\u001b\u0010\u0018R\u0014\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u001dX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u001e\u001a\u00020\u001fX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R\u001a\u0010$\u001a\u00020\u0014X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0016\"\u0004\b&\u0010\u0018R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u00061", d2 = {"Lcom/evradex/client/sequence/PoseNamesController;", "Lcom/evradex/client/sequence/SequenceViewController$Controller;", "englishNames", "", "", "sanskritNames", "startTimes", "Lcom/evradex/Duration;", "(Ljava/util/List;Ljava/util/List;Ljava/util/List;)V", "value", "", "displayEnglishNames", "getDisplayEnglishNames", "()Z", "setDisplayEnglishNames", "(Z)V", "displaySanskritNames", "getDisplaySanskritNames", "setDisplaySanskritNames", "dotLabel", "Landroid/widget/TextView;", "getDotLabel", "()Landroid/widget/TextView;", "setDotLabel", "(Landroid/widget/TextView;)V", "englishName", "getEnglishName", "setEnglishName", "index", "", "poseNameContainer", "Landroid/view/View;", "getPoseNameContainer", "()Landroid/view/View;", "setPoseNameContainer", "(Landroid/view/View;)V", "sanskritName", "getSanskritName", "setSanskritName", "animateUpdate", "", "englishText", "sanskritText", "onSeek", "time", "onTimeChanged", "onTimerAdvanced", "onViewLoaded", "updateNameStyling", "android_originalRelease"}, mv = {1, 1, 16})
public final class PoseNamesController extends SequenceViewController.Controller {
    public TextView englishName;
    public View poseNameContainer;
    public TextView sanskritName;
    public TextView dotLabel;
    private final List<String> englishNames;
    private final List<String> sanskritNames;
    private final List<Duration> startTimes;
    private int index = -1;

    public final View getPoseNameContainer() {
        View view = this.poseNameContainer;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("poseNameContainer");
        throw null;
    }

    public final void setPoseNameContainer(View view) {
        this.poseNameContainer = view;
    }

    public final TextView getEnglishName() {
        TextView textView = this.englishName;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("englishName");
        throw null;
    }

    public final void setEnglishName(TextView textView) {
        this.englishName = textView;
    }

    public final TextView getSanskritName() {
        TextView textView = this.sanskritName;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sanskritName");
        throw null;
    }

    public final void setSanskritName(TextView textView) {
        this.sanskritName = textView;
    }

    public final void setDotLabel(TextView textView) {
        this.dotLabel = textView;
    }

    public PoseNamesController(List<String> englishNames, List<String> sanskritNames, List<Duration> startTimes) {
        super();
        this.englishNames = englishNames;
        this.sanskritNames = sanskritNames;
        this.startTimes = startTimes;
    }

    @Override
    public void onTimerAdvanced(Duration duration) {
        showPoseForTime(duration);
    }

    private final void showPoseForTime(Duration duration) {
        int newIndex = CollectionsKt.floorIndex(this.startTimes, duration);
        if (this.index != newIndex) {
            this.index = newIndex;
            animateUpdate(this.englishNames.get(newIndex), this.sanskritNames.get(newIndex));
        }
    }

    @Override
    public void onViewLoaded() {
        updateNameStyling();
    }

    public final boolean getDisplayEnglishNames() {
        Boolean keyBoolean = UserPrefs.instance.keyBoolean(Key.DisplayEnglishNames.INSTANCE);
        return keyBoolean != null ? keyBoolean.booleanValue() : ManifestKt.getManifest().getDefaultDisplayEnglishNames();
    }

    public final void setDisplayEnglishNames(boolean value) {
        UserPrefs.instance.setBoolean(Key.DisplayEnglishNames.INSTANCE, value);
        updateNameStyling();
    }

    public final boolean getDisplaySanskritNames() {
        Boolean keyBoolean = UserPrefs.instance.keyBoolean(Key.DisplaySanskritNames.INSTANCE);
        return keyBoolean != null ? keyBoolean.booleanValue() : ManifestKt.getManifest().getDefaultDisplaySanskritNames();
    }

    public final void setDisplaySanskritNames(boolean value) {
        UserPrefs.instance.setBoolean(Key.DisplaySanskritNames.INSTANCE, value);
        updateNameStyling();
    }

    private final void animateUpdate(String englishText, String sanskritText) {
        View view = this.poseNameContainer;
        if (view != null) {
            // Swap the texts once the container has faded out, then fade it back in
            ExtensionsKt.fadeOut(view, DurationKt.getSeconds(Double.valueOf(0.5d)), () -> {
                getEnglishName().setText(englishText);
                getSanskritName().setText(sanskritText);
                updateNameStyling();
                ExtensionsKt.fadeIn(getPoseNameContainer(), DurationKt.getSeconds(Double.valueOf(0.5d)));
                return Unit.INSTANCE;
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("poseNameContainer");
            throw null;
        }
    }

    private final void updateNameStyling() {
        boolean showEnglish;
        if (getDisplayEnglishNames()) {
            CharSequence englishText = kotlin.collections.CollectionsKt.getOrNull(this.englishNames, this.index);
            showEnglish = englishText != null && englishText.length() != 0;
        } else {
            showEnglish = false;
        }
        boolean showSanskrit;
        if (getDisplaySanskritNames()) {
            CharSequence sanskritText = kotlin.collections.CollectionsKt.getOrNull(this.sanskritNames, this.index);
            showSanskrit = sanskritText != null && sanskritText.length() != 0;
        } else {
            showSanskrit = false;
        }
        TextView englishView = this.englishName;
        if (englishView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("englishName");
            throw null;
        }
        englishView.setVisibility(showEnglish ? 0 : 8);
        TextView sanskritView = this.sanskritName;
        if (sanskritView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sanskritName");
            throw null;
        }
        sanskritView.setVisibility(showSanskrit ? 0 : 8);
        // The separator dot is shown only when both names are visible
        boolean showBoth = showEnglish && showSanskrit;
        TextView dotView = this.dotLabel;
        if (dotView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dotLabel");
            throw null;
        }
        dotView.setVisibility(showBoth ? 0 : 8);
        TextView styledSanskritView = this.sanskritName;
        if (styledSanskritView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sanskritName");
            throw null;
        }
        styledSanskritView.setTypeface(showBoth ? Fonts.INSTANCE.getSecondaryFont() : Fonts.INSTANCE.getPrimaryFont());
    }

    @Override
    public void onSeek(Duration duration) {
        showPoseForTime(duration);
    }
}
