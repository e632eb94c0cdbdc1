/*
 * Composable UI functions for settings rows and a challenge screen, written against an explicit
 * Composer. Each restartable function opens a restart group and merges the caller's $changed bits
 * with fresh comparisons into $dirty. It then either renders or skips to the group end, and
 * finally stores a lambda on the returned scope that calls it again with the same arguments.
 * BoostSettingItem, CategoryItem and MixSettingItem only work out a title and subtitle and
 * delegate to SettingRow, forwarding the $dirty slots that still line up. ChallengeContent
 * collects the holder's flows, picks which cards to show, remembers callbacks and effects, and
 * hands a body lambda to Dispatchers.screen. ChallengeItem and onChallengeClick draw one card and
 * route its clicks.
 */
package unnamed;

import com.evradex.client.api.BoostOption;
import com.evradex.client.api.BoostSetting;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.ChallengeCard;
import com.evradex.client.api.ChallengeConfig;
import com.evradex.client.api.ChallengeDaysPracticed;
import com.evradex.client.api.CommunityChallengeDescription;
import com.evradex.client.api.MixPresetOption;
import com.evradex.client.api.MixSetting;

import java.util.List;

public abstract class SettingsComposablesKt {
    public static final int DEFAULT_INDEX;
    public static final double DEFAULT_SIZE;

    static {
        DEFAULT_INDEX = 0;
        // Converted from 500 dp once, when the class is initialized.
        DEFAULT_SIZE = ComposeUtils.dp(500);
    }

    public static final void BoostSettingItem(
            NavBackStackScope navBackStackScope,
            BoostSetting setting,
            List options,
            ParticleModifier modifier,
            ComposableLambda content,
            boolean isPremium,
            Composer composer,
            int $changed) {
        // getClass on a null reference throws NullPointerException, so these calls make a null
        // setting, options or content fail before any group is opened.
        setting.getClass();
        options.getClass();
        content.getClass();
        // The restart group has to be closed by endRestartGroup on both the render and the skip
        // path, which is why that call sits after the if/else.
        composer.startRestartGroup(-1862405803);
        int $dirty;
        // Each parameter owns a three-bit slot of $changed starting at bit 1 (6 is slot 0, 0x30
        // slot 1, 0x180 slot 2 and so on). When the caller left a slot at zero, the composer is
        // asked and the slot gets 4 shifted into place if the value changed, or 2 if it did not.
        // For example, a changed setting adds 32, which is 4 << 3. A nonzero slot from the caller
        // is kept as it is.
        if (($changed & 6) == 0) {
            $dirty = (composer.changed(navBackStackScope) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(setting) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            // Bit 512, the top bit of the options slot in $changed, makes this call use
            // changedInstance instead of changed for the list.
            $dirty |= ((512 & $changed) == 0 ? composer.changed(options) : composer.changedInstance(options)) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= composer.changedBoolean(isPremium) ? 131072 : 65536;
        }
        // The mask keeps bit 0 plus the value-2 bit of each of the six slots; 0x12492 (74898)
        // means every slot reported unchanged and bit 0 is clear. Only then is false passed and
        // the body skipped.
        if (composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            String string = setting.title;
            String text;
            // With two or more options the subtitle is a range from the first label to the last.
            // For example, labels Low, Mid and High give rangeText of Low and High. With exactly
            // one option its label is used. With an empty list, or a single option whose label is
            // null, noneText is used.
            if (options.size() > 1) {
                // Every branch opens a replace group with its own key, so when the option count
                // moves across the one-option boundary the composer swaps that group instead of
                // mismatching slots.
                composer.startReplaceGroup(1229400549);
                StringResources strings = (StringResources) composer.consume(CompositionLocals.STRINGS);
                text = strings.rangeText(((BoostOption) CollectionUtils.first(options)).label, ((BoostOption) CollectionUtils.last(options)).label);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-543132403);
                BoostOption boostOption = (BoostOption) CollectionUtils.firstOrNull(options);
                text = boostOption != null ? boostOption.label : null;
                if (text == null) {
                    composer.startReplaceGroup(1229407449);
                    StringResources strings2 = (StringResources) composer.consume(CompositionLocals.STRINGS);
                    text = strings2.noneText();
                } else {
                    composer.startReplaceGroup(1229405589);
                }
                // Two ends are needed here: the first closes whichever inner group was opened for
                // the null or non-null label, and the second closes the outer single-option group.
                composer.end(false);
                composer.end(false);
            }
            // 0x7fc0e forwards slot 0 (scope) and slots 3 to 5 (modifier, content, isPremium),
            // which sit at the same positions in SettingRow. Slots 1 and 2 are cleared because
            // SettingRow's title and subtitle are derived strings, so SettingRow must compare them
            // itself.
            SettingRow(navBackStackScope, string, text, modifier, content, isPremium, composer, $dirty & 0x7fc0e);
        } else {
            composer.skipToGroupEnd();
        }
        // The scope is null when nothing read during this call needs a later restart; otherwise
        // the stored lambda lets the composer rerun just this function with the original $changed.
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new SettingsItemLambda(navBackStackScope, setting, options, modifier, content, isPremium, $changed, 5);
        }
    }

    public static final void CategoryItem(
            NavBackStackScope navBackStackScope,
            CategoryOption option,
            ParticleModifier modifier,
            ComposableLambda content,
            boolean isPremium,
            Composer composer,
            int $changed) {
        option.getClass();
        content.getClass();
        composer.startRestartGroup(1523325688);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (composer.changed(navBackStackScope) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(option) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.changed(modifier) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changedBoolean(isPremium) ? 16384 : 8192;
        }
        // With five parameters the unchanged pattern is 0x2492 (9362) under the mask 0x2493, so
        // the row is skipped only when all five slots report unchanged and bit 0 is clear.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            StringResources strings = (StringResources) composer.consume(CompositionLocals.STRINGS);
            String text = strings.categoryTitle();
            String string = option.label;
            // CategoryItem has one parameter fewer than SettingRow, so its modifier, content and
            // isPremium slots sit one slot lower. Shifting left by 3 moves modifier from 0x380 to
            // 0x1c00, content from 0x1c00 to 0xe000 and isPremium from 0xe000 to 0x70000. The
            // scope keeps slot 0 unshifted, and the title and subtitle slots stay zero so
            // SettingRow compares those strings itself.
            int shifted = $dirty << 3;
            SettingRow(navBackStackScope, text, string, modifier, content, isPremium, composer, $dirty & 0xe | shifted & 0x1c00 | 0xe000 & shifted | shifted & 0x70000);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new CategoryItemLambda(navBackStackScope, option, modifier, content, isPremium, $changed);
        }
    }

    /**
     * Emits one layout node whose measure policy reads a remembered state and whose modifier layer
     * reads an animated value, then composes the two passed content lambdas inside it.
     */
    public static final void ExpandableSection(
            boolean expanded,
            MutableStateHolder expandedState,
            MutableStateHolder iconRotationState,
            Composer composer,
            int $changed) {
        Integer contentChanged = 6;
        composer.startRestartGroup(1651255458);
        // Only expanded is compared here. The slots of expandedState and iconRotationState come
        // solely from the caller's $changed, and the skip test below looks at bit 0 and the
        // value-2 bits of all three slots (0x92 = 146).
        int $dirty = (composer.changedBoolean(expanded) ? 4 : 2) | $changed;
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            Object remembered = composer.rememberedValue();
            SentinelType empty = ComposerSentinels.EMPTY;
            // A remembered slot holds ComposerSentinels.EMPTY until something is stored there, so
            // each object is built on first composition and reused afterwards. Remembered values
            // are read in the same order on every pass, which keeps each slot paired with its
            // object.
            if (remembered == empty) {
                // This state is seeded from expanded only once; a later change of expanded does
                // not reset it here but reaches the effect object built below.
                remembered = EmptyArray.mutableStateOf(expanded);
                composer.updateRememberedValue(remembered);
            }
            MutableState expandedVariable = (MutableState) remembered;
            Object remembered1 = composer.rememberedValue();
            if (remembered1 == empty) {
                remembered1 = AnimatableFactory.create(0.0F);
                composer.updateRememberedValue(remembered1);
            }
            Animatable valueState = (Animatable) remembered1;
            Boolean expandedKey = expanded;
            // ($dirty & 0xe) == 4 is true when expanded's slot reports changed. Together with a
            // new animatable instance, it forces a fresh effect object that captures the current
            // expanded value.
            boolean invalid = composer.changedInstance(valueState) | (($dirty & 0xe) == 4);
            Object remembered2 = composer.rememberedValue();
            if (invalid || remembered2 == empty) {
                remembered2 = new PurchaseStateContinuation(expanded, valueState, expandedVariable, null, 2);
                composer.updateRememberedValue(remembered2);
            }
            // The effect is launched with expanded as its key, so its key changes whenever
            // expanded flips.
            SettingsScreen.launchEffect((SuspendFunction2) remembered2, composer, expandedKey);
            float density = ((CoroutineContextHolder) composer.consume(PlatformLocals.DENSITY)).getDensity();
            // The progress lambda captures the density value, so it is rebuilt when the density or
            // the animatable instance changes.
            boolean invalid2 = composer.changedInstance(valueState) | composer.changedFloat(density);
            Object remembered3 = composer.rememberedValue();
            if (invalid2 || remembered3 == empty) {
                remembered3 = new ProgressLambda(valueState, density, 5);
                composer.updateRememberedValue(remembered3);
            }
            Supplier animationProgress = (Supplier) remembered3;
            ParticleModifier layerModifier = ModifierUtils.layer(NoOpModifier.INSTANCE, animationProgress);
            Object remembered4 = composer.rememberedValue();
            if (remembered4 == empty) {
                // Remembered with no invalidation check, so the same measure policy object,
                // reading expandedVariable, is kept for the life of this group.
                remembered4 = new StateLambda(2, expandedVariable);
                composer.updateRememberedValue(remembered4);
            }
            ContentFactory measurePolicy = (ContentFactory) remembered4;
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            PersistentMap localMap = composer.currentCompositionLocalMap();
            ParticleModifier materialized = FlowRunner.materializeModifier(composer, layerModifier);
            ComposeDefaults.COMPANION.getClass();
            // Node emission: when the composer is inserting, a new node is created; otherwise the
            // existing node at this position is reused. Then the measure policy, composition-local
            // map, key hash and modifier are set in this order. end(true) closes the node after
            // its children.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            SemanticsPropertyKeys.set(SentinelType.MEASURE_POLICY_SETTER, composer, measurePolicy);
            SemanticsPropertyKeys.set(SentinelType.LOCAL_MAP_SETTER, composer, localMap);
            Integer valueOf = compositeKeyHash;
            SemanticsPropertyKeys.set(SentinelType.KEY_HASH_SETTER, composer, valueOf);
            SemanticsPropertyKeys.finishKeyHash(composer);
            SemanticsPropertyKeys.set(SentinelType.MODIFIER_SETTER, composer, materialized);
            // Both content lambdas receive the constant 6 as their $changed value.
            expandedState.invoke(composer, contentChanged);
            iconRotationState.invoke(composer, contentChanged);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new ExpandableLambda(expanded, expandedState, iconRotationState, $changed);
        }
    }

    /**
     * Same structure as BoostSettingItem, but the subtitle comes from a single nullable mix
     * option.
     */
    public static final void MixSettingItem(
            NavBackStackScope navBackStackScope,
            MixSetting setting,
            MixPresetOption mixOption,
            ParticleModifier modifier,
            ComposableLambda content,
            boolean isPremium,
            Composer composer,
            int $changed) {
        setting.getClass();
        content.getClass();
        composer.startRestartGroup(-589755737);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = (composer.changed(navBackStackScope) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(setting) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.changedInstance(mixOption) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= composer.changedBoolean(isPremium) ? 131072 : 65536;
        }
        if (composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            String string = setting.title;
            String string2 = mixOption != null ? mixOption.label : null;
            // A null mixOption, or a null label, falls back to defaultMixText; each case has its
            // own replace group key.
            if (string2 == null) {
                composer.startReplaceGroup(180429869);
                StringResources strings = (StringResources) composer.consume(CompositionLocals.STRINGS);
                string2 = strings.defaultMixText();
            } else {
                composer.startReplaceGroup(180428350);
            }
            composer.end(false);
            // The same 0x7fc0e forwarding as in BoostSettingItem, since the parameter positions
            // match.
            SettingRow(navBackStackScope, string, string2, modifier, content, isPremium, composer, 0x7fc0e & $dirty);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new SettingsItemLambda(navBackStackScope, setting, mixOption, modifier, content, isPremium, $changed, 6);
        }
    }

    /**
     * Draws a full-width tappable box, one large spacing tall, holding a centered settings icon
     * with its label; tapping it runs content.
     */
    public static final void SettingsHeader(ComposableLambda content, Composer composer, int $changed) {
        content.getClass();
        composer.startRestartGroup(1629858040);
        int $dirty = (composer.changedInstance(content) ? 4 : 2) | $changed;
        // With a single parameter the row is skipped only when content's slot reads unchanged (2)
        // and bit 0 is clear.
        if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            ParticleModifier heightModifier = SizeModifiers.height(SizeModifiers.FILL_WIDTH, getLargeSpacing(composer));
            long color = ThemeColors.MUTED;
            // content doubles as the click callback. The box background is MUTED at 10% alpha with
            // 8 dp rounded corners.
            ParticleModifier modifier2 = Helpers.clickable(15, content, DelayUtil.background(heightModifier, DurationValue.withAlpha(0.1F, color), DpValues.roundedCorners(8.0F)), null, false);
            ContentFactory composable$iv = SurfaceUtils.boxPolicy(Alignments.BOX_CENTER, false);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            PersistentMap localMap$iv = composer.currentCompositionLocalMap();
            ParticleModifier modifier$iv2 = FlowRunner.materializeModifier(composer, modifier2);
            ComposeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            SemanticsPropertyKeys.set(SentinelType.MEASURE_POLICY_SETTER, composer, composable$iv);
            SemanticsPropertyKeys.set(SentinelType.LOCAL_MAP_SETTER, composer, localMap$iv);
            Integer valueOf = compositeKeyHash;
            SemanticsPropertyKeys.set(SentinelType.KEY_HASH_SETTER, composer, valueOf);
            SemanticsPropertyKeys.finishKeyHash(composer);
            SemanticsPropertyKeys.set(SentinelType.MODIFIER_SETTER, composer, modifier$iv2);
            StringResources strings = (StringResources) composer.consume(CompositionLocals.STRINGS);
            Helpers.icon(null, IconType.SETTINGS, strings.settingsText(), color, CompositionLocals.iconSize(19.0F, 20.0F, composer, 54, 12), null, null, composer, 48,
                    97);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new SettingsHeaderLambda(content, $changed, 4);
        }
    }

    /**
     * Lays out a tappable row: a weighted column with the title and a subtitle of at most two
     * lines, plus a trailing indicator when isPremium is true. The row is used directly by the
     * three item functions above.
     */
    public static final void SettingRow(
            NavBackStackScope navBackStackScope,
            String title,
            String subtitle,
            ParticleModifier modifier,
            ComposableLambda content,
            boolean isPremium,
            Composer composer,
            int $changed) {
        title.getClass();
        subtitle.getClass();
        content.getClass();
        composer.startRestartGroup(823294136);
        int $dirty;
        // The navBackStackScope slot is never filled here, and the skip mask below (0x12491)
        // leaves out its value-2 bit, so a change of that argument alone does not make this body
        // run.
        if (($changed & 0x30) == 0) {
            $dirty = (composer.changed(title) ? 32 : 16) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.changed(subtitle) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= composer.changedBoolean(isPremium) ? 131072 : 65536;
        }
        // The skip check covers bit 0 and the title, subtitle, modifier, content and isPremium
        // slots only; 74896 (0x12490) is the all-unchanged pattern for those five.
        if (composer.shouldExecute($dirty & 1, (0x12491 & $dirty) != 74896)) {
            // Selected rows get the highlight background, others a faint tint.
            ParticleModifier rowModifier = PaddingModifiers.padding(Helpers.clickable(15, content, DelayUtil.background(SizeModifiers.defaultMinHeight(modifier, getLargeSpacing(composer), 0.0F, 2), isPremium ? ThemeColors.SELECTED : DurationValue.withAlpha(0.1F, ThemeColors.MUTED), DpValues.roundedCorners(8.0F)),
                    null, false), getSmallSpacing(composer), getSmallSpacing(composer));
            BiasAlignment column$iv = Alignments.ROW_CENTER;
            SizeSpec composable$iv = RowPolicies.rowPolicy(SettingsScreen.ROW_ARRANGEMENT, column$iv, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            PersistentMap localMap$iv = composer.currentCompositionLocalMap();
            ParticleModifier modifier$iv = FlowRunner.materializeModifier(composer, rowModifier);
            ComposeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory setCompositeKeyHash$iv = ComposeNodes.NODE_FACTORY;
            if (inserting) {
                composer.createNode(setCompositeKeyHash$iv);
            } else {
                composer.useNode();
            }
            NodeSetter measurePolicySetter = SentinelType.MEASURE_POLICY_SETTER;
            SemanticsPropertyKeys.set(measurePolicySetter, composer, composable$iv);
            NodeSetter localMapSetter = SentinelType.LOCAL_MAP_SETTER;
            SemanticsPropertyKeys.set(localMapSetter, composer, localMap$iv);
            Integer valueOf = compositeKeyHash;
            NodeSetter keyHashSetter = SentinelType.KEY_HASH_SETTER;
            SemanticsPropertyKeys.set(keyHashSetter, composer, valueOf);
            SemanticsPropertyKeys.finishKeyHash(composer);
            NodeSetter modifierSetter = SentinelType.MODIFIER_SETTER;
            SemanticsPropertyKeys.set(modifierSetter, composer, modifier$iv);
            // The column's minimum height is the row's minimum height less two small spacings. For
            // window class ordinal 0 that is 69 − 2·16 = 37; for ordinal 1 it is 92 − 2·22 = 48.
            float padding$iv = getLargeSpacing(composer) - getSmallSpacing(composer) * 2.0F;
            ParticleModifier modifier2$iv = SizeModifiers.defaultMinHeight(NoOpModifier.INSTANCE, padding$iv, 0.0F, 2).then(new WeightModifier(1.0F, true));
            IndicationConfig config = IndicationDefaultsKt.columnPolicy(SettingsScreen.COLUMN_ARRANGEMENT, Alignments.COLUMN_START, composer, 6);
            int compositeKeyHash2 = Long.hashCode(composer.compoundKeyHash);
            PersistentMap localMap$iv2 = composer.currentCompositionLocalMap();
            ParticleModifier modifier$iv2 = FlowRunner.materializeModifier(composer, modifier2$iv);
            // A second reusable node, the inner column, is opened inside the row. It reuses the
            // same node factory and setters, and it must be closed by its own end(true) before the
            // indicator is added to the row.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(setCompositeKeyHash$iv);
            } else {
                composer.useNode();
            }
            SemanticsPropertyKeys.set(measurePolicySetter, composer, config);
            SemanticsPropertyKeys.set(localMapSetter, composer, localMap$iv2);
            CompositionHelpers.setKeyHash(compositeKeyHash2, composer, keyHashSetter, composer);
            SemanticsPropertyKeys.set(modifierSetter, composer, modifier$iv2);
            // $dirty >> 3 & 0xe moves the title's slot down into slot 0, the first-argument
            // position for the text call. The subtitle uses >> 6 and content >> 12 the same way.
            ErrorUtils2.titleText(title, ThemeColors.TITLE, null, 0, 0, null, null, composer, $dirty >> 3 & 0xe, 124);
            ErrorUtils2.bodyText(subtitle, ThemeColors.MUTED, null, 1, 2, null, null, composer, $dirty >> 6 & 0xe | 0x6c00, 100);
            composer.end(true);
            // Both branches open a replace group, even the empty one, so toggling isPremium
            // inserts or removes only this group.
            if (isPremium) {
                composer.startReplaceGroup(-683202378);
                Helpers.selectionIndicator(content, composer, $dirty >> 12 & 0xe);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-683148562);
                composer.end(false);
            }
            // Closes the outer row node; the inner column was already closed above.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new SettingsItemLambda(navBackStackScope, title, subtitle, modifier, content, isPremium, $changed, 7);
        }
    }

    /**
     * Builds the challenge screen from the holder's five flows. It works out a primary card and an
     * optional alternate, remembers a toggle state with its callbacks and three effects, and
     * passes everything to Dispatchers.screen inside a remembered body lambda.
     */
    public static final void ChallengeContent(
            NavBackStackScope navBackStackScope,
            ChallengeConfigHolder configHolder,
            ComposableLambda onChallengeUnlocked,
            ComposableLambda onLoadFailed,
            ComposableLambda onSuccess,
            ComposableLambda onStartNow,
            ComposableLambda onRecapPrimaryAction,
            ComposableLambda onDone,
            Supplier onSubscribeToChallenge,
            Supplier onPause,
            ComposableLambda onDeactivated,
            Composer composer,
            int $changed) {
        configHolder.getClass();
        onChallengeUnlocked.getClass();
        onLoadFailed.getClass();
        onSuccess.getClass();
        onStartNow.getClass();
        onRecapPrimaryAction.getClass();
        onDone.getClass();
        onSubscribeToChallenge.getClass();
        onPause.getClass();
        onDeactivated.getClass();
        composer.startRestartGroup(-2069731966);
        // Unlike the functions above, every parameter is compared on each call, whatever the
        // caller's $changed slots hold. Each check ORs 4 (changed) or 2 (unchanged), shifted into
        // that parameter's slot.
        int $dirty = $changed | (composer.changed(navBackStackScope) ? 4 : 2) | (composer.changedInstance(configHolder) ? 32 : 16)
                | (composer.changedInstance(onChallengeUnlocked) ? 256 : 128) | (composer.changedInstance(onLoadFailed) ? 2048 : 1024)
                | (composer.changedInstance(onSuccess) ? 16384 : 8192) | (composer.changedInstance(onStartNow) ? 131072 : 65536)
                | (composer.changedInstance(onRecapPrimaryAction) ? 1048576 : 524288)
                | (composer.changedInstance(onDone) ? 8388608 : 4194304) | (composer.changedInstance(onSubscribeToChallenge) ? 67108864 : 33554432)
                | (composer.changedInstance(onPause) ? 536870912 : 268435456);
        // The eleventh parameter does not fit in one int, so its slot lives in $dirty1. The
        // constant 0x30 always supplies the 0x10 bit, so ($dirty1 & 0x13) equals 18 exactly when
        // onDeactivated reported unchanged.
        int $dirty1 = (!composer.changedInstance(onDeactivated) ? 2 : 4) | 0x30;
        // The body is skipped only when the masked first int equals 0x12492492 (every value-2 bit
        // of the ten slots set, bit 0 clear) and onDeactivated is unchanged.
        if (composer.shouldExecute($dirty & 1, (0x12492493 & $dirty) != 306783378 || ($dirty1 & 0x13) != 18)) {
            // Each flow becomes a state whose value is read below; the body lambda receives
            // several of these state objects themselves rather than their current values.
            MutableState state$iv = FlowRunner.collectAsState(configHolder.configFlow, composer);
            StateFlowRef state$iv2 = FlowRunner.collectAsState(configHolder.userChallengeIdFlow, composer);
            MutableState contentState = FlowRunner.collectAsState(configHolder.contentFlow, composer);
            MutableState state$iv3 = FlowRunner.collectAsState(configHolder.detailFlow, composer);
            MutableState state$iv4 = FlowRunner.collectAsState(configHolder.statusFlow, composer);
            ChallengeConfig challengeConfig = (ChallengeConfig) state$iv.getValue();
            ChallengeCard userChallengeCard = challengeConfig != null ? challengeConfig.userChallenge : null;
            ChallengeCard communityChallengeCard;
            // The primary card is the user challenge when present and otherwise the community
            // challenge; both are null while no config has arrived.
            if (userChallengeCard == null) {
                ChallengeConfig challengeConfig2 = (ChallengeConfig) state$iv.getValue();
                communityChallengeCard = challengeConfig2 != null ? challengeConfig2.communityChallenge : null;
            } else {
                communityChallengeCard = userChallengeCard;
            }
            // The community card is only offered as an alternate when the user has a challenge of their own.
            ChallengeConfig challengeConfig3 = (ChallengeConfig) state$iv.getValue();
            ChallengeCard alternateCard = challengeConfig3 != null ? challengeConfig3.communityChallenge : null;
            // With a user challenge U and a community challenge C, the primary is U and the
            // alternate is C. With only C, the primary is C and there is no alternate.
            if (alternateCard == null || userChallengeCard == null) {
                alternateCard = null;
            }
            boolean z = alternateCard != null;
            // z2 is true only when an alternate exists and both the primary and the alternate
            // carry daysPracticed.
            boolean z2 = z && (communityChallengeCard != null ? communityChallengeCard.daysPracticed : null) != null && alternateCard.daysPracticed != null;
            String userChallengeId = (String) state$iv2.getValue();
            boolean challengeTitle = composer.changedBoolean(z) | composer.changedBoolean(z2) | composer.changed(userChallengeId);
            Object challengeProgressPercent = composer.rememberedValue();
            SentinelType empty = ComposerSentinels.EMPTY;
            // The toggle state is recreated, and so reset, whenever z, z2 or the user challenge id
            // changes. It starts true only when both cards track days and the alternate's
            // challengeId equals the current user challenge id.
            if (challengeTitle || challengeProgressPercent == empty) {
                String challengeId;
                boolean initiallyShown = z2 && (challengeId = alternateCard.challengeId) != null && challengeId.equals((String) state$iv2.getValue());
                challengeProgressPercent = EmptyArray.mutableStateOf(initiallyShown);
                composer.updateRememberedValue(challengeProgressPercent);
            }
            MutableState state$iv5 = (MutableState) challengeProgressPercent;
            Boolean hasAlternateKey = z;
            Boolean bothTrackedKey = z2;
            boolean isCompleted = composer.changedBoolean(z) | composer.changedBoolean(z2) | composer.changed(state$iv5);
            Object challengeProgressPercent2 = composer.rememberedValue();
            // The effect object captures z, z2 and the toggle state, and it is launched with z and
            // z2 as its keys.
            if (isCompleted || challengeProgressPercent2 == empty) {
                challengeProgressPercent2 = new DelayedFlagSetter(z, z2, state$iv5, null);
                composer.updateRememberedValue(challengeProgressPercent2);
            }
            SettingsScreen.launchEffectWithKeys(hasAlternateKey, bothTrackedKey, (SuspendFunction2) challengeProgressPercent2, composer);
            ComposableLambda onToggle;
            // A toggle callback exists only when there is an alternate card; otherwise onToggle is
            // null and an empty replace group keeps the slot layout stable.
            if (z) {
                composer.startReplaceGroup(-832575046);
                boolean invalid = composer.changed(state$iv5) | composer.changedBoolean(z2) | composer.changedInstance(alternateCard)
                        | composer.changedInstance(communityChallengeCard) | (($dirty & 0x70) == 32 || composer.changedInstance(configHolder));
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == empty) {
                    ChallengeClickHandler challengeProgressPercent3 = new ChallengeClickHandler(z2, alternateCard, communityChallengeCard, state$iv5, configHolder);
                    composer.updateRememberedValue(challengeProgressPercent3);
                    remembered = challengeProgressPercent3;
                }
                ClickCallback callback = (ClickCallback) remembered;
                composer.end(false);
                onToggle = (ComposableLambda) callback;
            } else {
                composer.startReplaceGroup(-832563205);
                composer.end(false);
                onToggle = null;
            }
            ChallengeCard shownCard;
            // The toggle state decides which card is shown: the alternate while it is true, the
            // primary otherwise.
            if ((Boolean) state$iv5.getValue()) {
                shownCard = alternateCard;
            } else {
                shownCard = communityChallengeCard;
            }
            int pauseBits = 0x70000000 & $dirty;
            // pauseBits equals 536870912 (4 << 27) when onPause's slot reports changed. The action
            // is therefore rebuilt when onPause changes or a different shownCard instance is
            // chosen.
            boolean invalid2 = pauseBits == 536870912 | composer.changedInstance(shownCard);
            Object challengeConfigHolder = composer.rememberedValue();
            if (invalid2 || challengeConfigHolder == empty) {
                challengeConfigHolder = new ChallengeCardAction(onPause, shownCard, 0);
                composer.updateRememberedValue(challengeConfigHolder);
            }
            ComposableLambda onSubscribeButtonClicked = (ComposableLambda) challengeConfigHolder;
            int holderBits = $dirty & 0x70;
            boolean invalid3 = holderBits == 32 || composer.changedInstance(configHolder);
            Object refreshTask = composer.rememberedValue();
            if (invalid3 || refreshTask == empty) {
                refreshTask = new HolderSuspendLambda(configHolder, null, 20);
                composer.updateRememberedValue(refreshTask);
            }
            // This effect is keyed on the constant UnitValue.INSTANCE, so its key never changes; a
            // changed holder only rebuilds the remembered lambda.
            SettingsScreen.launchEffect((SuspendFunction2) refreshTask, composer, UnitValue.INSTANCE);
            // Each test compares one slot with its changed value: onLoadFailed 0x1c00 against
            // 2048, onChallengeUnlocked 0x380 against 256, and onSubscribeToChallenge 0xe000000
            // against 67108864. Together with onPause, these decide whether the dispatch action is
            // rebuilt.
            boolean isCompleted2 = ($dirty & 0x1c00) == 2048;
            boolean completed2 = ($dirty & 0x380) == 256;
            boolean startUnloadCameraImage = (0xe000000 & $dirty) == 67108864;
            boolean open$14 = pauseBits == 536870912;
            Object challengeProgressPercent4 = composer.rememberedValue();
            if (isCompleted2 | completed2 | startUnloadCameraImage | open$14 || challengeProgressPercent4 == empty) {
                DispatchAction2 action = new DispatchAction2(onLoadFailed, onChallengeUnlocked, onSubscribeToChallenge, onPause, 23);
                composer.updateRememberedValue(action);
                challengeProgressPercent4 = action;
            }
            // $dirty >> 3 & 0xe forwards configHolder's slot as slot 0 of the observe call.
            ChallengeEffects.observe(configHolder, (Supplier) challengeProgressPercent4, composer, $dirty >> 3 & 0xe | 8);
            Dispatchers.screen(navBackStackScope, configHolder, null, ThemeColors.SELECTED,
                    ComposeUtils.rememberLambda(-1897067808,
                    new ChallengeContentBody(configHolder, communityChallengeCard, alternateCard, state$iv4, shownCard, onSubscribeButtonClicked, onDone, state$iv5, onPause, userChallengeCard, onDeactivated, state$iv, onToggle, state$iv3, contentState, onSuccess, onStartNow, onRecapPrimaryAction), composer), null,
                    false, false, false, ModifierUtils.DEFAULT, composer, $dirty & 0xe | 0x30c06040 | holderBits, 178);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            w.block = new ChallengeContentLambda(navBackStackScope, configHolder, onChallengeUnlocked, onLoadFailed, onSuccess, onStartNow, onRecapPrimaryAction, onDone, onSubscribeToChallenge, onPause, onDeactivated, $changed);
        }
    }

    /**
     * ChallengeItem has no restart group or $changed parameter, so it runs as part of its caller's
     * group. It renders otherChallenge either as a recap column (when it tracks days practiced) or
     * as a clickable card.
     */
    public static final void ChallengeItem(
            Supplier onRecapVideoButtonClicked,
            ChallengeCard challenge,
            ComposableLambda onSubscribeButtonClicked,
            MutableState usersCommunityChallengeId,
            ChallengeConfigHolder configHolder,
            ComposableLambda onRecapPrimaryAction,
            ChallengeCard otherChallenge,
            Composer composer) {
        ChallengeDaysPracticed daysPracticed = otherChallenge.daysPracticed;
        String upsellText = otherChallenge.title;
        NoOpModifier baseModifier = NoOpModifier.INSTANCE;
        // A non-null daysPracticed selects the recap layout; everything in this branch returns
        // before the card code below.
        if (daysPracticed != null) {
            composer.startReplaceGroup(-1018872464);
            String description = otherChallenge.description;
            MutableStateHolder challengeItemUpsellView = ComposeUtils.rememberLambda(313797169, new ChallengeRecapLambda(daysPracticed, otherChallenge, onRecapVideoButtonClicked, challenge, onSubscribeButtonClicked, usersCommunityChallengeId, configHolder, onRecapPrimaryAction), composer);
            ParticleModifier $this$rowItem$iv = SizeModifiers.fillWidth(baseModifier, 1.0F);
            HorizontalAlignment $this$let$iv = Alignments.COLUMN_CENTER;
            IndicationConfig iconType = IndicationDefaultsKt.columnPolicy(SettingsScreen.CONTENT_ARRANGEMENT, $this$let$iv, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            PersistentMap localMap = composer.currentCompositionLocalMap();
            ParticleModifier modifier$iv = FlowRunner.materializeModifier(composer, $this$rowItem$iv);
            ComposeDefaults.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            SemanticsPropertyKeys.set(SentinelType.MEASURE_POLICY_SETTER, composer, iconType);
            SemanticsPropertyKeys.set(SentinelType.LOCAL_MAP_SETTER, composer, localMap);
            Integer valueOf = compositeKeyHash;
            SemanticsPropertyKeys.set(SentinelType.KEY_HASH_SETTER, composer, valueOf);
            SemanticsPropertyKeys.finishKeyHash(composer);
            SemanticsPropertyKeys.set(SentinelType.MODIFIER_SETTER, composer, modifier$iv);
            DelayUtil.spacer(16.0F, 24.0F, composer, 54, 0);
            // The title line and its spacer appear only when the challenge has a title.
            if (upsellText != null) {
                composer.startReplaceGroup(994385074);
                ErrorUtils2.titleText(upsellText, ThemeColors.BODY, new IntValueWrapperE(3), 0, 0, Dispatchers.contentPadding(composer, baseModifier), null, composer, 0, 88);
                DelayUtil.spacer(4.0F, 0.0F, composer, 6, 2);
                composer.end(false);
            } else {
                composer.startReplaceGroup(994653193);
                composer.end(false);
            }
            ErrorUtils2.bodyText(description, ThemeColors.MUTED, new IntValueWrapperE(3), 0, 0, Dispatchers.contentPadding(composer, baseModifier), null, composer, 0, 88);
            DelayUtil.spacer(12.0F, 16.0F, composer, 54, 0);
            // The recap content is drawn last inside the column. Then end(true) closes the column
            // node and end(false) closes the replace group, and the early return keeps the card
            // branch from also running.
            challengeItemUpsellView.invoke(composer, 6);
            composer.end(true);
            composer.end(false);
            return;
        }
        composer.startReplaceGroup(-1018815362);
        IconSpec iconSpec = otherChallenge.icon;
        // A null title is passed to the card as an empty string.
        String productId = upsellText == null ? "" : upsellText;
        String description2 = otherChallenge.description;
        String buttonText = otherChallenge.buttonText;
        // The card's click action is rebuilt when any of the six captured values changes, which
        // keeps it from calling stale callbacks.
        boolean resourceName$iv = composer.changed(onRecapVideoButtonClicked) | composer.changedInstance(challenge) | composer.changed(onSubscribeButtonClicked)
                | composer.changed(usersCommunityChallengeId) | composer.changedInstance(configHolder) | composer.changedInstance(otherChallenge);
        Object expired$iv = composer.rememberedValue();
        SentinelType empty = ComposerSentinels.EMPTY;
        if (resourceName$iv || expired$iv == empty) {
            ChallengeItemClickAction clickAction = new ChallengeItemClickAction(otherChallenge, onRecapVideoButtonClicked, challenge, onSubscribeButtonClicked, usersCommunityChallengeId, configHolder, 0);
            composer.updateRememberedValue(clickAction);
            expired$iv = clickAction;
        }
        ComposableLambda onClickAction = (ComposableLambda) expired$iv;
        ParticleModifier iconModifier$iv = Dispatchers.contentPadding(composer, baseModifier);
        int component1$iv = ((WindowSizeClass) composer.consume(CompositionLocals.WINDOW_SIZE)).ordinal();
        float viewportDimension$iv;
        // The card's minimum height is 40 dp for window class ordinal 0 and 57 dp for ordinal 1;
        // any other ordinal is handed to Exceptions.noWhenBranchMatched.
        if (component1$iv != 0) {
            if (component1$iv != 1) {
                Exceptions.noWhenBranchMatched();
                return;
            }
            viewportDimension$iv = 57.0F;
        } else {
            viewportDimension$iv = 40.0F;
        }
        ParticleModifier modifier$iv3 = SizeModifiers.defaultMinHeight(iconModifier$iv, viewportDimension$iv, 0.0F, 2);
        boolean because$iv = composer.changed(onRecapVideoButtonClicked) | composer.changedInstance(otherChallenge);
        Object nextFile$iv = composer.rememberedValue();
        if (because$iv || nextFile$iv == empty) {
            nextFile$iv = new ChallengeCardAction(onRecapVideoButtonClicked, otherChallenge, 1);
            composer.updateRememberedValue(nextFile$iv);
        }
        // The card gets two click handlers: onClickAction passed as an argument, and a modifier
        // click that calls onRecapVideoButtonClicked through ChallengeCardAction. Highlighted
        // challenges use ACCENT, others BODY.
        PracticeSettingsScreen.challengeCard(iconSpec, productId, description2, buttonText, onClickAction, Helpers.clickable(15, (ComposableLambda) nextFile$iv, modifier$iv3, null, false), otherChallenge.highlighted ? ThemeColors.ACCENT : ThemeColors.BODY, onRecapPrimaryAction, composer, 0);
        composer.end(false);
    }

    /**
     * Checks are made in a fixed order. A challenge with a challengeId goes to
     * onRecapVideoButtonClicked with that id. A challenge not equal to challenge goes to
     * onSubscribeButtonClicked. Only when it equals challenge and has no id is the community
     * challenge opened.
     */
    public static final void onChallengeClick(Supplier onRecapVideoButtonClicked, ChallengeCard challenge, ComposableLambda onSubscribeButtonClicked, MutableState usersCommunityChallengeId, ChallengeConfigHolder configHolder, ChallengeCard otherChallenge) {
        String challengeId = otherChallenge.challengeId;
        if (challengeId != null) {
            onRecapVideoButtonClicked.invoke(challengeId);
            return;
        }
        if (!otherChallenge.equals(challenge)) {
            onSubscribeButtonClicked.invoke();
            return;
        }
        // The state passed as usersCommunityChallengeId holds a ChallengeConfig; when it, or its
        // community description, is null the click does nothing.
        ChallengeConfig config = (ChallengeConfig) usersCommunityChallengeId.getValue();
        if (config != null) {
            CommunityChallengeDescription description = config.communityDescription;
            if (description != null) {
                configHolder.openCommunityChallenge(description.id, null);
            }
        }
    }

    // Row height for the current window size class.
    public static final float getLargeSpacing(Composer composer) {
        // Ordinal 0 gives 69 and ordinal 1 gives 92. Any other ordinal goes to
        // Exceptions.noWhenBranchMatched, with 0 returned if that call comes back.
        int i = ((WindowSizeClass) composer.consume(CompositionLocals.WINDOW_SIZE)).ordinal();
        if (i != 0) {
            if (i == 1) {
                return 92.0F;
            }
            Exceptions.noWhenBranchMatched();
            return 0.0F;
        }
        return 69.0F;
    }

    // Inner row padding for the current window size class.
    public static final float getSmallSpacing(Composer composer) {
        // Ordinal 0 gives 16 and ordinal 1 gives 22, with the same fallback as getLargeSpacing for
        // other ordinals.
        int i = ((WindowSizeClass) composer.consume(CompositionLocals.WINDOW_SIZE)).ordinal();
        if (i != 0) {
            if (i == 1) {
                return 22.0F;
            }
            Exceptions.noWhenBranchMatched();
            return 0.0F;
        }
        return 16.0F;
    }
}
