/*
 * Packs two captured objects, an int and a selector tag into one Function2 that takes a composer
 * and a changed-bit Integer, so one class can stand in for many composable callbacks. Each
 * constructor stores owner, extra and flags. invoke switches on tag, casts owner and extra to the
 * types that branch expects, and forwards them with the composer to one rendering call. Most
 * branches ignore the Integer and pass flags with its low bit set through
 * CollectionArrays.updateChangedFlags. Branches 13 and 15 read the Integer to choose between
 * running and skipping their content, and branch 15 builds a whole bottom navigation row inline.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LambdaDispatcher implements Function2 {

    /**
     * Picks the branch in invoke: 0 through 16 each have a case, and any other value falls to the
     * Sequencer branch.
     */
    public final int tag;
    /**
     * First captured value, whose type depends on tag, for example the item list in branch 15 or a
     * Slot array in branch 10.
     */
    public final Object owner;

    /**
     * Second captured value, cast per branch; in branch 5 it holds the String while owner holds
     * the callback.
     */
    public final Object extra;
    /**
     * Int handed to the target: the changed bits in most branches, but the slot index in branches
     * 13, 14 and 16 and the selected item index in branch 15.
     */
    public final int flags;

    /**
     * The three NavBackStackScope overloads fix the tag from the argument type: ParamSet gives 8
     * (buildFooter), RouteArgs gives 6 (buildPanel) and ActionArgs gives 7 (buildList).
     */
    public LambdaDispatcher(NavBackStackScope navBackStackScope, ParamSet paramSet, int flags) {
        this.tag = 8;
        this.owner = navBackStackScope;
        this.extra = paramSet;
        this.flags = flags;
    }

    public LambdaDispatcher(NavBackStackScope navBackStackScope, RouteArgs routeArgs, int flags) {
        this.tag = 6;
        this.owner = navBackStackScope;
        this.extra = routeArgs;
        this.flags = flags;
    }

    public LambdaDispatcher(NavBackStackScope navBackStackScope, ActionArgs actionArgs, int flags) {
        this.tag = 7;
        this.owner = navBackStackScope;
        this.extra = actionArgs;
        this.flags = flags;
    }

    /**
     * The fourth int argument is not stored; tag comes from the last argument.
     */
    public LambdaDispatcher(ComposableBlock composableBlock, int flags, Object extra, int ignored, int tag) {
        this.tag = tag;
        this.owner = composableBlock;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * This constructor and the next two store the same fields and differ only in parameter order,
     * which keeps their signatures distinct; the trailing boolean of the third only selects that
     * overload and is not stored.
     */
    public LambdaDispatcher(Object owner, int flags, Object extra, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.flags = flags;
        this.extra = extra;
    }

    public LambdaDispatcher(Object owner, Object extra, int flags, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.extra = extra;
        this.flags = flags;
    }

    public LambdaDispatcher(Object extra, Object owner, int flags, int tag, boolean swapped) {
        this.tag = tag;
        this.extra = extra;
        this.owner = owner;
        this.flags = flags;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int tag = this.tag;
        Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (tag) {
            case 0:
                Callback0 callback0 = (Callback0) owner;
                MutableStateHolder mutableStateHolder = (MutableStateHolder) extra;
                ((Integer) changedArg).intValue();
                // flags | 1 sets the lowest bit before conversion, so for flags 4 the callee
                // receives updateChangedFlags(5).
                Helpers.FloatingBanner(callback0, mutableStateHolder, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 1:
                ListState listState = (ListState) owner;
                List list = (List) extra;
                ((Integer) changedArg).intValue();
                ListSection.render(listState, list, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 2:
                UserDataManager userDataManager = (UserDataManager) owner;
                PreferenceStore preferenceStore = (PreferenceStore) extra;
                ((Integer) changedArg).intValue();
                OnboardingScreens.OnboardingScreen(userDataManager, preferenceStore, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 3:
                BaseViewModel baseViewModel = (BaseViewModel) owner;
                ValueMapper valueMapper = (ValueMapper) extra;
                ((Integer) changedArg).intValue();
                ViewModelHost.bind(baseViewModel, valueMapper, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 4:
                ParticleModifier particleModifier = (ParticleModifier) owner;
                ValueMapper valueMapper2 = (ValueMapper) extra;
                ((Integer) changedArg).intValue();
                ScreenBuilders.build(particleModifier, valueMapper2, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 5:
                String str = (String) extra;
                Callback0 callback02 = (Callback0) owner;
                ((Integer) changedArg).intValue();
                CategoryScreen.render(str, callback02, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 6:
                NavBackStackScope navBackStackScope = (NavBackStackScope) owner;
                RouteArgs routeArgs = (RouteArgs) extra;
                ((Integer) changedArg).intValue();
                ScreenBuilders.buildPanel(navBackStackScope, routeArgs, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 7:
                NavBackStackScope navBackStackScope2 = (NavBackStackScope) owner;
                ActionArgs actionArgs = (ActionArgs) extra;
                ((Integer) changedArg).intValue();
                ScreenBuilders.buildList(navBackStackScope2, actionArgs, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 8:
                NavBackStackScope navBackStackScope3 = (NavBackStackScope) owner;
                ParamSet paramSet = (ParamSet) extra;
                ((Integer) changedArg).intValue();
                ScreenBuilders.buildFooter(navBackStackScope3, paramSet, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 9:
                MutableStateHolder mutableStateHolder2 = (MutableStateHolder) extra;
                ((Integer) changedArg).intValue();
                // Here the low bit is set after conversion instead of before, and owner is passed
                // on without a cast.
                mutableStateHolder2.apply(owner, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags) | 1);
                return unit;
            case 10:
                Slot[] slotArr = (Slot[]) owner;
                MutableStateHolder mutableStateHolder3 = (MutableStateHolder) extra;
                ((Integer) changedArg).intValue();
                SlotComposables.rememberSlots(slotArr, mutableStateHolder3, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 11:
                Slot slot = (Slot) owner;
                MutableStateHolder mutableStateHolder4 = (MutableStateHolder) extra;
                ((Integer) changedArg).intValue();
                SlotComposables.rememberSlot(slot, mutableStateHolder4, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 12:
                IconGroup iconGroup = (IconGroup) owner;
                Palette palette = (Palette) extra;
                ((Integer) changedArg).intValue();
                TabLayouts.render(iconGroup, palette, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
            case 13:
                Unit unit2 = unit;
                // In this branch flags is not a changed mask but the index handed to the block.
                int slotIndex = flags;
                ComposableBlock composableBlock = (ComposableBlock) owner;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // The block runs only when shouldSkip returns true, otherwise the composer skips
                // to the group end; with changedArg 2 the call gets 0 and false, and with 3 it
                // gets 1 and true.
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    // The block receives 0 as its own changed bits instead of a converted value.
                    composableBlock.invoke(slotIndex, extra, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            case 14:
                ComposableSlot composableSlot = (ComposableSlot) owner;
                ((Integer) changedArg).intValue();
                // The converted changed bits are the constant 1, while flags becomes the slot's
                // first int argument.
                composableSlot.invoke(flags, extra, (Composer) composerArg, CollectionArrays.updateChangedFlags(1));
                return unit;
            case 15:
                // Bottom bar: one column per item, the item at index flags is highlighted.
                final ArrayList items = (ArrayList) owner;
                final ValueMapper onSelect = (ValueMapper) extra;
                Composer c = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                // Same run-or-skip test as branch 13; on skip the composer jumps past this row to
                // the skipToGroupEnd at the bottom of the case.
                if (c.shouldSkip(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Both paddings come from CompositionLocals.resolveDp, one from 30 and one
                    // from 10, and they feed the remembered column measure policy as vertical and
                    // content spacing.
                    float verticalPadding = CompositionLocals.resolveDp(30.0f, 0.0f, c, 2);
                    float contentPadding = CompositionLocals.resolveDp(10.0f, 0.0f, c, 2);
                    ParticleModifier fill = ModifierHelpers.fill(c, MathUtil.wrapModifier(DelayUtil.padding(Modifiers.size(NoOpModifier.INSTANCE, 1.0f), Insets.ZERO, Paddings.DEFAULT)));
                    // The screen-size ordinal picks the downward offset: 0 gives 16 and 1 gives
                    // 24; any other ordinal calls BottomBars.unreachable and the method returns
                    // null instead of Unit.
                    int sizeOrdinal = ((ScreenSize) c.consume(CompositionLocals.DISPATCHER)).ordinal();
                    float f;
                    if (sizeOrdinal != 0) {
                        if (sizeOrdinal != 1) {
                            BottomBars.unreachable();
                            return null;
                        }
                        f = 24.0f;
                    } else {
                        f = 16.0f;
                    }
                    ParticleModifier offset = Offsets.offset(fill, 0.0f, f, 1);
                    // The measure policy is rebuilt only when either padding changed or the slot
                    // still holds the EMPTY sentinel on first composition; otherwise the stored
                    // instance is reused. The rememberedValue reads in this case run in a fixed
                    // order on each pass, and stored values are paired with calls by that order.
                    boolean changed = c.changed(contentPadding) | c.changed(verticalPadding);
                    Object rememberedValue = c.rememberedValue();
                    SentinelType sentinel = ComposerSentinels.EMPTY;
                    if (changed || rememberedValue == sentinel) {
                        rememberedValue = new BottomNavColumnMeasure(contentPadding, verticalPadding);
                        c.updateRememberedValue(rememberedValue);
                    }
                    Measure measurePolicy = (Measure) rememberedValue;
                    int hashCode = Long.hashCode(c.compoundKeyHash);
                    LocalScopeMap currentCompositionLocalScope = c.currentLocalScope();
                    ParticleModifier materialized = FlowRunner.withComposer(c, offset);
                    LayoutNodes.INSTANCE.getClass();
                    // Emits the row node: a new node is created while the composer is inserting,
                    // otherwise the existing node is reused. The measure policy, local scope, key
                    // hash and modifier are then written to it in that order.
                    c.endNode();
                    if (c.inserting) {
                        c.createNode(NodeFactories.APPLIER);
                    } else {
                        c.useNode();
                    }
                    NodeUpdater.setValue(SentinelType.SET_MEASURE_POLICY, c, measurePolicy);
                    NodeUpdater.setValue(SentinelType.SET_LOCAL_SCOPE, c, currentCompositionLocalScope);
                    StringBuilderHelper.setInt(hashCode, c, SentinelType.SET_KEY_HASH, c);
                    NodeUpdater.setValue(SentinelType.SET_MODIFIER, c, materialized);
                    // This group wraps all item columns; the endGroup(false) after the loop closes
                    // it, before endGroup(true) closes the row node.
                    c.startGroup(1227473392);
                    int size = items.size();
                    int index = 0;
                    // position walks the list while index counts emitted items; index can only
                    // turn negative by passing Integer.MAX_VALUE, and that case goes to
                    // Helpers.throwIndexOverflow.
                    for (int position = 0; position < size; position++) {
                        Object item = items.get(position);
                        int nextIndex = index + 1;
                        if (index < 0) {
                            Helpers.throwIndexOverflow();
                            throw null;
                        }
                        final SelectableItem selectableItem = (SelectableItem) item;
                        // Only the item whose index equals flags gets SELECTED; with flags 2 and
                        // four items the third is highlighted, and a flags value matching no index
                        // leaves all of them UNSELECTED.
                        final long color = flags == index ? Insets.SELECTED : Insets.UNSELECTED;
                        // Item height follows the same screen-size ordinal: 34 for 0 and 54 for 1.
                        int heightOrdinal = ((ScreenSize) c.consume(CompositionLocals.DISPATCHER)).ordinal();
                        float itemHeight;
                        if (heightOrdinal != 0) {
                            if (heightOrdinal != 1) {
                                BottomBars.unreachable();
                                return null;
                            }
                            itemHeight = 54.0f;
                        } else {
                            itemHeight = 34.0f;
                        }
                        ParticleModifier itemModifier = Modifiers.height(NoOpModifier.INSTANCE, itemHeight);
                        // The click callback captures this item's index and onSelect, so each
                        // column reports its own index; it is rebuilt when either changes.
                        boolean changed2 = c.changed(onSelect) | c.changed(index);
                        Object rememberedValue2 = c.rememberedValue();
                        if (changed2 || rememberedValue2 == sentinel) {
                            rememberedValue2 = new SelectCallback(index, onSelect);
                            c.updateRememberedValue(rememberedValue2);
                        }
                        Callback0 onClick = (Callback0) ((Callback1) rememberedValue2);
                        ParticleModifier withTestTag = Helpers.withTestTag(15, onClick, itemModifier, null, false);
                        // A second remembered object pairs the selected index with this item's
                        // index and feeds the action-flag modifier; it is rebuilt when either
                        // changes.
                        boolean changed3 = c.changed(flags) | c.changed(index);
                        Object rememberedValue3 = c.rememberedValue();
                        if (changed3 || rememberedValue3 == sentinel) {
                            rememberedValue3 = new ActionCallback(flags, index);
                            c.updateRememberedValue(rememberedValue3);
                        }
                        ParticleModifier actionModifier = ModifierExtensionsKt.composeWithActionFlag(withTestTag, false, (ValueMapper) rememberedValue3);
                        Alignment alignment = Alignments.CENTER;
                        // Each item is a column node that centers its children, emitted with the
                        // same create-or-reuse step and setter sequence as the row.
                        ColumnColumnMeasure columnMeasure = ColumnLayouts.measurePolicy(Arrangements.CENTER, alignment, c, 54);
                        int hashCode2 = Long.hashCode(c.compoundKeyHash);
                        LocalScopeMap currentCompositionLocalScope2 = c.currentLocalScope();
                        ParticleModifier materialized2 = FlowRunner.withComposer(c, actionModifier);
                        LayoutNodes.INSTANCE.getClass();
                        c.endNode();
                        if (c.inserting) {
                            c.createNode(NodeFactories.APPLIER);
                        } else {
                            c.useNode();
                        }
                        NodeUpdater.setValue(SentinelType.SET_MEASURE_POLICY, c, columnMeasure);
                        NodeUpdater.setValue(SentinelType.SET_LOCAL_SCOPE, c, currentCompositionLocalScope2);
                        StringBuilderHelper.setInt(hashCode2, c, SentinelType.SET_KEY_HASH, c);
                        NodeUpdater.setValue(SentinelType.SET_MODIFIER, c, materialized2);
                        // The label depends on the item ordinal: 0 is practice, 1 for you, 2
                        // activity and 3 account. Each is read from the AppStrings local inside
                        // its own keyed group, and any other ordinal throws from
                        // ComposeErrors.unexpectedBranch.
                        int labelOrdinal = selectableItem.ordinal();
                        String label;
                        if (labelOrdinal != 0) {
                            if (labelOrdinal != 1) {
                                if (labelOrdinal != 2) {
                                    if (labelOrdinal != 3) {
                                        throw ComposeErrors.unexpectedBranch(1040342424, c, false);
                                    }
                                    c.startGroup(1040349848);
                                    label = ((AppStrings) c.consume(CompositionLocals.STRINGS)).accountLabel();
                                    c.endGroup(false);
                                } else {
                                    c.startGroup(1040348025);
                                    label = ((AppStrings) c.consume(CompositionLocals.STRINGS)).activityLabel();
                                    c.endGroup(false);
                                }
                            } else {
                                c.startGroup(1040346200);
                                label = ((AppStrings) c.consume(CompositionLocals.STRINGS)).forYouLabel();
                                c.endGroup(false);
                            }
                        } else {
                            c.startGroup(1040344377);
                            label = ((AppStrings) c.consume(CompositionLocals.STRINGS)).practiceLabel();
                            c.endGroup(false);
                        }
                        ScreenSize screenSize3 = (ScreenSize) c.consume(CompositionLocals.DISPATCHER);
                        screenSize3.getClass();
                        // Base icon size by ordinal, packed as x then y: 0 is 12 by 13, 1 is 13 by
                        // 13, 2 is 20 by 12 and 3 is 14 by 14.
                        int ordinal = selectableItem.ordinal();
                        long pack;
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                pack = Helpers.pack(13.0f, 13.0f);
                            } else if (ordinal == 2) {
                                pack = Helpers.pack(20.0f, 12.0f);
                            } else if (ordinal != 3) {
                                BottomBars.unreachable();
                                return null;
                            } else {
                                pack = Helpers.pack(14.0f, 14.0f);
                            }
                        } else {
                            pack = Helpers.pack(12.0f, 13.0f);
                        }
                        // On screen-size ordinal 1 both dimensions are multiplied by 1.375, so 20
                        // by 12 becomes 27.5 by 16.5; ordinal 0 keeps the base size.
                        if (screenSize3.ordinal() != 0) {
                            if (screenSize3.ordinal() != 1) {
                                BottomBars.unreachable();
                                return null;
                            }
                            pack = Helpers.pack(Vectors.getX(pack) * 1.375f, Vectors.getY(pack) * 1.375f);
                        }
                        ParticleModifier requiredSize = Modifiers.requiredSize(pack, NoOpModifier.INSTANCE);
                        int iconOrdinal = selectableItem.ordinal();
                        IconKind iconKind;
                        // The icon kind follows the same ordinal mapping as the label, and
                        // IconFactory resolves its resId.
                        if (iconOrdinal != 0) {
                            if (iconOrdinal != 1) {
                                if (iconOrdinal != 2) {
                                    if (iconOrdinal != 3) {
                                        BottomBars.unreachable();
                                        return null;
                                    }
                                    iconKind = IconKind.ACCOUNT;
                                } else {
                                    iconKind = IconKind.ACTIVITY;
                                }
                            } else {
                                iconKind = IconKind.FOR_YOU;
                            }
                        } else {
                            iconKind = IconKind.PRACTICE;
                        }
                        // Icon and text use the color computed for this item, so selection changes
                        // both together.
                        IconDrawer.draw(IconFactory.create(iconKind.resId, c), null, requiredSize, color, c, 48);
                        TextRenderer.drawText(label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, MathUtil.textStyle(color, TextStyles.BODY, c, 432), c, 0, 0, 131070);
                        // Closes this item's column node; index advances only after the item has
                        // been fully emitted.
                        c.endGroup(true);
                        index = nextIndex;
                    }
                    c.endGroup(false);
                    c.endGroup(true);
                    return unit;
                }
                c.skipToGroupEnd();
                return unit;
            case 16:
                ComposableHolder composableHolder = (ComposableHolder) owner;
                ((Integer) changedArg).intValue();
                composableHolder.invoke(flags, extra, (Composer) composerArg, CollectionArrays.updateChangedFlags(1));
                return unit;
            default:
                Sequencer sequencer = (Sequencer) owner;
                ((Integer) changedArg).intValue();
                // Any tag outside 0 to 16 treats owner as a Sequencer and extra as its input.
                sequencer.run(extra, (Composer) composerArg, CollectionArrays.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
