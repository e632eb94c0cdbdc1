/*
 * Drives the detail screen for one saved practice, identified by the sequence id passed in; the
 * view is built once with this controller as its model and reads data back through getPractice and
 * getVisualTypeOption. Each user action either pushes another controller (membership, selector,
 * text input, loading, sequence player) with a callback that returns here, or changes the
 * SavedPractices store directly. After a store change, the saved-practices list page and this view
 * are refreshed so both show the new state. Practice data is looked up in the store on every
 * access rather than kept here, so the store must still hold the id while this screen is shown.
 */
package com.evradex.client;

import android.net.Uri;

import com.evradex.Duration;
import com.evradex.client.api.PracticeRequest;
import com.evradex.client.api.Sequence;
import com.evradex.client.api.SequenceSettingOption;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.sequence.SequenceViewController;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Logger;
import com.evradex.client.singleton.Network;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.start.SavedPracticesPage;
import com.evradex.client.widget.MediaPlayer;

import java.io.File;
import java.util.Iterator;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Controller for the detail view of a single saved practice.
 */
public final class SavedPracticeViewController extends com.evradex.client.widget.ViewController implements com.evradex.client.SavedPracticeViewModel {
    /**
     * Key into SavedPractices; every store call and every logged event from this screen uses it.
     */
    private final java.lang.String sequenceId;
    private final com.evradex.client.SavedPracticeView view;
    
    public SavedPracticeViewController(@org.jetbrains.annotations.NotNull()
    java.lang.String sequenceId) {
        super();
        this.sequenceId = sequenceId;
        // Built after sequenceId is set, so anything the view looks up through this controller
        // already has the id.
        view = new SavedPracticeView(this);
    }
    
    /**
     * Blank names (empty or whitespace only) are ignored and the stored name stays unchanged;
     * otherwise the store is renamed first, then the list page and this view's name are refreshed
     * so they read the new value.
     */
    private final void finishedEditingName(java.lang.String name) {
        if (!StringsKt.isBlank(name)) {
            SavedPractices.INSTANCE.rename(sequenceId, name);
            SavedPracticesPage.INSTANCE.refresh();
            getView().updateName();
        }
    }
    
    @java.lang.Override()
    public void removeFromFavoritesClicked() {
        // Removal runs only from the confirm button, and cancel has no side effects. On confirm
        // the event is logged, the practice is removed, the list is refreshed and this screen is
        // popped, because getPractice could no longer find the removed id.
        App.INSTANCE.showAlert(Strings.INSTANCE.getRemoveFromFavoritesTitle(), Strings.INSTANCE.getRemoveFromFavoritesMessage(),
                TuplesKt.<String, Function0<Unit>>to(Strings.INSTANCE.getCancel(), () -> Unit.INSTANCE),
                TuplesKt.<String, Function0<Unit>>to(Strings.INSTANCE.getConfirm(), () -> {
                    Logger.INSTANCE.logEvent("practice_deleted", MapsKt.mapOf(TuplesKt.to("sequenceId", sequenceId)));
                    SavedPractices.INSTANCE.remove(sequenceId);
                    SavedPracticesPage.INSTANCE.refresh();
                    App.INSTANCE.popViewController();
                    return Unit.INSTANCE;
                }));
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.api.SavedPractice getPractice() {
        // Throws NullPointerException when the store has no entry for the id, for example after
        // the practice was removed.
        com.evradex.client.api.SavedPractice practice = SavedPractices.INSTANCE.get(sequenceId);
        if (practice == null) {
            Intrinsics.throwNpe();
        }
        return practice;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.SavedPracticeView getView() {
        return view;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.api.SequenceSettingOption getVisualTypeOption() {
        // Linear search of the visual-type options for the first one whose id matches the
        // practice's visual type; if none matches, a NullPointerException is thrown after the
        // loop.
        Iterator<SequenceSettingOption> iterator = SequenceSettings.INSTANCE.getOptions(SequenceSettingType.VISUAL_TYPE).iterator();
        SequenceSettingOption option = null;
        while (iterator.hasNext()) {
            SequenceSettingOption candidate = iterator.next();
            if (candidate.getId() == getPractice().getVisualType()) {
                option = candidate;
                break;
            }
        }
        if (option == null) {
            Intrinsics.throwNpe();
        }
        return option;
    }
    
    @java.lang.Override()
    public void onStartPracticeClicked() {
        Logger.INSTANCE.logEvent("start_saved_practice", MapsKt.mapOf(TuplesKt.to("sequenceId", sequenceId)));
        // The membership check comes before any download or network check, so nothing starts
        // without membership.
        if (ManifestKt.getManifest().getNeedsMembership()) {
            // Retry once the membership screen is done, if it is no longer needed
            App.INSTANCE.pushViewController(new MembershipViewController(() -> {
                // Re-enters this method only if membership is no longer needed, so leaving the
                // membership screen without joining does not open it again.
                if (!ManifestKt.getManifest().getNeedsMembership()) {
                    onStartPracticeClicked();
                }
                return Unit.INSTANCE;
            }));
            return;
        }
        // Only a progress of exactly 1.0 counts as downloaded; any partial value such as 0.5 falls
        // through to the offline or network branch.
        if (SavedPractices.INSTANCE.getDownloadProgress(sequenceId) == 1.0) {
            // Fully downloaded: play from the local copy
            File file = SavedPractices.INSTANCE.getMediaFile(sequenceId);
            MediaPlayer player;
            // When the store returns no media file, the sequence still starts, with a null player.
            if (file != null) {
                player = new MediaPlayer();
                player.load(Uri.fromFile(file));
            } else {
                player = null;
            }
            // Throws NullPointerException if the store has no sequence for this id, even though
            // the download counts as complete.
            Sequence sequence = SavedPractices.INSTANCE.getSequence(sequenceId);
            if (sequence == null) {
                Intrinsics.throwNpe();
            }
            Duration duration = Duration.Companion.zero();
            App.INSTANCE.pushViewController(new SequenceViewController(sequence, null, player, null, duration, true));
        } else if (Network.INSTANCE.isOffline()) {
            App.showError$default(App.INSTANCE, Strings.INSTANCE.getOfflineStartPracticeMessage(), null, 2, null);
        } else {
            // The request pairs the globally selected playlist type with this practice's own
            // visual type; the loading screen then fetches it.
            Integer playlistType = SequenceSettings.INSTANCE.getSelectedOptionId(SequenceSettingType.PLAYLIST_TYPE);
            PracticeRequest request = new PracticeRequest(sequenceId, playlistType, getPractice().getVisualType());
            App.INSTANCE.pushViewController(new LoadingViewController(request));
        }
    }
    
    @java.lang.Override()
    public void visualTypeClicked() {
        // Changing the visual type goes through the store's network-backed change, so it is
        // refused while offline.
        if (Network.INSTANCE.isOffline()) {
            App.showError$default(App.INSTANCE, Strings.INSTANCE.getOfflineVisualTypeMessage(), null, 2, null);
        } else {
            App.INSTANCE.pushViewController(new SelectorViewController(SequenceSettingType.VISUAL_TYPE, (Integer visualType) -> {
                // Picking the current type again does nothing; otherwise the loading indicator
                // stays up until the store's callback, which hides it on both success and failure.
                if (visualType != getVisualTypeOption().getId()) {
                    getView().showLoading();
                    SavedPractices.INSTANCE.changeVisualType(getPractice().getId(), visualType, (Boolean success) -> {
                        if (success) {
                            getView().refresh();
                        } else {
                            // Shows the default error, since no message is passed.
                            App.showError$default(App.INSTANCE, null, null, 3, null);
                        }
                        getView().hideLoading();
                        return Unit.INSTANCE;
                    });
                }
                return Unit.INSTANCE;
            }, getPractice().getVisualType()));
        }
    }
    
    @java.lang.Override()
    public void editNameClicked() {
        Logger.INSTANCE.logEvent("edit_saved_practice_name", MapsKt.mapOf(TuplesKt.to("sequenceId", sequenceId)));
        App.INSTANCE.pushViewController(new TextInputViewController(Strings.INSTANCE.getEditNameTitle(), Strings.INSTANCE.getEditNameLabel(), getPractice().getName(), (String name) -> {
            finishedEditingName(name);
            return Unit.INSTANCE;
        }));
    }
    
    @java.lang.Override()
    public void toggleDownload() {
        // A saved practice has its offline copy deleted; an unsaved one is downloaded, which needs
        // the network.
        if (getPractice().isSavedForOffline()) {
            Function0<Unit> deleteForOffline = () -> {
                Logger.INSTANCE.logEvent("delete_practice_for_offline",
                        MapsKt.mapOf(TuplesKt.to("sequenceId", sequenceId), TuplesKt.to("from", "detail view")));
                SavedPractices.INSTANCE.deleteForOffline(sequenceId);
                SavedPracticesPage.INSTANCE.refresh();
                getView().refresh();
                return Unit.INSTANCE;
            };
            if (Network.INSTANCE.isOffline()) {
                // Deleting while offline cannot be undone by downloading again, so ask first
                App.showAlert$default(App.INSTANCE, null, Strings.INSTANCE.getDeleteOfflinePracticeMessage(),
                        TuplesKt.<String, Function0<Unit>>to(Strings.INSTANCE.getCancel(), () -> Unit.INSTANCE),
                        TuplesKt.<String, Function0<Unit>>to(Strings.INSTANCE.getConfirm(), () -> deleteForOffline.invoke()),
                        1, null);
            } else {
                // Online, the practice can be downloaded again later, so it is deleted without
                // asking.
                deleteForOffline.invoke();
            }
        } else if (Network.INSTANCE.isOffline()) {
            App.showError$default(App.INSTANCE, Strings.INSTANCE.getOfflineDownloadMessage(), null, 2, null);
        } else {
            Logger.INSTANCE.logEvent("save_practice_for_offline",
                    MapsKt.mapOf(TuplesKt.to("sequenceId", sequenceId), TuplesKt.to("from", "detail view")));
            SavedPractices.INSTANCE.saveForOffline(sequenceId);
            getView().refresh();
        }
        // Runs on every branch, including before an offline delete is confirmed, so the list page
        // reflects whatever the branch changed.
        SavedPracticesPage.INSTANCE.refresh();
    }
}
