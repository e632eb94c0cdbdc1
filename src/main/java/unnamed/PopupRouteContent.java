/*
 * Renders three different pieces of UI from one four-argument callable, choosing the body by the
 * `branch` value fixed at construction. Branch 0 builds a full-width column holding a scrollable
 * lazy list and then draws an overlay over it. Branch 1 shows the popup route, picking one screen
 * from the fields of the current `Popup`. Any other branch shows the tab screen, after first
 * handling any pending request. Each branch reads the five captured fields under its own types,
 * and each remembered value follows the same pattern: read the composer slot, then rebuild and
 * store it only when an input changed or the slot still holds the empty sentinel.
 */
package unnamed;

import android.content.SharedPreferences;

import com.evradex.client.Route;
import com.evradex.client.api.AppDisplayOptions;
import com.evradex.client.api.Challenge;
import com.evradex.client.api.Manifest;
import com.evradex.client.api.Popup;
import com.evradex.client.api.PromptFeedback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One class serves all three bodies by storing its captured objects as untyped fields and casting
 * them inside `invoke`. The caller must pair the `branch` value with fields of the types that
 * branch expects, or the casts fail at runtime with ClassCastException.
 */
public final class PopupRouteContent implements SuspendFunction3 {
  /**
   * 0 selects the list body and 1 the popup body; every other value falls through to the tab body.
   */
  public final int branch;

  /**
   * Builds the popup body (branch 1). The clock goes into `third` and the user data manager into
   * `fourth`, which matches how branch 1 reads them back: `fourth` as UserDataManager and `third`
   * as the Clock passed to the blocking-popup content lambda.
   */
  public PopupRouteContent(
      AppState appState,
      SettingsStore settingsStore,
      UserDataManager userDataManager,
      Clock clock,
      SettingsStore settingsStore2) {
    this.branch = 1;
    this.first = appState;
    this.second = settingsStore;
    this.fourth = userDataManager;
    this.third = clock;
    this.fifth = settingsStore2;
  }

  /**
   * General constructor for the other branches. The `third` argument is typed SettingsStore but
   * stored in a Clock field, which compiles only because SettingsStore is assignable to Clock; the
   * tab body casts it back to SettingsStore and uses it as the selected tab.
   */
  public PopupRouteContent(
      Object obj, Object obj2, SettingsStore obj3, Object obj4, Object obj5, int i) {
    this.branch = i;
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
    this.fourth = obj4;
    this.fifth = obj5;
  }

  /**
   * Declared as Object so that each branch can cast them to its own types; the meaning of each
   * field depends on `branch`.
   */
  public final Object first;
  public final Object second;
  public final Clock third;
  public final Object fourth;
  public final Object fifth;

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
    int i = this.branch;
    Clock obj10 = this.third;
    // A remembered slot equal to this sentinel has never been written, so each `== sentinelType`
    // test below means "first composition for this slot".
    SentinelType sentinelType = Sentinels.empty;
    Unit obj5 = Unit.INSTANCE;
    Object obj6 = this.fifth;
    Object obj7 = this.fourth;
    Object obj8 = this.second;
    Object obj9 = this.first;
    switch (i) {
      case 0:
        {
          // A change flag of 4 marks the first argument as changed and 2 marks it as unchanged.
          int changedBit = 4;
          Callback0 callback = (Callback0) obj9;
          ListState listState = (ListState) obj8;
          Clock itemsClock = (Clock) obj7;
          ContentModel contentModel = (ContentModel) obj6;
          LayoutScope layoutScope = (LayoutScope) obj;
          NavBackStackScope scope = (NavBackStackScope) obj2;
          Composer composer0 = (Composer) obj3;
          int flags = (Integer) obj4;
          // getClass() on a null reference throws NullPointerException, so these two calls reject
          // null scopes before any composer work starts.
          layoutScope.getClass();
          scope.getClass();
          int dirty;
          // When the caller's bits 1–2 (mask 6) are zero, no change state was supplied for the
          // layout scope, so the composer is asked. For example, flags 0 with a changed scope
          // gives dirty = 4.
          if ((flags & 6) == 0) {
            dirty = (!composer0.changed(layoutScope) ? 2 : changedBit) | flags;
          } else {
            dirty = flags;
          }
          // Bits 4–5 (mask 0x30) do the same job for the navigation scope: 32 means changed and 16
          // means unchanged.
          if ((flags & 0x30) == 0) {
            dirty |= composer0.changed(scope) ? 32 : 16;
          }
          // Skipping is only possible when the masked bits equal exactly 146 (0x92): both scopes
          // unchanged (2 and 16), bit 128 set and bit 0 clear. With flags 0 and neither scope
          // changed, dirty is 18, 18 & 0x93 is 18, and the body still runs.
          if (composer0.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            UiModifier fillWidth = Sizing.fillWidth(EmptyModifier.INSTANCE, 1.0F);
            ColumnPolicy columnPolicy =
                ColumnLayout.policy(
                    SettingsScreen.topArrangement, Alignments.columnAlignment, composer0, 0);
            // The key hash, current locals and materialized modifier are read before the node is
            // started, so they describe the column's own position in the composition.
            int hashCode = Long.hashCode(composer0.compositeKeyHash);
            LocalMap localMap = composer0.currentLocalMap();
            UiModifier materialized = FlowRunner.materializeModifier(composer0, fillWidth);
            UiNode.companion.getClass();
            // The reusable node must be started before any of the NodeUpdater.set calls, because
            // those calls apply to the node that was just created or reused.
            composer0.startReusableNode();
            // Column node: create it on first composition, reuse it afterwards
            if (composer0.inserting) {
              composer0.createNode(NodeFactory.CONSTRUCTOR);
            } else {
              composer0.useNode();
            }
            NodeUpdater.set(SentinelType.setMeasurePolicy, composer0, columnPolicy);
            NodeUpdater.set(SentinelType.setLocalMap, composer0, localMap);
            Integer keyHash = hashCode;
            NodeUpdater.set(SentinelType.setKeyHash, composer0, keyHash);
            NodeUpdater.updateKeyHash(composer0);
            NodeUpdater.set(SentinelType.setModifier, composer0, materialized);
            SizeElement fillSize = Sizing.fillSize;
            // The callback wrapper is rebuilt only when the callback instance changes, so the
            // scrollable modifier keeps an identical lambda across recompositions.
            boolean callbackChanged = composer0.changed(callback);
            Object rememberedCallback = composer0.rememberedValue();
            if (callbackChanged || rememberedCallback == sentinelType) {
              rememberedCallback = new CallbackWrapper(13, callback);
              composer0.updateRememberedValue(rememberedCallback);
            }
            // The list fills the available size, scrolls with the shared list state, and gets a
            // transition remembered with the values 150 and 0.
            UiModifier listModifier =
                ListLayouts.scrollable(
                    fillSize,
                    listState,
                    (Callback0) rememberedCallback,
                    UiLocals.rememberTransition(150.0F, 0.0F, composer0, 2),
                    composer0,
                    6,
                    0);
            // Only the bottom padding is supplied from the list layout; the other sides are passed
            // as zero.
            Padding padding = LayoutHelpers.padding(0.0F, ListLayouts.bottomPadding(composer0), 7);
            HorizontalAlignment alignment = Alignments.listAlignment;
            float spacing = ListLayouts.itemSpacing(composer0);
            float gap = EmptyArray.itemGap(composer0);
            // `this.third` is read again here as the item source, and the content lambda captures
            // it together with the navigation scope, the clock and the content model.
            Clock itemsSource = this.third;
            // Non-short-circuit `|` is used so that every changed() call runs on each composition,
            // keeping the composer's read sequence the same whatever the earlier results. `(dirty
            // & 0x70) == 32` is true when the navigation scope was reported as changed.
            boolean contentChanged =
                composer0.changed(itemsSource)
                    | (dirty & 0x70) == 32
                    | composer0.changed(itemsClock)
                    | composer0.changedInstance(contentModel);
            Object rememberedContent = composer0.rememberedValue();
            if (contentChanged || rememberedContent == sentinelType) {
              rememberedContent =
                  new ListContentLambda(itemsSource, scope, itemsClock, contentModel, 15);
              composer0.updateRememberedValue(rememberedContent);
            }
            // The remembered content lambda produces the list items, and the argument 3072
            // together with the trailing 324 are passed through unchanged as the call's flag
            // values.
            ListLayouts.lazyList(
                listModifier,
                padding,
                null,
                alignment,
                listState,
                spacing,
                null,
                gap,
                false,
                (ValueMapper) rememberedContent,
                composer0,
                3072,
                324);
            // Closes the reusable column node that was started above; this must pair with that
            // start, or the node tree and groups go out of balance.
            composer0.endReplaceGroup(true);
            // The overlay is composed after the column and outside it, using the theme's surface
            // colour. It receives `dirty & 0x7e`, which forwards only the change bits of the two
            // scope arguments.
            ListLayouts.overlay(
                layoutScope,
                scope,
                null,
                ((ThemeColors) composer0.consume(UiLocals.colors)).surfaceColor(),
                false,
                callback,
                composer0,
                dirty & 0x7e,
                5);
          } else {
            // When nothing changed, the composer jumps over the whole group and leaves the
            // existing UI as it is.
            composer0.skipToGroupEnd();
          }
          return obj5;
        }
      case 1:
        AppState appState = (AppState) obj9;
        SettingsStore settingsStore = (SettingsStore) obj8;
        UserDataManager userDataManager = (UserDataManager) obj7;
        SettingsStore settingsStore2 = (SettingsStore) obj6;
        NavBackStackScope navBackStackScope = (NavBackStackScope) obj;
        RouteKey routeKey = (RouteKey) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Integer) obj4).intValue();
        // Looks up the popup route entry for this key in the back stack scope; its result is used
        // only by the confirm-dialog factory.
        Route.Popup popupRoute =
            (Route.Popup) LogUtils.findRoute(navBackStackScope, routeKey, Route.Popup.class, routeKey);
        // The popup is read from `popupState` only on first composition and then kept. A later
        // change to `popupState` therefore does not switch the screen while this entry stays
        // composed.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == sentinelType) {
          rememberedValue = (Popup) userDataManager.popupState.getValue();
          composer.updateRememberedValue(rememberedValue);
        }
        Popup popup = (Popup) rememberedValue;
        // With no popup, only an effect runs; it is keyed by the constant Unit, and its lambda is
        // rebuilt when the app state, settings store or user data manager changes.
        if (popup == null) {
          composer.startReplaceGroup(2123198306);
          boolean changed =
              composer.changedInstance(appState) | composer.changed(settingsStore) | composer.changedInstance(userDataManager);
          Object rememberedValue2 = composer.rememberedValue();
          if (changed || rememberedValue2 == sentinelType) {
            NoPopupEffect noPopupEffect = new NoPopupEffect(appState, userDataManager, settingsStore, null, 1);
            composer.updateRememberedValue(noPopupEffect);
            rememberedValue2 = noPopupEffect;
          }
          SettingsScreen.runEffect((Function2) rememberedValue2, composer, obj5);
          composer.endReplaceGroup(false);
        } else {
          // The checks below run in a fixed order: recap, prompt feedback, sequence, blocking,
          // challenge. The first match wins, so a popup that has both a recap and a challenge
          // shows the recap screen.
          Challenge challenge = popup.challenge;
          PromptFeedback promptFeedback = popup.promptFeedback;
          // An empty group keeps the group structure of the popup path fixed before the back
          // handler is registered.
          composer.startReplaceGroup(2123349183);
          composer.endReplaceGroup(false);
          boolean backChanged =
              composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
          Object rememberedValue3 = composer.rememberedValue();
          if (backChanged || rememberedValue3 == sentinelType) {
            rememberedValue3 =
                new FeedbackLambda(userDataManager, appState, settingsStore, 23);
            composer.updateRememberedValue(rememberedValue3);
          }
          // Every non-null popup registers the same back handler, built from FeedbackLambda
          // variant 23, before its screen is chosen.
          EffectUtils.handleBack(false, (Callback0) rememberedValue3, composer, 0);
          // Each screen branch below follows the same steps: remember a factory keyed on its
          // inputs, resolve the view model from the current ViewModelStoreOwner with that factory,
          // remember its callbacks, call the screen, then close the group.
          if (popup.recap != null) {
            composer.startReplaceGroup(2123615783);
            boolean changed2 =
                composer.changedInstance(userDataManager) | composer.changedInstance(popup);
            Object rememberedValue4 = composer.rememberedValue();
            if (changed2 || rememberedValue4 == sentinelType) {
              rememberedValue4 = new Page(userDataManager, popup, 0);
              composer.updateRememberedValue(rememberedValue4);
            }
            ValueMapper popupFactory = (ValueMapper) rememberedValue4;
            // With no owner, resolving is impossible, so the branch calls Errors.fail and returns
            // null instead of Unit.
            ViewModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
            if (owner != null) {
              // The view model is keyed by the owner, so the factory is called only when no
              // instance of this class already exists for that key.
              PopupViewModel viewModel =
                  (PopupViewModel)
                      ViewModelResolver.resolve(
                          ClassReference.of(PopupViewModel.class),
                          owner,
                          Templates.create(
                              PopupViewModel.class,
                              new Params(0),
                              popupFactory), ViewModelKey.from(owner), composer);
              boolean openChanged =
                  composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
              Object rememberedValue5 = composer.rememberedValue();
              if (openChanged || rememberedValue5 == sentinelType) {
                rememberedValue5 =
                    new NavigationLambda(userDataManager, appState, settingsStore, 4);
                composer.updateRememberedValue(rememberedValue5);
              }
              Callback0 onOpen = (Callback0) (ComposableCast) rememberedValue5;
              boolean closeChanged =
                  composer.changedInstance(userDataManager) | composer.changed(settingsStore) | composer.changedInstance(appState);
              Object rememberedValue6 = composer.rememberedValue();
              if (closeChanged || rememberedValue6 == sentinelType) {
                rememberedValue6 =
                    new FeedbackLambda(userDataManager, appState, settingsStore, 24);
                composer.updateRememberedValue(rememberedValue6);
              }
              Callback0 onClose = (Callback0) rememberedValue6;
              boolean composeChanged =
                  composer.changedInstance(userDataManager) | composer.changed(settingsStore) | composer.changedInstance(appState);
              Object rememberedValue7 = composer.rememberedValue();
              if (composeChanged || rememberedValue7 == sentinelType) {
                rememberedValue7 =
                    new ComposeLambda(userDataManager, settingsStore2, appState, settingsStore);
                composer.updateRememberedValue(rememberedValue7);
              }
              PopupScreens.TitledSection(
                  navBackStackScope,
                  viewModel,
                  onOpen,
                  onClose,
                  (Callback0) rememberedValue7,
                  null,
                  composer,
                  intValue & 14 | 64,
                  16);
              composer.endReplaceGroup(false);
            } else {
              Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
              return null;
            }
          } else if (promptFeedback != null) {
            composer.startReplaceGroup(2124487565);
            String title = promptFeedback.title;
            String message = promptFeedback.message;
            String confirmText = promptFeedback.confirmText;
            // The confirm factory depends on the popup route found earlier, so a different route
            // instance rebuilds it.
            boolean changed3 =
                composer.changedInstance(userDataManager) | composer.changedInstance(popupRoute);
            Object rememberedValue8 = composer.rememberedValue();
            if (changed3 || rememberedValue8 == sentinelType) {
              rememberedValue8 = new ActionDispatcher(10, userDataManager, popupRoute);
              composer.updateRememberedValue(rememberedValue8);
            }
            ValueMapper confirmFactory = (ValueMapper) rememberedValue8;
            ViewModelStoreOwner owner2 = ViewModelOwnerLocal.current(composer);
            if (owner2 != null) {
              ConfirmViewModel viewModel2 =
                  (ConfirmViewModel)
                      ViewModelResolver.resolve(
                          ClassReference.of(ConfirmViewModel.class),
                          owner2,
                          Templates.create(
                              ConfirmViewModel.class,
                              new Params(0),
                              confirmFactory), ViewModelKey.from(owner2), composer);
              boolean navigateChanged =
                  composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
              Object rememberedValue9 = composer.rememberedValue();
              if (navigateChanged || rememberedValue9 == sentinelType) {
                rememberedValue9 = new NavigationLambda(userDataManager, appState, settingsStore, 5);
                composer.updateRememberedValue(rememberedValue9);
              }
              Callback0 onNavigate = (Callback0) (ComposableCast) rememberedValue9;
              // The title, message and confirm text come straight from the prompt feedback, and
              // the flags add 32768 to the forwarded change bits.
              Helpers.ConfirmDialog(
                  navBackStackScope,
                  title,
                  message,
                  confirmText,
                  viewModel2,
                  onNavigate,
                  composer,
                  intValue & 14 | 32768);
              composer.endReplaceGroup(false);
            } else {
              Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
              return null;
            }
          } else if (popup.sequence != null) {
            composer.startReplaceGroup(2125358634);
            // The sequence factory is Page variant 1 over the same inputs as the recap factory,
            // which is Page variant 0.
            boolean changed4 =
                composer.changedInstance(userDataManager) | composer.changedInstance(popup);
            Object rememberedValue10 = composer.rememberedValue();
            if (changed4 || rememberedValue10 == sentinelType) {
              rememberedValue10 = new Page(userDataManager, popup, 1);
              composer.updateRememberedValue(rememberedValue10);
            }
            ValueMapper sequenceFactory = (ValueMapper) rememberedValue10;
            ViewModelStoreOwner owner3 = ViewModelOwnerLocal.current(composer);
            if (owner3 != null) {
              SequenceViewModel viewModel3 =
                  (SequenceViewModel)
                      ViewModelResolver.resolve(
                          ClassReference.of(SequenceViewModel.class),
                          owner3,
                          Templates.create(
                              SequenceViewModel.class,
                              new Params(0),
                              sequenceFactory), ViewModelKey.from(owner3), composer);
              boolean editChanged =
                  composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
              Object rememberedValue11 = composer.rememberedValue();
              if (editChanged || rememberedValue11 == sentinelType) {
                rememberedValue11 = new NavigationLambda(userDataManager, appState, settingsStore, 0);
                composer.updateRememberedValue(rememberedValue11);
              }
              Callback0 onEdit = (Callback0) (ComposableCast) rememberedValue11;
              LayoutHelpers.SequenceScreen(navBackStackScope, viewModel3, onEdit, composer, intValue & 14 | 64);
              composer.endReplaceGroup(false);
            } else {
              Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
              return null;
            }
          } else if (popup.isBlocking) {
            composer.startReplaceGroup(2125697557);
            // The blocking prompt's factory depends only on the user data manager, so it is
            // rebuilt when that instance changes and not when the popup changes.
            boolean changed5 = composer.changedInstance(userDataManager);
            Object rememberedValue12 = composer.rememberedValue();
            if (changed5 || rememberedValue12 == sentinelType) {
              rememberedValue12 = new TrackingLambda(userDataManager, 13);
              composer.updateRememberedValue(rememberedValue12);
            }
            ValueMapper promptFactory = (ValueMapper) rememberedValue12;
            ViewModelStoreOwner owner4 = ViewModelOwnerLocal.current(composer);
            if (owner4 != null) {
              PromptViewModel viewModel4 =
                  (PromptViewModel)
                      ViewModelResolver.resolve(
                          ClassReference.of(PromptViewModel.class),
                          owner4,
                          Templates.create(
                              PromptViewModel.class,
                              new Params(0),
                              promptFactory), ViewModelKey.from(owner4), composer);
              boolean navigateChanged2 =
                  composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
              Object rememberedValue13 = composer.rememberedValue();
              if (navigateChanged2 || rememberedValue13 == sentinelType) {
                rememberedValue13 = new NavigationLambda(userDataManager, appState, settingsStore, 1);
                composer.updateRememberedValue(rememberedValue13);
              }
              Callback0 onNavigate2 = (Callback0) (ComposableCast) rememberedValue13;
              // The content callback captures the clock held in `third`, so it is rebuilt when the
              // clock, the settings store or the app state changes.
              boolean contentChanged =
                  composer.changed(settingsStore) | composer.changedInstance(appState) | composer.changed(obj10);
              Object rememberedValue14 = composer.rememberedValue();
              if (contentChanged || rememberedValue14 == sentinelType) {
                rememberedValue14 =
                    new ContentLambda(obj10, appState, settingsStore, 0);
                composer.updateRememberedValue(rememberedValue14);
              }
              Callback0 onContent = (Callback0) rememberedValue14;
              boolean listChanged = composer.changed(settingsStore) | composer.changedInstance(appState);
              Object rememberedValue15 = composer.rememberedValue();
              if (listChanged || rememberedValue15 == sentinelType) {
                rememberedValue15 = new ListLambda(appState, settingsStore, 15);
                composer.updateRememberedValue(rememberedValue15);
              }
              MixesScreen.show(
                  navBackStackScope,
                  viewModel4,
                  onNavigate2,
                  onContent,
                  (Callback0) rememberedValue15,
                  null,
                  composer,
                  intValue & 14 | 64);
              composer.endReplaceGroup(false);
            } else {
              Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
              return null;
            }
          } else if (challenge != null) {
            composer.startReplaceGroup(2126654620);
            // A Boolean state starting at false decides between the history detail screen (true)
            // and the challenge recap (false). It is remembered with no keys, so it survives
            // recompositions for as long as this group stays composed.
            Object rememberedValue16 = composer.rememberedValue();
            if (rememberedValue16 == sentinelType) {
              rememberedValue16 = EmptyArray.mutableState(Boolean.FALSE);
              composer.updateRememberedValue(rememberedValue16);
            }
            SettingsStore settingsStore4 = (SettingsStore) rememberedValue16;
            if (((Boolean) settingsStore4.getValue()).booleanValue()) {
              // This inner group is nested inside the challenge group, so the success path below
              // closes two groups, first the inner one and then the outer one.
              composer.startReplaceGroup(2126779302);
              boolean changed6 =
                  composer.changedInstance(userDataManager) | composer.changedInstance(challenge);
              Object rememberedValue17 = composer.rememberedValue();
              if (changed6 || rememberedValue17 == sentinelType) {
                rememberedValue17 = new ActionDispatcher(11, userDataManager, challenge);
                composer.updateRememberedValue(rememberedValue17);
              }
              ValueMapper historyDetailFactory = (ValueMapper) rememberedValue17;
              ViewModelStoreOwner owner5 = ViewModelOwnerLocal.current(composer);
              if (owner5 != null) {
                HistoryDetailViewModel viewModel5 =
                    (HistoryDetailViewModel)
                        ViewModelResolver.resolve(
                            ClassReference.of(HistoryDetailViewModel.class),
                            owner5,
                            Templates.create(HistoryDetailViewModel.class,
                                new Params(0), historyDetailFactory), ViewModelKey.from(owner5), composer);
                boolean navigateChanged3 =
                    composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
                Object rememberedValue18 = composer.rememberedValue();
                if (navigateChanged3 || rememberedValue18 == sentinelType) {
                  rememberedValue18 = new NavigationLambda(userDataManager, appState, settingsStore, 2);
                  composer.updateRememberedValue(rememberedValue18);
                }
                Callback0 onNavigate3 = (Callback0) (ComposableCast) rememberedValue18;
                EmptyArray.HistoryDetailScreen(navBackStackScope, viewModel5, onNavigate3, composer, intValue & 14 | 64);
                composer.endReplaceGroup(false);
                // Closes the outer challenge group started before the flag was read.
                composer.endReplaceGroup(false);
              } else {
                Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return null;
              }
            } else {
              composer.startReplaceGroup(2127282432);
              boolean changed7 = composer.changedInstance(userDataManager);
              Object rememberedValue19 = composer.rememberedValue();
              if (changed7 || rememberedValue19 == sentinelType) {
                rememberedValue19 = new TrackingLambda(userDataManager, 11);
                composer.updateRememberedValue(rememberedValue19);
              }
              ValueMapper recapFactory = (ValueMapper) rememberedValue19;
              ViewModelStoreOwner owner6 = ViewModelOwnerLocal.current(composer);
              if (owner6 != null) {
                RecapViewModel viewModel6 =
                    (RecapViewModel)
                        ViewModelResolver.resolve(
                            ClassReference.of(RecapViewModel.class),
                            owner6,
                            Templates.create(
                                RecapViewModel.class,
                                new Params(0),
                                recapFactory), ViewModelKey.from(owner6), composer);
                boolean doneChanged =
                    composer.changedInstance(challenge)
                        | composer.changedInstance(userDataManager)
                        | composer.changed(settingsStore)
                        | composer.changedInstance(appState);
                Object rememberedValue20 = composer.rememberedValue();
                if (doneChanged || rememberedValue20 == sentinelType) {
                  // The done callback also receives the remembered flag holder, alongside the
                  // challenge and the three inputs it is keyed on.
                  rememberedValue20 =
                      new ChallengeDoneLambda(
                          challenge, userDataManager, appState, settingsStore, settingsStore4);
                  composer.updateRememberedValue(rememberedValue20);
                }
                Callback0 onDone = (Callback0) rememberedValue20;
                boolean navigateChanged4 =
                    composer.changedInstance(userDataManager) | composer.changedInstance(appState) | composer.changed(settingsStore);
                Object rememberedValue21 = composer.rememberedValue();
                if (navigateChanged4 || rememberedValue21 == sentinelType) {
                  rememberedValue21 =
                      new NavigationLambda(userDataManager, appState, settingsStore, 3);
                  composer.updateRememberedValue(rememberedValue21);
                }
                Callback0 onNavigate4 = (Callback0) (ComposableCast) rememberedValue21;
                FlowRunner.ChallengeRecap(
                    navBackStackScope,
                    viewModel6,
                    challenge,
                    onDone,
                    onNavigate4,
                    composer,
                    intValue & 14 | 64);
                composer.endReplaceGroup(false);
                // Closes the outer challenge group, then returns at once, because the shared
                // return below sits after the outer branches.
                composer.endReplaceGroup(false);
                return obj5;
              }
              Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
              return null;
            }
          } else {
            // A popup that matches none of the checks gets an empty group, so nothing is shown
            // except the back handler registered above.
            composer.startReplaceGroup(2128645471);
            composer.endReplaceGroup(false);
          }
        }
        return obj5;
      // The tab body reads `third` as the selected-tab store, `fourth` as a preference store
      // passed to the orientation lock, and `fifth` as a store handed to each tab's content.
      default:
        AppState appState2 = (AppState) obj9;
        UserDataManager userDataManager2 = (UserDataManager) obj8;
        SettingsStore settingsStore5 = (SettingsStore) obj10;
        PreferenceStore preferenceStore = (PreferenceStore) obj7;
        SettingsStore settingsStore6 = (SettingsStore) obj6;
        NavBackStackScope navBackStackScope2 = (NavBackStackScope) obj;
        RouteKey routeKey2 = (RouteKey) obj2;
        Composer composer2 = (Composer) obj3;
        int intValue2 = ((Integer) obj4).intValue();
        // Null checks on the route scope and key, through NullPointerException.
        navBackStackScope2.getClass();
        routeKey2.getClass();
        // The pending request is taken on first composition and its slot is set to null at the
        // same time, so it is handed over once and later recompositions reuse the remembered copy.
        Object rememberedValue22 = composer2.rememberedValue();
        if (rememberedValue22 == sentinelType) {
          RequestSlot requestSlot = userDataManager2.pendingRequest;
          rememberedValue22 = (String) requestSlot.value;
          requestSlot.value = null;
          composer2.updateRememberedValue(rememberedValue22);
        }
        String str = (String) rememberedValue22;
        Object rememberedValue23 = composer2.rememberedValue();
        if (rememberedValue23 == sentinelType) {
          userDataManager2.coroutineContext.getClass();
          rememberedValue23 = null;
          composer2.updateRememberedValue(null);
        }
        ManifestRef manifestRef = (ManifestRef) rememberedValue23;
        // When a pending request exists, only the request effect runs and no tab UI is built for
        // this composition.
        if (str != null || manifestRef != null) {
          composer2.startReplaceGroup(-221148261);
          boolean changed8 =
              composer2.changedInstance(appState2) | composer2.changedInstance(userDataManager2) | composer2.changedInstance(manifestRef);
          Object rememberedValue24 = composer2.rememberedValue();
          if (changed8 || rememberedValue24 == sentinelType) {
            rememberedValue24 =
                new PendingRequestEffect(str, appState2, userDataManager2, manifestRef, null);
            composer2.updateRememberedValue(rememberedValue24);
          }
          SettingsScreen.runEffect((Function2) rememberedValue24, composer2, obj5);
          composer2.endReplaceGroup(false);
        } else {
          composer2.startReplaceGroup(-220475561);
          composer2.endReplaceGroup(false);
          // A saveable Boolean state with no inputs and an initial value from ScopeLambda variant
          // 6; it is later passed to the tab row as its fourth argument.
          Object[] objArr13 = new Object[0];
          Object rememberedValue25 = composer2.rememberedValue();
          if (rememberedValue25 == sentinelType) {
            rememberedValue25 = new ScopeLambda(6);
            composer2.updateRememberedValue(rememberedValue25);
          }
          SettingsStore settingsStore7 = (SettingsStore) Timeouts.rememberSaved(objArr13, (Callback0) rememberedValue25, composer2);
          SequenceStore sequenceStore = userDataManager2.preferenceStore;
          sequenceStore.getClass();
          // The holder pairs the stored SharedPreferences with a thread-local transaction; a value
          // pending in a transaction on this thread is read instead of the stored one.
          StateHolder stateHolder = (StateHolder) sequenceStore.holder;
          SharedPreferences sharedPreferences = (SharedPreferences) stateHolder.primary;
          ThreadLocal threadLocal = (ThreadLocal) stateHolder.secondary;
          TransactionState transactionState = (TransactionState) threadLocal.get();
          Boolean bool = null;
          // An open transaction's pending value wins over the stored preference
          if (transactionState == null || !transactionState.pending.containsKey("pendingWebPurchase")) {
            if (sharedPreferences.contains("pendingWebPurchase")) {
              try {
                // If the key holds a non-Boolean value, getBoolean throws ClassCastException, and
                // `bool` stays null.
                bool = Boolean.valueOf(sharedPreferences.getBoolean("pendingWebPurchase", false));
              } catch (ClassCastException unused) {
              }
            }
          } else {
            Object obj11 = transactionState.pending.get("pendingWebPurchase");
            // A pending value that is not a Boolean counts as absent and leaves `bool` null.
            if (!(obj11 instanceof Boolean)) {
              obj11 = null;
            }
            bool = (Boolean) obj11;
          }
          // Both null and false give false; only an explicit TRUE counts as a pending web
          // purchase.
          boolean areEqual = Intrinsics.areEqual(bool, Boolean.TRUE);
          Boolean valueOf = Boolean.valueOf(areEqual);
          boolean purchaseChanged =
              composer2.changedBoolean(areEqual) | composer2.changed(settingsStore7) | composer2.changedInstance(userDataManager2);
          Object rememberedValue26 = composer2.rememberedValue();
          if (purchaseChanged || rememberedValue26 == sentinelType) {
            // The effect is keyed by the Boolean value, and its continuation is rebuilt when the
            // flag, the saved state or the user data manager changes.
            rememberedValue26 = new PurchaseStateContinuation(areEqual, userDataManager2, settingsStore7, null, 0);
            composer2.updateRememberedValue(rememberedValue26);
          }
          SettingsScreen.runEffect((Function2) rememberedValue26, composer2, valueOf);
          // The tab set comes from the collected manifest's display options, so a new manifest
          // value recomposes the tabs.
          AppDisplayOptions appDisplayOptions =
              ((Manifest) FlowRunner.collectState(userDataManager2.manifestState, composer2).getValue()).displayOptions;
          // Candidates are built in a fixed order: start practice, presets, activity, account. A
          // disabled option contributes null in its position.
          ArrayList listOf = Lists.listOf(new SelectableItem[] {appDisplayOptions.showStartPractice ? SelectableItem.START_PRACTICE : null, appDisplayOptions.showPresets ? SelectableItem.PRESETS : null, appDisplayOptions.showActivity ? SelectableItem.ACTIVITY : null, appDisplayOptions.showAccount ? SelectableItem.ACCOUNT : null});
          // With an empty list, no tab screen is built and the branch returns Unit at the end.
          if (!listOf.isEmpty()) {
            // The stored selection is kept only while it is still in the list. For example, if
            // ACCOUNT is stored but showAccount is now false, the first entry is selected instead.
            SelectableItem selectableItem =
                listOf.contains((SelectableItem) settingsStore5.getValue()) ? (SelectableItem) settingsStore5.getValue() : (SelectableItem) CollectionUtils.first(listOf);
            boolean changedInstance = composer2.changedInstance(userDataManager2);
            Object rememberedValue27 = composer2.rememberedValue();
            if (changedInstance || rememberedValue27 == sentinelType) {
              rememberedValue27 = new TrackingLambda(userDataManager2, 24);
              composer2.updateRememberedValue(rememberedValue27);
            }
            ValueMapper viewModelFactory = (ValueMapper) rememberedValue27;
            ViewModelStoreOwner owner7 = ViewModelOwnerLocal.current(composer2);
            if (owner7 != null) {
              OnboardingViewModel viewModel7 =
                  (OnboardingViewModel)
                      ViewModelResolver.resolve(
                          ClassReference.of(OnboardingViewModel.class),
                          owner7,
                          Templates.create(
                              OnboardingViewModel.class,
                              new Params(0),
                              viewModelFactory), ViewModelKey.from(owner7), composer2);
              // Shifts the caller's flags right by 3 and masks with 14, moving the route key's
              // change bits into the first-argument position. For example, 48 >> 3 is 6, and 6 &
              // 14 is 6.
              int i2 = intValue2 >> 3 & 14;
              // Locks the screen to portrait, and 48 is added to the forwarded bits for the extra
              // arguments.
              OnboardingScreens.lockOrientation(
                  appState2,
                  preferenceStore,
                  routeKey2,
                  Orientation.PORTRAIT,
                  composer2,
                  i2 | 48);
              // The route-binding callback wraps the view model, so it is rebuilt whenever a
              // different view model instance is resolved.
              boolean changedInstance2 = composer2.changedInstance(viewModel7);
              Object rememberedValue28 = composer2.rememberedValue();
              if (changedInstance2 || rememberedValue28 == sentinelType) {
                rememberedValue28 = new ViewModelLambda(viewModel7, 0);
                composer2.updateRememberedValue(rememberedValue28);
              }
              OnboardingScreens.bindRoute(
                  routeKey2, appState2, (Callback0) rememberedValue28, null, null, composer2, i2, 24);
              // The effect is keyed by whether a popup is present, so it runs again only when the
              // state switches between null and non-null.
              SettingsStore collectState = FlowRunner.collectState(userDataManager2.popupState, composer2);
              boolean z = (Popup) collectState.getValue() != null;
              boolean changed9 = composer2.changed(collectState) | composer2.changedInstance(appState2);
              Object rememberedValue29 = composer2.rememberedValue();
              if (changed9 || rememberedValue29 == sentinelType) {
                rememberedValue29 = new PopupCheckLambda(appState2, collectState, null, 0);
                composer2.updateRememberedValue(rememberedValue29);
              }
              SettingsScreen.runEffect((Function2) rememberedValue29, composer2, Boolean.valueOf(z));
              boolean booleanValue = ((Boolean) settingsStore7.getValue()).booleanValue();
              // True only when the user data manager reports the WEB platform; it is passed to the
              // tab row.
              boolean z2 = userDataManager2.platform == Platform.WEB;
              // Groups the per-tab loop so that a change in the number of tabs stays within this
              // group.
              composer2.startReplaceGroup(2071224596);
              // The capacity is taken from the list's size, with a default of 10 when the size
              // cannot be determined.
              ArrayList arrayList = new ArrayList(Iterables.collectionSizeOrDefault(listOf, 10));
              Iterator it = listOf.iterator();
              while (it.hasNext()) {
                SelectableItem selectableItem2 = (SelectableItem) it.next();
                // Each entry pairs its item with a composable lambda under the same key, which
                // captures the item, scope, view model and shared stores.
                arrayList.add(
                    new SelectableEntry(
                        selectableItem2,
                        FlowUtils.composableLambda(
                            -598361052,
                            new ItemContent(
                                selectableItem2,
                                navBackStackScope2,
                                viewModel7,
                                settingsStore6,
                                appState2,
                                userDataManager2,
                                settingsStore5),
                            composer2)));
              }
              composer2.endReplaceGroup(false);
              // The selection handler writes to the selected-tab store held in the field, so it is
              // remembered once with no keys.
              Object rememberedValue30 = composer2.rememberedValue();
              if (rememberedValue30 == sentinelType) {
                rememberedValue30 = new SelectLambda(settingsStore5, 6);
                composer2.updateRememberedValue(rememberedValue30);
              }
              // Passes the built entries, the resolved selection, the selection handler, the saved
              // Boolean and the web flag, with the constant flag value 384.
              Helpers.TabRow(arrayList, selectableItem, (ValueMapper) rememberedValue30, booleanValue, z2, composer2, 384);
              return obj5;
            }
            // Reached only when no ViewModelStoreOwner is present; the branch returns null after
            // Errors.fail.
            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            return null;
          }
        }
        return obj5;
    }
  }
}
