package com.evradex.client.controllers.sequence;

import com.evradex.CollectionsKt;
import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.ManifestKt;
import com.evradex.client.View;
import com.evradex.client.singleton.Cast;
import com.evradex.client.singleton.Key;
import com.evradex.client.singleton.UserPrefs;
import com.evradex.client.views.sequence.PoseNamesView;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\t\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B7\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0003\u0012\u0006\u0010\b\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\tJ\u0010\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0007H\u0016J\b\u0010\u001b\u001a\u00020\u0019H\u0016J\u0010\u0010\u001c\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0007H\u0016J\u0010\u0010\u001d\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0007H\u0002J\u0010\u0010\u001e\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0007H\u0016J\b\u0010\u001f\u001a\u00020\u0019H\u0016J\u0012\u0010 \u001a\u00020\u00192\b\b\u0002\u0010!\u001a\u00020\u000bH\u0002J\u000e\u0010\"\u001a\u00020\u00192\u0006\u0010\u0016\u001a\u00020\u0017R$\u0010\f\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u000b8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R$\u0010\u0011\u001a\u00020\u000b2\u0006\u0010\n\u001a\u00020\u000b8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0012\u0010\u000e\"\u0004\b\u0013\u0010\u0010R\u0014\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0017X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006#", d2 = {"Lcom/evradex/client/controllers/sequence/PoseNamesController;", "Lcom/evradex/client/controllers/sequence/SequenceController;", "englishNames", "", "", "sanskritNames", "startTimes", "Lcom/evradex/Duration;", "sequenceStartTime", "(Ljava/util/List;Ljava/util/List;Ljava/util/List;Lcom/evradex/Duration;)V", "value", "", "displayEnglishNames", "getDisplayEnglishNames", "()Z", "setDisplayEnglishNames", "(Z)V", "displaySanskritNames", "getDisplaySanskritNames", "setDisplaySanskritNames", "index", "", "view", "Lcom/evradex/client/views/sequence/PoseNamesView;", "onCastEnded", "", "time", "onCastStarted", "onSeek", "onTimeChanged", "onTimerAdvanced", "onViewLoaded", "refreshView", "animated", "setPoseNamesView", "client_release"}, mv = {1, 1, 16})
public final class PoseNamesController
  extends SequenceController
{
  private PoseNamesView view;
  private final List<String> englishNames;
  private final List<String> sanskritNames;
  private int index;
  private final List<Duration> startTimes;
  
  public PoseNamesController(List<String> englishNames, List<String> sanskritNames, List<Duration> startTimes, Duration sequenceStartTime)
  {
    this.englishNames = englishNames;
    this.sanskritNames = sanskritNames;
    this.startTimes = startTimes;
    this.index = CollectionsKt.indexForTime(this.startTimes, sequenceStartTime);
  }
  
  public static final PoseNamesView getPoseNamesView(PoseNamesController paramPoseNamesController)
  {
    PoseNamesView localPoseNamesView = paramPoseNamesController.view;
    return localPoseNamesView;
  }
  
  private final void refreshView(boolean paramAnimated)
  {
    // Names are hidden while casting; a missing or empty name shows nothing.
    String english;
    if ((getDisplayEnglishNames()) && (!Cast.INSTANCE.isCasting()))
    {
      CharSequence localCharSequence = kotlin.collections.CollectionsKt.getOrNull(this.englishNames, index);
      if ((localCharSequence != null) && (localCharSequence.length() != 0)) {
        english = this.englishNames.get(index);
      } else {
        english = null;
      }
    }
    else
    {
      english = null;
    }
    String sanskrit;
    if ((getDisplaySanskritNames()) && (!Cast.INSTANCE.isCasting()))
    {
      CharSequence localCharSequence = kotlin.collections.CollectionsKt.getOrNull(this.sanskritNames, index);
      if ((localCharSequence != null) && (localCharSequence.length() != 0)) {
        sanskrit = this.sanskritNames.get(index);
      } else {
        sanskrit = null;
      }
    }
    else
    {
      sanskrit = null;
    }
    if (paramAnimated) {
      // Fade out, swap the names, then fade back in.
      view.fadeOut(DurationKt.getSeconds(Double.valueOf(0.5D)), it -> {
        PoseNamesController.getPoseNamesView(PoseNamesController.this).setNames(english, sanskrit);
        View.DefaultImpls.fadeIn$default(PoseNamesController.getPoseNamesView(PoseNamesController.this), DurationKt.getSeconds(0.5D), null, 2, null);
        return Unit.INSTANCE;
      });
    } else {
      view.setNames(english, sanskrit);
    }
  }
  
  private final void updateIndex(Duration paramDuration)
  {
    int i = CollectionsKt.indexForTime(startTimes, paramDuration);
    if (index != i)
    {
      index = i;
      refreshView(true);
    }
  }
  
  @Override
  public void onCastEnded(Duration paramDuration)
  {
    refreshView(false);
  }
  
  public final void setPoseNamesView(PoseNamesView paramPoseNamesView)
  {
    view = paramPoseNamesView;
  }
  
  public final void setDisplayEnglishNames(boolean paramBoolean)
  {
    UserPrefs.INSTANCE.setBoolean(Key.DisplayEnglishNames.INSTANCE, paramBoolean);
    refreshView(false);
  }
  
  @Override
  public void onSeek(Duration paramDuration)
  {
    updateIndex(paramDuration);
  }
  
  public final void setDisplaySanskritNames(boolean paramBoolean)
  {
    UserPrefs.INSTANCE.setBoolean(Key.DisplaySanskritNames.INSTANCE, paramBoolean);
    refreshView(false);
  }
  
  @Override
  public void onCastStarted()
  {
    refreshView(false);
  }
  
  @Override
  public void onTimerAdvanced(Duration paramDuration)
  {
    updateIndex(paramDuration);
  }
  
  @Override
  public void onViewLoaded()
  {
    refreshView(false);
  }
  
  public final boolean getDisplayEnglishNames()
  {
    Boolean localBoolean = UserPrefs.INSTANCE.getBoolean(Key.DisplayEnglishNames.INSTANCE);
    return localBoolean != null ? localBoolean.booleanValue() : ManifestKt.getManifest().getDefaultDisplayEnglishNames();
  }
  
  public final boolean getDisplaySanskritNames()
  {
    Boolean localBoolean = UserPrefs.INSTANCE.getBoolean(Key.DisplaySanskritNames.INSTANCE);
    return localBoolean != null ? localBoolean.booleanValue() : ManifestKt.getManifest().getDefaultDisplaySanskritNames();
  }
}
