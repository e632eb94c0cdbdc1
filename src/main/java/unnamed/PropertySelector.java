/*
 * One mapping function per kind value, fixed at construction. transform casts its input to the
 * type that case expects, so a wrong input type fails with ClassCastException. The cases turn XML
 * events into text, negate numbers or booleans, and pull pose lists out of API responses. Other
 * cases deduplicate or filter poses, read settings from manifests and derive values from a
 * membership config. Several cases repeat the same body under different kind numbers.
 */
package unnamed;

import com.evradex.client.api.BoostedPosesResponse;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.HistoryDetailsResponse;
import com.evradex.client.api.LikeDislikePosesSetting;
import com.evradex.client.api.Manifest;
import com.evradex.client.api.MembershipConfig;
import com.evradex.client.api.Pose;
import com.evradex.client.api.SequenceLengthsResponse;
import com.evradex.client.api.Subscription;
import com.evradex.client.api.Trial;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import nl.adaptivity.xmlutil.EventType;

public final class PropertySelector implements ValueMapper {
    public final int kind;

    public PropertySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object obj) {
        int i;

        boolean z = true;
        List empty = null;

        switch (kind) {
            // Ignores its input and returns Unit.
            case 0:
                return Unit.INSTANCE;
            // Returns the event text unchanged, except for an event type with ordinal 3, whose
            // text is wrapped between comment markers.
            case 1:
                XmlEvent xmlEvent = (XmlEvent) obj;
                xmlEvent.getClass();
                EventType eventType = xmlEvent.type;
                String str = xmlEvent.text;
                if (eventType.ordinal() == 3) {
                    str = Templates.concat("<!--", str, "-->");
                }
                return str;
            // Same mapping as kind 1.
            case 2:
                XmlEvent xmlEvent2 = (XmlEvent) obj;
                xmlEvent2.getClass();
                EventType eventType2 = xmlEvent2.type;
                String str2 = xmlEvent2.text;
                if (eventType2.ordinal() == 3) {
                    str2 = Templates.concat("<!--", str2, "-->");
                }
                return str2;
            // Only casts the input; the local marker is unused, and Unit is always returned.
            case 3:
                ObjectHolder objectHolder = (ObjectHolder) obj;
                Marker marker = Markers.defaultMarker;
                return Unit.INSTANCE;
            // Unboxes and negates, so a null input throws NullPointerException. Integer.MIN_VALUE
            // negates to itself through overflow.
            case 4:
                i = -((Integer) obj).intValue();
                return Integer.valueOf(i);
            case 5:
                i = -((Integer) obj).intValue();
                return Integer.valueOf(i);
            // The DrawScope cases only cast and null-check their input, then return Unit.
            case 6:
                ((DrawScope) obj).getClass();
                return Unit.INSTANCE;
            case 7:
                ((DrawScope) obj).getClass();
                return Unit.INSTANCE;
            case 8:
                ((DrawScope) obj).getClass();
                return Unit.INSTANCE;
            // Logical negation, boxed back to Boolean; a null input throws on unboxing.
            case 9:
                return !((Boolean) obj).booleanValue();
            case 10:
                // Converts the holder's value to a boxed Float; a null holder throws at getClass.
                FloatHolder floatHolder = (FloatHolder) obj;
                floatHolder.getClass();
                return Float.valueOf((float) floatHolder.value);
            case 11:
                // A null response or a null entries list both give the shared EmptyList, so the
                // result is never null.
                HistoryDetailsResponse historyDetailsResponse = (HistoryDetailsResponse) obj;
                if (!(historyDetailsResponse == null || (empty = historyDetailsResponse.entries) == null)) {
                    return empty;
                } else {
                    return EmptyList.INSTANCE;
                }
            // refresh runs only while the view is attached to a window; otherwise nothing happens.
            case 12:
                ViewWrapper viewWrapper = (ViewWrapper) obj;
                if (viewWrapper.isAttachedToWindow()) {
                    viewWrapper.refresh();
                }
                return Unit.INSTANCE;
            case 13:
                // Like kind 11, but returns the response's poses, with EmptyList when the response
                // or the list is null.
                BoostedPosesResponse boostedPosesResponse = (BoostedPosesResponse) obj;
                if (!(boostedPosesResponse == null || (empty = boostedPosesResponse.poses) == null)) {
                    return empty;
                } else {
                    return EmptyList.INSTANCE;
                }
            case 14:
                // Stays EmptyList when the response or its poses is null. Otherwise it becomes a
                // new list that keeps the first pose for each poseId in order: ids a, b, a, c give
                // a, b, c.
                empty = EmptyList.INSTANCE;
                HistoryDetailsResponse historyDetailsResponse2 = (HistoryDetailsResponse) obj;
                if (historyDetailsResponse2 != null) {
                    Iterable iterable = historyDetailsResponse2.poses;
                    if (iterable != null) {
                        HashSet hashSet = new HashSet();
                        ArrayList arrayList = new ArrayList();
                        empty = arrayList;
                        // Keeps only the first pose for each id.
                        for (Object next : iterable) {
                            if (hashSet.add(
                                    ((Pose) next).poseId
                            )) {
                                arrayList.add(next);
                            }
                        }
                    }
                }
                return empty;
            case 15:
                // allPoses of the response, or EmptyList when the response or the field is null.
                SequenceLengthsResponse sequenceLengthsResponse = (SequenceLengthsResponse) obj;
                if (!(sequenceLengthsResponse == null || (empty = sequenceLengthsResponse.allPoses) == null)) {
                    return empty;
                } else {
                    return EmptyList.INSTANCE;
                }
            // Keeps only poses whose name is non-null, in their original order, in a new list. A
            // null input list throws at getClass.
            case 16:
                Iterable iterable2 = (List) obj;
                iterable2.getClass();
                ArrayList arrayList2 = new ArrayList();
                for (Object next2 : iterable2) {
                    if (
                            ((Pose) next2).name != null) {
                        arrayList2.add(next2);
                    }
                }
                return arrayList2;
            case 17:
                HistoryDetailsResponse historyDetailsResponse3 = (HistoryDetailsResponse) obj;
                // Null-safe: a null response gives null, not an empty value.
                return historyDetailsResponse3 != null ? historyDetailsResponse3.details : null;
            case 18:
                CategoryOption categoryOption = (CategoryOption) obj;
                categoryOption.getClass();
                LikeDislikePosesSetting likeDislikePosesSetting = categoryOption.likeDislikePosesSetting;
                // Null when the option has no like/dislike setting; a null option throws at
                // getClass.
                return likeDislikePosesSetting != null ? likeDislikePosesSetting.value : null;
            case 19:
                ((Pose) obj).getClass();
                // Returns TRUE for every non-null pose.
                return Boolean.TRUE;
            case 20:
                // Same deduplication by poseId as kind 14.
                empty = EmptyList.INSTANCE;
                HistoryDetailsResponse historyDetailsResponse4 = (HistoryDetailsResponse) obj;
                if (historyDetailsResponse4 != null) {
                    Iterable iterable3 = historyDetailsResponse4.poses;
                    if (iterable3 != null) {
                        HashSet hashSet2 = new HashSet();
                        ArrayList arrayList3 = new ArrayList();
                        empty = arrayList3;
                        // Keeps only the first pose for each id.
                        for (Object next3 : iterable3) {
                            if (hashSet2.add(
                                    ((Pose) next3).poseId)) {
                                arrayList3.add(next3);
                            }
                        }
                    }
                }
                return empty;
            case 21:
                SequenceLengthsResponse sequenceLengthsResponse2 = (SequenceLengthsResponse) obj;
                // Like kind 15, but reads boostedPoses.
                if (!(sequenceLengthsResponse2 == null || (empty = sequenceLengthsResponse2.boostedPoses) == null)) {
                    return empty;
                } else {
                    return EmptyList.INSTANCE;
                }
            case 22:
                SequenceLengthsResponse sequenceLengthsResponse3 = (SequenceLengthsResponse) obj;
                // Same mapping as kind 15.
                if (!(sequenceLengthsResponse3 == null || (empty = sequenceLengthsResponse3.allPoses) == null)) {
                    return empty;
                } else {
                    return EmptyList.INSTANCE;
                }
            case 23:
                // Same name filter as kind 16.
                Iterable iterable4 = (List) obj;
                iterable4.getClass();
                ArrayList arrayList4 = new ArrayList();
                for (Object next4 : iterable4) {
                    if (
                            (
                                    (Pose) next4).name != null) {
                        arrayList4.add(next4);
                    }
                }
                return arrayList4;
            case 24:
                ((DrawScope) obj).getClass();
                return Unit.INSTANCE;
            case 25:
                ((DrawScope) obj).getClass();
                return Unit.INSTANCE;
            case 26:
                // Reads primarySetting; a null manifest throws at getClass.
                Manifest manifest = (Manifest) obj;
                manifest.getClass();
                return manifest.primarySetting;
            case 27:
                // Reads secondarySetting under the same null rule.
                Manifest manifest2 = (Manifest) obj;
                manifest2.getClass();
                return manifest2.secondarySetting;
            case 28:
                // The result starts true. It becomes false when hasMembership is set or when any
                // subscription in the list is active. For example, no membership with
                // subscriptions [inactive, active] gives false, and no membership with an empty
                // list gives true.
                MembershipConfig membershipConfig = (MembershipConfig) obj;
                membershipConfig.getClass();
                if (!
                        membershipConfig.hasMembership) {
                    Object obj2 = membershipConfig.subscriptions;
                    if (obj2 == null || !((List<?>) obj2).isEmpty()) {
                        Iterator it = ((List) obj2).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (((Subscription) it.next()).active) {
                                z = false;
                                break;
                            }
                        }
                    }
                } else {
                    z = false;
                }
                return z;
            default:
                // Returns the description of the Trial that CollectionUtils.elementOrNull takes
                // from trials, or null when it yields null.
                MembershipConfig membershipConfig2 = (MembershipConfig) obj;
                membershipConfig2.getClass();
                Trial trial = (Trial) CollectionUtils.elementOrNull(
                        membershipConfig2.trials
                );
                return trial != null ? trial.description : null;
        }
    }
}
