/*
 * Maps one input to one output, with kind, fixed at construction, choosing among 30 branches. The
 * branches read fields of API responses, turn setting keys into strings, mark locks, group presets
 * into titled sections, format map entries, list activities that accept PROCESS_TEXT, decode JSON
 * strings into response types and parse Status values. Input is cast to the type the branch
 * expects, so a mismatched input throws ClassCastException. The bare getClass() calls throw
 * NullPointerException on null input before any field is read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evradex.client.api.BoostedPosesResponse;
import com.evradex.client.api.Challenge;
import com.evradex.client.api.Manifest;
import com.evradex.client.api.MembershipConfig;
import com.evradex.client.api.Popup;
import com.evradex.client.api.PracticeHistoryResponse;
import com.evradex.client.api.Preset;
import com.evradex.client.api.PresetSection;
import com.evradex.client.api.PresetsResponse;
import com.evradex.client.api.RestoreCategorySettingsResponse;
import com.evradex.client.api.SaveSharedPresetResponse;
import com.evradex.client.api.SignUpResponse;
import com.evradex.client.api.Status;
import com.evradex.client.api.Trial;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public final class ResponseMapper implements ValueMapper {
    /**
     * Selects the branch in transform. Any value other than 0 to 28 uses the default branch.
     */
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object input) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // n is the loop index used by branch 12.
        int n = 0;
        switch (kind) {
            case 0: {
                final PracticeHistoryResponse practiceHistoryResponse = (PracticeHistoryResponse) input;
                practiceHistoryResponse.getClass();
                return practiceHistoryResponse.totalPractices;
            }
            case 1: {
                final Challenge challenge = (Challenge) input;
                // Returns whether a challenge is present. Null input is accepted here and yields
                // false.
                return challenge != null;
            }
            case 2: {
                final SettingKey setting = (SettingKey) input;
                setting.getClass();
                // Each known key subtype maps to a fixed name. SettingItemKey combines its item id
                // with "setting" through HashCombine.join, and any other subtype reaches
                // exceptions.throwNoBranch.
                String key = null;
                if (setting instanceof BoostKey) {
                    key = "boost";
                } else if (setting instanceof MixKey) {
                    key = "mix";
                } else if (setting instanceof LikeDislikeKey) {
                    key = "likeDislikePoses";
                } else {
                    if (setting instanceof SettingItemKey) {
                        final String id = ((SettingItemKey) setting).item.id;
                        key = HashCombine.join(id, "setting");
                    } else {
                        exceptions.throwNoBranch();
                    }
                }
                return key;
            }
            case 3: {
                final Lock lock = (Lock) input;
                lock.getClass();
                // Branches 3 and 4 are identical: they mark the lock with 1 and return Unit.
                lock.mark(1);
                return unit;
            }
            case 4: {
                final Lock l = (Lock) input;
                l.getClass();
                l.mark(1);
                return unit;
            }
            case 5: {
                final Preset preset = (Preset) input;
                // There is no explicit null check, but reading name from a null preset still
                // throws NullPointerException.
                return preset.name;
            }
            case 6: {
                final PresetsResponse presetsResponse = (PresetsResponse) input;
                presetsResponse.getClass();
                return presetsResponse.featured;
            }
            case 7: {
                final Preset preset2 = (Preset) input;
                preset2.getClass();
                return EmptyArray.presetKey(preset2);
            }
            case 8: {
                final PresetsResponse presetsResponse2 = (PresetsResponse) input;
                presetsResponse2.getClass();
                return presetsResponse2.presets;
            }
            case 9: {
                final PresetsResponse presetsResponse3 = (PresetsResponse) input;
                presetsResponse3.getClass();
                // Returns Boolean true when a featured entry is present.
                return presetsResponse3.featured != null;
            }
            case 10: {
                final PresetsResponse presetsResponse4 = (PresetsResponse) input;
                presetsResponse4.getClass();
                final Iterable presets = presetsResponse4.presets;
                final int defaultSize = 10;
                // Map capacity comes from the preset count through MapCapacity.capacityFor, using
                // 10 when Iterables.sizeOrDefault cannot tell the size, and is raised to at least
                // 16.
                final int mapCapacity = MapCapacity.capacityFor(Iterables.sizeOrDefault(presets, defaultSize));
                final int capacity = (mapCapacity < 16) ? 16 : mapCapacity;
                final LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                // Presets are indexed by presetKey. A later preset with the same key replaces the
                // earlier one.
                for (final Object next : presets) {
                    final String presetKey = EmptyArray.presetKey((Preset) next);
                    linkedHashMap.put(presetKey, next);
                }
                final Iterable list = presetsResponse4.sections;
                final int iteration = Iterables.sizeOrDefault(list, defaultSize);
                final ArrayList<Pair> sections = new ArrayList<Pair>(iteration);
                // Each section keeps its title and resolves its keys in order, skipping keys that
                // have no preset.
                for (final PresetSection presetSection : (Iterable<PresetSection>) list) {
                    final String title = presetSection.title;
                    final Iterable presetKeys = presetSection.presetKeys;
                    final ArrayList<Preset> sectionPresets = new ArrayList<Preset>();
                    for (final String key : (Iterable<String>) presetKeys) {
                        final Preset preset3 = (Preset) linkedHashMap.get(key);
                        if (preset3 != null) {
                            sectionPresets.add(preset3);
                        }
                    }
                    sections.add(new Pair(title, sectionPresets));
                }
                // Sections that resolved to no preset are dropped. For example, presets A and B
                // with sections Top [A, X] and Other [X] give only (Top, [A]).
                final ArrayList<Pair> nonEmptySections = new ArrayList<Pair>();
                for (final Pair section : sections) {
                    if (!((List) section.second).isEmpty()) {
                        nonEmptySections.add(section);
                    }
                }
                return nonEmptySections;
            }
            case 11: {
                final Map.Entry entry = (Map.Entry) input;
                entry.getClass();
                final Object key2 = entry.getKey();
                final Object value = entry.getValue();
                // Formats the entry as key:value by string concatenation, so ("a", 1) gives a:1
                // and a null part prints as null.
                return key2 + ":" + value;
            }
            case 12: {
                final Context context = (Context) input;
                // Asks the package manager for activities that handle the PROCESS_TEXT action with
                // type text/plain.
                final List queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0);
                final int size = queryIntentActivities.size();
                final ArrayList<Object> handlers = new ArrayList<Object>(size);
                for (int count = queryIntentActivities.size(); n < count; ++n) {
                    final Object item = queryIntentActivities.get(n);
                    final ResolveInfo resolveInfo = (ResolveInfo) item;
                    permissionCheck: {
                        // Activities from this app's own package are always kept. Others must be
                        // exported and either declare no permission or hold a permission this app
                        // has been granted (checkSelfPermission returning 0).
                        if (!context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                            if (!resolveInfo.activityInfo.exported) {
                                continue;
                            }
                            final String permission = resolveInfo.activityInfo.permission;
                            if (permission == null) {
                                // break permissionCheck leaves the labelled block and falls
                                // through to adding the item.
                                break permissionCheck;
                            }
                            if (context.checkSelfPermission(permission) != 0) {
                                continue;
                            }
                        }
                    }
                    // Kept items stay in the order the package manager returned them.
                    handlers.add(item);
                }
                return handlers;
            }
            case 13: {
                final Manifest manifest = (Manifest) input;
                manifest.getClass();
                return manifest.options;
            }
            case 14:
                final MembershipConfig membershipConfig = (MembershipConfig) input;
                membershipConfig.getClass();
                return membershipConfig.offer;
            case 15: {
                final MembershipConfig membershipConfig2 = (MembershipConfig) input;
                membershipConfig2.getClass();
                // Returns the days of the first trial, or 0 when firstOrNull yields no trial.
                final Trial trial = (Trial) CollectionUtils.firstOrNull(membershipConfig2.trials);
                if (trial != null) {
                    return trial.days;
                }
                return 0;
            }
            case 16: {
                final MembershipConfig membershipConfig3 = (MembershipConfig) input;
                membershipConfig3.getClass();
                return membershipConfig3.title;
            }
            case 17: {
                final MembershipConfig membershipConfig4 = (MembershipConfig) input;
                membershipConfig4.getClass();
                return membershipConfig4.subtitle;
            }
            case 18: {
                final MembershipConfig membershipConfig5 = (MembershipConfig) input;
                membershipConfig5.getClass();
                return membershipConfig5.footer;
            }
            case 19: {
                final Map.Entry entry2 = (Map.Entry) input;
                entry2.getClass();
                // Keeps only the local part of the QName key, dropping its namespace, and pairs it
                // with the entry's value in a NamedValue.
                final String localPart = ((QName) entry2.getKey()).getLocalPart();
                localPart.getClass();
                return new NamedValue(entry2.getValue(), localPart);
            }
            case 20: {
                final String json = (String) input;
                json.getClass();
                final PracticeHistoryResponse.Companion companion = PracticeHistoryResponse.Companion;
                companion.getClass();
                // Branches 20 to 23, 25 and 28 decode the string with the shared
                // JsonDefaults.CODEC and the target type's serializer.
                final JsonCodec codec = JsonDefaults.CODEC;
                final SerialModule module = codec.module;
                return (PracticeHistoryResponse) codec.decode((Deserializer) companion.serializer(), json);
            }
            case 21: {
                final String json2 = (String) input;
                json2.getClass();
                final BoostedPosesResponse.Companion companion = BoostedPosesResponse.Companion;
                companion.getClass();
                final JsonCodec codec = JsonDefaults.CODEC;
                final SerialModule module = codec.module;
                return (BoostedPosesResponse) codec.decode((Deserializer) companion.serializer(), json2);
            }
            case 22: {
                final String json3 = (String) input;
                json3.getClass();
                final RestoreCategorySettingsResponse.Companion companion = RestoreCategorySettingsResponse.Companion;
                companion.getClass();
                final JsonCodec codec = JsonDefaults.CODEC;
                final SerialModule module = codec.module;
                return (RestoreCategorySettingsResponse) codec.decode((Deserializer) companion.serializer(), json3);
            }
            case 23: {
                final String json4 = (String) input;
                json4.getClass();
                final Popup.Companion companion = Popup.Companion;
                companion.getClass();
                final JsonCodec codec = JsonDefaults.CODEC;
                final SerialModule module = codec.module;
                return (Popup) codec.decode((Deserializer) companion.serializer(), json4);
            }
            case 24: {
                final String json5 = (String) input;
                json5.getClass();
                final Status.Companion companion = Status.Companion;
                companion.getClass();
                // Branch 24 and the default branch parse the raw string through
                // Status.Companion.fromValue rather than the JSON codec.
                return companion.fromValue(json5);
            }
            case 25: {
                final String json6 = (String) input;
                json6.getClass();
                final SaveSharedPresetResponse.Companion companion = SaveSharedPresetResponse.Companion;
                companion.getClass();
                final JsonCodec codec = JsonDefaults.CODEC;
                final SerialModule module = codec.module;
                return (SaveSharedPresetResponse) codec.decode((Deserializer) companion.serializer(), json6);
            }
            case 26: {
                // The input is unboxed as an Integer, so null throws NullPointerException and any
                // other type throws ClassCastException. Branch 27 behaves the same.
                final int i = (int) input;
                return String.valueOf(i);
            }
            case 27: {
                final int j = (int) input;
                return String.valueOf(j);
            }
            case 28: {
                final String json7 = (String) input;
                json7.getClass();
                final SignUpResponse.Companion companion = SignUpResponse.Companion;
                companion.getClass();
                final JsonCodec codec = JsonDefaults.CODEC;
                final SerialModule module = codec.module;
                return (SignUpResponse) codec.decode((Deserializer) companion.serializer(), json7);
            }
            default: {
                // Any kind outside 0 to 28 lands here, with the same Status parsing as branch 24.
                final String json8 = (String) input;
                json8.getClass();
                final Status.Companion companion2 = Status.Companion;
                companion2.getClass();
                return companion2.fromValue(json8);
            }
        }
    }
}
