/*
 * transform runs the branch chosen by the caseId given at construction. Each case casts its
 * argument to the type it expects, so a mismatched argument fails with ClassCastException. The
 * cases read fields from API responses, convert between strings and CaseInsensitiveKey entries,
 * pick a device mode, build a media route button or draw into a DrawScopeWrapper. The draw and
 * side-effect cases return Unit.INSTANCE. Any caseId outside 0 to 28 falls to the default, which
 * returns the length of a Text's string.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evradex.R;
import com.evradex.client.api.BoostSetting;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.Challenge;
import com.evradex.client.api.ChallengeConfig;
import com.evradex.client.api.Manifest;
import com.evradex.client.api.PracticeHistoryResponse;
import com.evradex.client.api.SequenceSettingsRoot;

import java.util.List;
import java.util.Map;

public final class ValueMapper2 implements ValueMapper {
    /**
     * Selects the branch in transform and stays fixed for the object's lifetime.
     */
    public final int caseId;

    public ValueMapper2(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object transform(Object obj) {
        // Stays null unless case 27 or 28 finds a match, and is the null result for cases 19 and
        // 20.
        Object found = null;
        Unit unit = Unit.INSTANCE;
        switch (caseId) {
            case 0: {
                CategoryOption option = (CategoryOption) obj;
                // The getClass calls throughout only force a NullPointerException on a null
                // argument.
                option.getClass();
                return option.boostSetting;
            }
            case 1: {
                BoostSetting setting = (BoostSetting) obj;
                // A null setting or a null items list counts as zero items, so true needs at least
                // two items.
                List items = setting != null ? setting.items : null;
                return (items != null ? items.size() : 0) > 1;
            }
            case 2:
                ((DelegatingDrawScope) obj).drawContent();
                return unit;
            case 3: {
                Marker marker = (Marker) obj;
                return unit;
            }
            case 4: {
                Marker marker = (Marker) obj;
                return unit;
            }
            case 5: {
                LocalReader reader = (LocalReader) obj;
                reader.getClass();
                Object mode;
                // Devices with the leanback system feature get TvMode, all others PhoneMode.
                if (!((Context) HealthWaiverDetailScreen.requireContext(reader, ContextLocals.CONTEXT)).getPackageManager()
                        .hasSystemFeature("android.software.leanback")) {
                    Devices.INSTANCE.getClass();
                    mode = PhoneMode.INSTANCE;
                } else {
                    mode = TvMode.INSTANCE;
                }
                return mode;
            }
            case 6: {
                DrawScopeWrapper scope = (DrawScopeWrapper) obj;
                scope.getClass();
                // Scale factors that fit the 20 x 25 path to the current size.
                float scaleX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) * 2.0F / 20.0F;
                // The size packs the width in its high 32 bits and the height in its low 32 bits
                // as float bits; width 40 gives scaleX 40 * 2 / 20 = 4.
                float scaleY = Float.intBitsToFloat((int) (0xffffffffL & scope.getSize())) * 2.0F / 25.0F;
                CanvasHandle canvasHandle = scope.getCanvas();
                // The canvas state saved here is restored in the finally block, so changes made
                // while drawing are undone even if drawing throws.
                long previousSize = canvasHandle.save();
                canvasHandle.getHelper().begin();
                try {
                    PathBuilder builder = (PathBuilder) canvasHandle.path;
                    builder.moveTo(scaleX, scaleY, Matrices.toMatrix(((CanvasHandle) builder.handle).save()));
                    PathData path = PathFactory.create();
                    // This closed outline lies in the path's own coordinates, roughly 0 to 20
                    // across and 0 to 25 down, and is drawn with Palette.FILL.
                    path.moveTo(5.33011F, 9.43406F);
                    path.cubicTo(5.33011F, 16.3392F, 3.23388F, 20.0641F, 1.45429F, 22.1509F);
                    path.cubicTo(-0.181738F, 24.0693F, 1.14246F, 25.2632F, 3.64118F, 24.9263F);
                    path.cubicTo(11.0867F, 23.9226F, 14.6515F, 15.462F, 17.9998F, 8.73645F);
                    path.cubicTo(19.6763F, 5.369F, 20.3685F, 2.6968F, 16.3324F, 2.69657F);
                    path.cubicTo(15.3669F, 2.69657F, 14.4693F, 1.47788F, 12.983F, 0.655835F);
                    path.cubicTo(8.63396F, -1.74959F, 5.33011F, 4.46413F, 5.33011F, 9.43406F);
                    path.close();
                    DrawScopeWrapper.drawPathDefault(scope, path, Palette.FILL, null, 60);
                } finally {
                    DrawTransforms.restore(canvasHandle, previousSize);
                }
                return unit;
            }
            case 7:
                DrawScopeExtensions.apply((ScopeReceiver) obj, 0);
                return unit;
            case 8: {
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                // Unwraps an entry keyed by CaseInsensitiveKey into a NamedValue with the plain
                // string name; case 9 goes the other way.
                String name = ((CaseInsensitiveKey) entry.getKey()).value;
                Object value = entry.getValue();
                return new NamedValue(name, value);
            }
            case 9: {
                Map.Entry entry2 = (Map.Entry) obj;
                entry2.getClass();
                String str = (String) entry2.getKey();
                // A null key throws before it is wrapped.
                str.getClass();
                CaseInsensitiveKey key = new CaseInsensitiveKey(str);
                Object value = entry2.getValue();
                return new NamedValue(key, value);
            }
            case 10: {
                CaseInsensitiveKey key = (CaseInsensitiveKey) obj;
                key.getClass();
                return key.value;
            }
            case 11: {
                String text = (String) obj;
                text.getClass();
                return new CaseInsensitiveKey(text);
            }
            case 12: {
                Context context = (Context) obj;
                context.getClass();
                RouteButton button = new RouteButton(context);
                // Setup failures from CastButtons are swallowed, so the button is still returned.
                try {
                    CastButtons.setUp(context, button);
                } catch (Exception e) {
                }
                button.setBackground(null);
                Drawable drawable = BoostsScreen.getDrawable(context, R.drawable.mr_button_light);
                // The indicator is replaced only when the drawable resource loads; otherwise the
                // button keeps its default indicator.
                if (drawable != null) {
                    // mutate gives this drawable its own state, so the white tint (-1 as an ARGB
                    // int) does not change other users of the resource.
                    Drawable drawable2 = drawable.mutate();
                    drawable2.getClass();
                    drawable2.setTint(-1);
                    button.setRemoteIndicatorDrawable(new RemoteIndicator(1, drawable2));
                }
                return button;
            }
            case 13: {
                SequenceSettingsRoot root = (SequenceSettingsRoot) obj;
                root.getClass();
                return root.categoryOptions;
            }
            case 14: {
                SequenceSettingsRoot root = (SequenceSettingsRoot) obj;
                root.getClass();
                return root.categoryOptions;
            }
            case 15: {
                SequenceSettingsRoot root = (SequenceSettingsRoot) obj;
                root.getClass();
                return root.categoryFilters;
            }
            case 16:
                ((ScopeReceiver) obj).getClass();
                return unit;
            case 17: {
                DrawScopeWrapper scope = (DrawScopeWrapper) obj;
                scope.getClass();
                // Radial gradient centred at half the width and twice the height.
                float centerX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2.0F;
                float centerY = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) * 2.0F;
                // Packs the centre back into one long, with x in the high 32 bits and y in the low
                // 32; y is masked so its sign does not spill into x.
                long center = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL;
                float halfWidth = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2.0F;
                float doubleHeight = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) * 2.0F;
                // The radius is the distance from that centre to a top corner, so the gradient
                // covers the whole area; a 100 x 50 size gives sqrt(100^2 + 50^2), about 111.8.
                float radius = (float) Math.sqrt(doubleHeight * doubleHeight + halfWidth * halfWidth);
                DurationValue[] colors = new DurationValue[2];
                long startColor = PlaylistScreen.color(33, 66, 100, 255);
                colors[0] = new DurationValue(startColor);
                long endColor = Palette.LIGHT;
                colors[1] = new DurationValue(endColor);
                List colorList = Helpers.listOfNonEmpty(colors);
                DrawScopeWrapper.drawWith(scope, new BrushStyle(colorList, null, center, radius, 0), 0L, 0L, 0.0F, null, 0, 126);
                return unit;
            }
            case 18:
                ((ScopeReceiver) obj).getClass();
                return unit;
            case 19: {
                Manifest manifest = (Manifest) obj;
                manifest.getClass();
                ChallengeConfig challengeConfig = manifest.challengeConfig;
                // A null challengeConfig yields null rather than throwing.
                return challengeConfig != null ? challengeConfig.communityChallenge : found;
            }
            case 20: {
                Manifest manifest = (Manifest) obj;
                manifest.getClass();
                ChallengeConfig challengeConfig = manifest.challengeConfig;
                return challengeConfig != null ? challengeConfig.defaultTemplate : found;
            }
            case 21: {
                OffsetValue offsetValue = (OffsetValue) obj;
                return unit;
            }
            case 22:
                ((ScopeReceiver) obj).getClass();
                return unit;
            case 23:
                ((ScopeReceiver) obj).getClass();
                return unit;
            case 24: {
                PracticeHistoryResponse response = (PracticeHistoryResponse) obj;
                response.getClass();
                return response.activeChallenges;
            }
            case 25: {
                PracticeHistoryResponse response = (PracticeHistoryResponse) obj;
                response.getClass();
                return response.pendingChallenges;
            }
            case 26: {
                PracticeHistoryResponse response = (PracticeHistoryResponse) obj;
                response.getClass();
                // Puts the active challenges before the pending ones and sorts the result with
                // comparator case 17.
                return CollectionUtils.sortWith(
                        CollectionUtils.plus(response.activeChallenges, response.pendingChallenges),
                        new SortComparator(17));
            }
            case 27: {
                Iterable challenges = (List) obj;
                challenges.getClass();
                // Returns the first challenge whose communityChallengeId is null, or null when
                // none matches or the list is empty; case 28 does the same.
                for (Object element : challenges) {
                    if (((Challenge) element).communityChallengeId == null) {
                        found = element;
                        break;
                    }
                }
                return (Challenge) found;
            }
            case 28: {
                Iterable challenges = (List) obj;
                challenges.getClass();
                for (Object element : challenges) {
                    if (((Challenge) element).communityChallengeId == null) {
                        found = element;
                        break;
                    }
                }
                return (Challenge) found;
            }
            default: {
                Text text = (Text) obj;
                text.getClass();
                // Reached for any other caseId, including negative ones.
                return text.text.length();
            }
        }
    }
}
