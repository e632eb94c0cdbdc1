/*
 * Keeps per-key audio sample choices for the currently selected category and downloads the chosen
 * files into the store's directory. buildSampleMap turns the selected CategoryOption into a map
 * from CacheKey to CacheEntry and caches it until the selection object changes; chooseSample,
 * hasSamples, sampleStateFor, triggerSampleLoad and downloadSamples all read that map.
 * usedSampleIds records sample ids marked used per key, so chooseSample prefers samples not yet
 * marked. pendingUrls and downloadedNames keep a file from being fetched twice, and clearCache
 * empties both along with the directory.
 */
package unnamed;

import com.evradex.client.api.AudioOption;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.FixedSongSetting;
import com.evradex.client.api.PlaylistTypeOption;
import com.evradex.client.api.PlaylistTypeSetting;
import com.evradex.client.api.SongSample;
import com.evradex.client.api.VoiceActorSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AudioSampleCache implements ScopeOwner {
    public final CoroutineScope2 scope;
    public final SettingsStore settingsStore;
    public final SampleStorage store;
    public final SessionFactory sessionFactory;
    public final NetworkRequester contextProvider;
    /**
     * Per CacheKey, the set of SongSample ids recorded by markSampleUsed.
     */
    public final java.util.LinkedHashMap usedSampleIds;
    /**
     * File names that downloadSamples skips; emptied by clearCache.
     */
    public final java.util.LinkedHashSet downloadedNames;
    /**
     * URLs that already have a DownloadTask submitted; downloadFile adds to it and clearCache
     * empties it.
     */
    public final java.util.LinkedHashSet pendingUrls;
    /**
     * Starts as settingsState; buildSampleMap reads the category selection from it.
     */
    public SequenceSettingsViewModel currentState;
    public final SequenceSettingsViewModel settingsState;
    /**
     * Per CacheKey, a lazily created state holding the currently selected SongSample or null.
     */
    public final java.util.LinkedHashMap sampleFlows;
    /**
     * Per CacheKey, a boolean state that triggerSampleLoad sets to true.
     */
    public final java.util.LinkedHashMap sampleFlags;
    /**
     * The CategoryOption the map was built from, paired with that map.
     */
    public Pair mapCache;
    /**
     * Created on first use by getSampleSession; clearCache stops it but keeps the reference.
     */
    public SampleSource sampleSession;
    public SampleFilter pendingJob;

    public AudioSampleCache(CoroutineScopeHolder scopeHolder, SettingsStore settingsStore, SampleStorage store, Analytics analytics, SessionFactory sessionFactory, SequenceSettingsViewModel settingsState, NetworkRequester contextProvider) {
        this.scope = scopeHolder;
        this.settingsStore = settingsStore;
        this.store = store;
        this.sessionFactory = sessionFactory;
        this.settingsState = settingsState;
        this.contextProvider = contextProvider;
        this.usedSampleIds = new java.util.LinkedHashMap();
        this.downloadedNames = new java.util.LinkedHashSet();
        this.pendingUrls = new java.util.LinkedHashSet();
        this.currentState = settingsState;
        this.sampleFlows = new java.util.LinkedHashMap();
        this.sampleFlags = new java.util.LinkedHashMap();
        // Starts a coroutine on the given scope as soon as the cache is built, with a SuspendBlock
        // bound to this instance.
        Flows.launch(scopeHolder, null, new SuspendBlock(this, null, 20), 3);
    }

    @Override
    public final CoroutineScope2 getScope() {
        return this.scope;
    }

    /**
     * Tries three sources in order. A preset URL wins first. Next comes the first sample whose id
     * is not yet marked used, with the second unused sample as a backup. Last comes the fixed item
     * whose id equals selectedOptionId, paired with the next item in the list. For example, with
     * sample ids [a, b, c] and {a} used, it returns b's URL with c as the backup. It returns null
     * when the key is unknown, nothing matches, or the matched item has no URL.
     */
    public final SampleChoice chooseSample(CacheKey key, Integer selectedOptionId) {
        CacheEntry entry = (CacheEntry) this.buildSampleMap().get(key);
        if (entry != null) {
            List list = entry.fixedItems;
            String preset = entry.presetUrl;
            if (preset != null) {
                // Voice-actor entries carry a preset URL and empty lists, so they return here.
                return new SampleChoice(preset, null, 6);
            }
            Set set = (Set) this.usedSampleIds.get(key);
            if (set == null) {
                set = EmptySet.INSTANCE;
            }
            // samples not yet played for this key
            ArrayList arrayList = new ArrayList();
            Iterator iterator = ((Iterable) entry.samples).iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (!set.contains(((SongSample) next).id)) {
                    arrayList.add(next);
                }
            }
            SongSample freshSample = (SongSample) CollectionUtils.firstOrNull(arrayList);
            if (freshSample != null) {
                SongSample backup = (SongSample) CollectionUtils.getOrNull(1, arrayList);
                return new SampleChoice(freshSample.url, freshSample, backup != null ? backup.url : null);
            }
            IterableCursor cursor = new IterableCursor(list.iterator());
            Object nextItem;
            int itemId;
            // Scans the indexed fixed items until one's id equals selectedOptionId. When
            // selectedOptionId is null nothing can match, so the scan runs off the end and
            // nextItem stays null.
            do {
                if (!((Iterator) cursor.iterator).hasNext()) {
                    nextItem = null;
                    break;
                }
                nextItem = cursor.next();
                itemId = ((SampleItem) ((IndexedItem) nextItem).value).id;
            } while (selectedOptionId == null || itemId != selectedOptionId.intValue());
            IndexedItem indexedSelection = (IndexedItem) nextItem;
            if (indexedSelection != null) {
                int index = indexedSelection.index;
                String url = ((SampleItem) indexedSelection.value).url;
                if (url != null) {
                    // The follow-up is the next item by list position, or null when the match is
                    // the last item.
                    SampleItem following = (SampleItem) CollectionUtils.getOrNull(index + 1, list);
                    return new SampleChoice(url, following != null ? following.url : null, 2);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The cache is checked by identity (==), so a different CategoryOption object forces a rebuild
     * even if it is equal. The selected option must be non-null, and both playlist type settings
     * are dereferenced, so they must be non-null too. If two settings produce equal keys, the
     * later put replaces the earlier entry.
     */
    public final Map buildSampleMap() {
        CategoryOption catOption = (CategoryOption) this.currentState.categorySelection.selected.getValue();
        Pair data2 = this.mapCache;
        if (data2 != null) {
            CategoryOption cachedOption = (CategoryOption) data2.first;
            Map cachedMap = (Map) data2.second;
            if (cachedOption == catOption) {
                return cachedMap;
            }
        }
        Map result = new LinkedHashMap();
        VoiceActorSetting voice = catOption.voiceActorSetting;
        EmptyList top = EmptyList.INSTANCE;
        // Voice options become entries with a preset URL and no samples or fixed items.
        if (voice != null) {
            for (AudioOption next5 : (List<AudioOption>) voice.options) {
                CacheKey key3 = new CacheKey(voice.id, next5.id);
                result.put(key3, new CacheEntry(next5.url, top, top));
            }
        }
        ArrayList sampleSetups = Lists.arrayListOf(new PlaylistTypeSetting[]{catOption.primaryPlaylistTypeSetting, catOption.secondaryPlaylistTypeSetting});
        Iterator iterator = sampleSetups.iterator();
        while (iterator.hasNext()) {
            PlaylistTypeSetting setup = (PlaylistTypeSetting) iterator.next();
            for (PlaylistTypeOption playlistOpt : (List<PlaylistTypeOption>) setup.options) {
                CacheKey key = new CacheKey(setup.id, playlistOpt.id);
                List samples = playlistOpt.samples;
                FixedSongSetting pack = playlistOpt.fixedSongSetting;
                Iterable voicePacks;
                List dest;
                // Fixed items come from the option's fixed song list when present; otherwise the
                // entry gets the shared empty list.
                if (pack != null && (voicePacks = pack.songs) != null) {
                    ArrayList result2 = new ArrayList(Iterables.capacityOf(voicePacks, 10));
                    dest = result2;
                    for (AudioOption packOpt : (Iterable<AudioOption>) voicePacks) {
                        result2.add(new SampleItem(packOpt.id, packOpt.url));
                    }
                } else {
                    dest = top;
                }
                result.put(key, new CacheEntry(null, samples, dest));
            }
        }
        this.mapCache = new Pair(catOption, result);
        return result;
    }

    /**
     * Created once per key, with the entry's first sample, or null when the key is unknown or has
     * no samples. Later rebuilds of the map do not reset a state that already exists.
     */
    public final MutableState sampleStateFor(CacheKey key) {
        java.util.LinkedHashMap hashMap = this.sampleFlows;
        Object cached = hashMap.get(key);
        if (cached == null) {
            CacheEntry item = (CacheEntry) this.buildSampleMap().get(key);
            List samples;
            SongSample firstOrNull;
            if (item != null && (samples = item.samples) != null) {
                firstOrNull = (SongSample) CollectionUtils.firstOrNull(samples);
            } else {
                firstOrNull = null;
            }
            cached = FlowUtils.stateOf(firstOrNull);
            hashMap.put(key, cached);
        }
        return (MutableState) cached;
    }

    /**
     * Built once through the factory and flagged as started. Because clearCache stops it without
     * clearing the field, the same instance is returned afterwards.
     */
    public final SampleSource getSampleSession() {
        SampleSource existing = this.sampleSession;
        if (existing == null) {
            SessionFactory factory = this.sessionFactory;
            existing = factory.factory.createSource(factory.sessionKey(), false);
            existing.started = true;
            this.sampleSession = existing;
        }
        return existing;
    }

    /**
     * True only when the key's entry has at least one fixed item. Voice entries and playlist
     * options without fixed songs give false.
     */
    public final boolean hasSamples(int category, int option) {
        CacheEntry entry = (CacheEntry) this.buildSampleMap().get(new CacheKey(category, option));
        return entry != null && !entry.fixedItems.isEmpty();
    }

    /**
     * Records the id of the sample currently held in the key's state, creating that state if
     * needed. It does nothing while the state holds null.
     */
    public final void markSampleUsed(int category, int option) {
        CacheKey key = new CacheKey(category, option);
        SongSample selectedSample = (SongSample) this.sampleStateFor(key).getValue();
        if (selectedSample != null) {
            java.util.LinkedHashMap usedIds = this.usedSampleIds;
            Object samples = usedIds.get(key);
            if (samples == null) {
                samples = new LinkedHashSet();
                usedIds.put(key, samples);
            }
            ((Set) samples).add(selectedSample.id);
        }
    }

    /**
     * Acts only on entries with a non-empty samples list. It raises the key's flag and then clears
     * its selected sample, so a markSampleUsed on that key does nothing until the state is set
     * again.
     */
    public final void triggerSampleLoad(int category, int option) {
        CacheKey key = new CacheKey(category, option);
        CacheEntry entry = (CacheEntry) this.buildSampleMap().get(key);
        if (entry != null) {
            Collection samples = entry.samples;
            if (samples != null && !samples.isEmpty()) {
                java.util.LinkedHashMap hashMap = this.sampleFlags;
                Object result = hashMap.get(key);
                if (result == null) {
                    result = FlowUtils.stateOf(Boolean.FALSE);
                    hashMap.put(key, result);
                }
                ((MutableState) result).updateState(null, Boolean.TRUE);
                this.sampleStateFor(key).replaceValue(null);
            }
        }
    }

    /**
     * Stops the session and forgets pending work before deleting files, so no URL stays marked
     * pending for a directory that no longer holds it.
     */
    public final void clearCache() {
        SampleSource sampleSession = this.sampleSession;
        if (sampleSession != null) {
            sampleSession.stop();
        }
        this.pendingJob = null;
        this.pendingUrls.clear();
        File cacheDir = this.store.dir;
        try {
            // Bottom-up order visits children before their directory, so each directory is already
            // empty when its own delete is attempted.
            WalkOrder order = WalkOrder.BOTTOM_UP;
            FileTreeWalk walk = new FileTreeWalk(cacheDir, order);
            LazyIterator iterator = new FileTreeWalkIterator(walk);
            boolean delete = true;
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                delete = (file.delete() || !file.exists()) && delete;
            }
            // Recreates the directory if it was removed, so later downloads have somewhere to
            // write.
            cacheDir.mkdirs();
        } catch (Exception e) {
            // Failures are printed and swallowed, and downloadedNames is still cleared below.
            e.printStackTrace();
        }
        this.downloadedNames.clear();
    }

    /**
     * Fetches the chosen URL and, when present, its follow-up URL, skipping nulls and names
     * already in downloadedNames.
     */
    public final void downloadSamples(int category, int option, Integer selectedOptionId) {
        SampleChoice choice = this.chooseSample(new CacheKey(category, option), selectedOptionId);
        if (choice != null) {
            ArrayList urls = Lists.arrayListOf(new String[]{choice.url, choice.nextUrl});
            Iterator iterator = urls.iterator();
            while (iterator.hasNext()) {
                String url = (String) iterator.next();
                if (url == null) {
                    continue;
                }
                // The name depends only on url.hashCode(), so two URLs with the same hash code
                // share one file name.
                String filename = Templates.format("sample_", ".mp4", url.hashCode());
                if (this.downloadedNames.contains(filename)) {
                    continue;
                }
                this.downloadFile(url, filename);
            }
        }
    }

    /**
     * Skips URLs already in pendingUrls. Otherwise it submits a DownloadTask for the target file
     * to the store's executor, with a callback given this cache, the URL and the file name, and
     * then marks the URL pending. Nothing here removes the URL from pendingUrls.
     */
    public final void downloadFile(String url, String filename) {
        Set pending = this.pendingUrls;
        if (pending.contains(url)) {
            return;
        }
        AudioDownloadCallback listener = new AudioDownloadCallback(23, this, url, filename);
        SampleStorage store = this.store;
        File file = new File(store.dir, filename);
        store.executor.execute(new DownloadTask(file, store, url, listener, 0));
        pending.add(url);
    }
}
