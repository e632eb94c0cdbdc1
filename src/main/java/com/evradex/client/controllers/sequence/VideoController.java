package com.evradex.client.controllers.sequence;

import com.evradex.Duration;
import com.evradex.client.CommonUri;
import com.evradex.client.MediaPlayer;
import com.evradex.client.singleton.Cast;
import com.evradex.client.singleton.Key;
import com.evradex.client.singleton.UserPrefs;
import com.evradex.client.views.sequence.VideoView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0012\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0006\u0010\u0010\u001a\u00020\u0011J\b\u0010\u0012\u001a\u00020\nH\u0016J\u0018\u0010\u0013\u001a\u00020\u00112\u0006\u0010\u0014\u001a\u00020\u00052\u0006\u0010\u0015\u001a\u00020\nH\u0016J\u0010\u0010\u0016\u001a\u00020\u00112\u0006\u0010\u0017\u001a\u00020\u0007H\u0016J\b\u0010\u0018\u001a\u00020\u0011H\u0016J\b\u0010\u0019\u001a\u00020\u0011H\u0016J\b\u0010\u001a\u001a\u00020\u0011H\u0016J\u0006\u0010\u001b\u001a\u00020\u0011J\b\u0010\u001c\u001a\u00020\u0011H\u0016J\b\u0010\u001d\u001a\u00020\u0011H\u0016J\u0010\u0010\u001e\u001a\u00020\u00112\u0006\u0010\u0017\u001a\u00020\u0007H\u0016J\b\u0010\u001f\u001a\u00020\u0011H\u0016J\u0006\u0010 \u001a\u00020\u0011J\u000e\u0010!\u001a\u00020\u00112\u0006\u0010\u000e\u001a\u00020\u000fJ\u000e\u0010\"\u001a\u00020\u00112\u0006\u0010#\u001a\u00020$J\u0006\u0010%\u001a\u00020\u0011R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u000b\u001a\u00020\u00078F\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000fX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006&", d2 = {"Lcom/evradex/client/controllers/sequence/VideoController;", "Lcom/evradex/client/controllers/sequence/SequenceController;", "player", "Lcom/evradex/client/MediaPlayer;", "audioBalance", "", "startTime", "Lcom/evradex/Duration;", "(Lcom/evradex/client/MediaPlayer;DLcom/evradex/Duration;)V", "isPlaying", "", "playerTime", "getPlayerTime", "()Lcom/evradex/Duration;", "view", "Lcom/evradex/client/views/sequence/VideoView;", "addPlayerToView", "", "canPlay", "onAudioBalanceChanged", "value", "finished", "onCastEnded", "time", "onCastStarted", "onEnteredPostPractice", "onExit", "onMirrorClicked", "onPause", "onPlay", "onSeek", "onViewLoaded", "removePlayerFromView", "setVideoView", "updateUrl", "url", "Lcom/evradex/client/CommonUri;", "updateVideoFrame", "client_release"}, mv = {1, 1, 16})
public final class VideoController
  extends SequenceController
{
  private MediaPlayer player;
  private VideoView view;
  private boolean isPlaying;
  private final double audioBalance;
  private final Duration startTime;
  
  public VideoController(MediaPlayer player, double audioBalance, Duration startTime)
  {
    this.player = player;
    this.audioBalance = audioBalance;
    this.startTime = startTime;
  }
  
  @Override
  public void onAudioBalanceChanged(double value, boolean finished)
  {
    // Full volume above the midpoint, quadratic fade below it.
    MediaPlayer localMediaPlayer = player;
    double d;
    if (value > 0.5D) {
      d = 1.0D;
    } else {
      double scaled = 2.0D * value;
      d = scaled * scaled;
    }
    localMediaPlayer.setVolume(d);
  }
  
  @Override
  public void onCastEnded(Duration time)
  {
    player.seekTo(time);
    if (isPlaying) {
      onPlay();
    }
    view.show();
  }
  
  public final void updateUrl(CommonUri url)
  {
    Duration localDuration = getPlayerTime();
    MediaPlayer.load$default(player, url, null, false, 6, null);
    player.seekTo(localDuration);
    if (isPlaying) {
      player.play();
    }
  }
  
  public final void setVideoView(VideoView view)
  {
    this.view = view;
  }
  
  @Override
  public void onSeek(Duration time)
  {
    if (!Cast.INSTANCE.isCasting()) {
      player.seekTo(time);
    }
  }
  
  @Override
  public boolean canPlay()
  {
    return (Cast.INSTANCE.isCasting()) || (player.isReady());
  }
  
  @Override
  public void onCastStarted()
  {
    if (isPlaying) {
      player.pause();
    }
    isPlaying = false;
    view.hide();
  }
  
  @Override
  public void onExit()
  {
    onPause();
  }
  
  @Override
  public void onEnteredPostPractice()
  {
    player.stop();
    view.showPostPractice();
  }
  
  @Override
  public void onPause()
  {
    isPlaying = false;
    if (!Cast.INSTANCE.isCasting()) {
      player.pause();
    }
  }
  
  @Override
  public void onPlay()
  {
    isPlaying = true;
    if (!Cast.INSTANCE.isCasting()) {
      player.play();
    }
  }
  
  @Override
  public void onViewLoaded()
  {
    view.setMirrored(Intrinsics.areEqual(UserPrefs.INSTANCE.getBoolean(Key.MirrorVideo.INSTANCE), Boolean.valueOf(true)));
    addPlayerToView();
    view.refreshLayout();
    onSeek(startTime);
    onAudioBalanceChanged(audioBalance, true);
  }
  
  public final void addPlayerToView()
  {
    view.addPlayer(player);
  }
  
  public final Duration getPlayerTime()
  {
    return player.getCurrentTime();
  }
  
  public final void onMirrorClicked()
  {
    Boolean localObject = UserPrefs.INSTANCE.getBoolean(Key.MirrorVideo.INSTANCE);
    boolean bool;
    if (localObject != null) {
      bool = localObject.booleanValue();
    } else {
      bool = false;
    }
    bool = !bool;
    UserPrefs.INSTANCE.setBoolean(Key.MirrorVideo.INSTANCE, bool);
    view.setMirrored(bool);
  }
  
  public final void removePlayerFromView()
  {
    view.removePlayer();
  }
  
  public final void updateVideoFrame()
  {
    view.updateVideoFrame();
  }
}
