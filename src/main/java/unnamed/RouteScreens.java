/*
 * Draws the content for one navigation route per instance: invoke switches on the fixed index and
 * draws the matching screen, either inline or through one of the private content helpers. Most
 * branches follow the same path: read the typed route from the back-stack entry, keep a view-model
 * factory lambda in a composer slot, resolve the view model from the current owner with that
 * factory, keep the callbacks the screen needs in further slots, then call the screen function and
 * return the unit value. The store, navigator and screen state are shared by every branch and are
 * captured into the factories and callbacks. Within a branch the slots are read in a fixed order,
 * and each slot's lambda is replaced only when one of its listed inputs changed or the slot still
 * holds the EMPTY marker.
 */
package unnamed;

import com.evradex.client.Route$Boosts;
import com.evradex.client.Route$Category;
import com.evradex.client.Route$CategoryDetail;
import com.evradex.client.Route$CategorySearch;
import com.evradex.client.Route$ChallengeProgress;
import com.evradex.client.Route$ChallengeRecap;
import com.evradex.client.Route$CompanyMembership;
import com.evradex.client.Route$HealthWaiver;
import com.evradex.client.Route$History;
import com.evradex.client.Route$Loading;
import com.evradex.client.Route$Mixes;
import com.evradex.client.Route$Playlist;
import com.evradex.client.Route$PoseList;
import com.evradex.client.Route$PoseSearch;
import com.evradex.client.Route$PracticeSettings;
import com.evradex.client.Route$SettingDetail;
import com.evradex.client.Route$Share;
import com.evradex.client.Route$SharedPreset;
import com.evradex.client.Route$Subscription;

import java.util.LinkedHashMap;

// Content of the navigation routes; index selects which route this instance renders.
public final class RouteScreens implements QuadFunction {

    /**
     * Captured into most callbacks. Before a stored callback is reused, the navigator is compared
     * with changedInstance, so handing a different navigator instance to a new RouteScreens makes
     * every callback that captures it be rebuilt on the next pass.
     */
    public final Navigator navigator;
    /**
     * Shared by every route and captured into most callbacks. Unlike the navigator and store, it
     * is checked with composer.changed rather than changedInstance, the same check the string ids
     * shareId and presetId get.
     */
    public final ScreenState state;
    /**
     * Captured by every view-model factory built in this class. It is also read directly: its app
     * state decides between effect and screen in cases 12 to 14, and its presets cache and preset
     * store decide whether practice settings can be shown at all.
     */
    public final AppStore store;
    /**
     * Decides which route invoke draws. Values 0 to 24 each select an explicit case. Any other
     * value, negatives included, falls to the default branch, which draws pose search. The field
     * is final, so one instance always draws the same route on every pass.
     */
    public final int index;

    /**
     * Fixes index at 20, which invoke sends to practiceSettingsContent, so an instance built with
     * this constructor always draws the practice settings route. The parameter order here is
     * store, state, navigator.
     */
    public RouteScreens(AppStore store, ScreenState state, Navigator navigator) {
        this.index = 20;
        this.navigator = navigator;
        this.state = state;
        this.store = store;
    }

    /**
     * Draws the category route for invoke case 15. The Route$Category entry supplies
     * forPresetEditor to loadContentState. With a non-null content state, a factory capturing the
     * store and the content state resolves the CategoryViewModel, five callbacks are kept in
     * slots, and CategoryScreen$default receives them with nulls in its remaining positions.
     * Returns unit, or null if Errors.fail returns after no owner was found.
     */
    private final Object categoryContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        // RouteLookup.find receives the scope, the entry twice and the expected route class. The
        // result is cast straight to Route$Category, so a route of another class at this entry
        // ends in a ClassCastException before anything is drawn.
        Route$Category routeArg = (Route$Category) RouteLookup.find(scope, entry, Route$Category.class, entry);
        boolean forPresetEditor = routeArg.forPresetEditor;
        AppStore store = this.store;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        // The content state is loaded with the route's forPresetEditor flag and the shared store,
        // navigator and state. Its result gates everything that follows in this method, including
        // the factory inputs.
        ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, forPresetEditor, composer);
        UnitValue unit = UnitValue.INSTANCE;
        // A null content state ends the call here with unit, before any slot is read or a view
        // model resolved, so nothing of the category screen is drawn on this pass.
        if (contentState == null) {
            return unit;
        }
        // The bitwise | makes both checks run on every pass, even when the first already returns
        // true, unlike || which would skip the second. The factory is rebuilt when either the
        // store or the content state instance differs from the one checked on the previous pass.
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(contentState);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        // A slot still holding the EMPTY marker has never been filled, which is the case on the
        // first pass, so the lambda is created then even though no input is reported as changed.
        if (factoryChanged || factorySlot == empty) {
            // The factory captures the store and the content state. The trailing integer differs
            // between the helpers that build a StoreContentLambda: 0 here, 3 for category search,
            // 1 for boosts and 2 for mixes.
            factorySlot = new StoreContentLambda(store, contentState, 0);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        // The owner is read from the composer on every pass. When none is present, the view model
        // is not resolved and control goes to Errors.fail below instead.
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            // The class reference, the owner, a ViewModelFactoryParams wrapping the stored factory
            // with a new ViewModelInitializer(0), and a key derived from the owner are all handed
            // to the resolver. The factory itself reaches the resolver only through the params
            // object.
            CategoryViewModel categoryVm = (CategoryViewModel) ViewModelResolver.resolve(ClassReference.of(CategoryViewModel.class), owner, ViewModelFactoryParams.of(CategoryViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            // onNavigate captures the navigator, the store and the state, so a change in any of
            // the three rebuilds it. The same three inputs guard every NavStoreStateLambda in this
            // class.
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateLambda(navigator, store, state, 4);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            boolean openChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object openSlot = composer.nextSlot();
            if (openChanged || openSlot == empty) {
                openSlot = new NavStoreStateLambda(navigator, store, state, 5);
                composer.updateValue(openSlot);
            }
            Func0 onOpen = (Func0) openSlot;
            // onIdle captures nothing, so there is no changed check: its slot is filled once, on
            // the pass where it holds the EMPTY marker, and is reused from then on.
            Object idleSlot = composer.nextSlot();
            if (idleSlot == empty) {
                idleSlot = new ConstantLambda(0);
                composer.updateValue(idleSlot);
            }
            Func0 onIdle = (Func0) idleSlot;
            // onSelect captures only the navigator and the state, so unlike onNavigate and onOpen
            // it is not rebuilt when only the store instance changes.
            boolean selectChanged = composer.changed(state) | composer.changedInstance(navigator);
            Object selectSlot = composer.nextSlot();
            if (selectChanged || selectSlot == empty) {
                selectSlot = new NavStateLambda(navigator, state, 2);
                composer.updateValue(selectSlot);
            }
            Func1 onSelect = (Func1) selectSlot;
            // The back callback also carries the Route$Category object, so a different route
            // instance at this entry gives a fresh callback bound to it, not the one captured
            // earlier.
            boolean backChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(routeArg);
            Object backSlot = composer.nextSlot();
            if (backChanged || backSlot == empty) {
                backSlot = new RouteNavStateLambda(routeArg, navigator, state, 4);
                composer.updateValue(backSlot);
            }
            // changedFlags & 0xe | 0x180040 keeps bits 1 to 3 of the incoming flags and sets bits
            // 6, 19 and 20. For example, flags 0x0B give 0x0B & 0xe = 0x0A, and 0x0A | 0x180040 =
            // 0x18004A. The null arguments and the trailing 266 are passed through unchanged.
            CategoryScreenKt.CategoryScreen$default(scope, categoryVm, null, onNavigate, null, onOpen, onIdle, onSelect, (Func0) backSlot, null, composer, changedFlags & 0xe | 0x180040, 266);
            return unit;
        }
        // Reached only when no owner was present. If Errors.fail returns, the caller receives null
        // here rather than the unit value that the other exits return.
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws the category search route for invoke case 17. It has the same content-state gate and
     * factory pattern as categoryContent, but uses factory tag 3 and CategorySearchViewModel and
     * keeps only two callbacks, one of which captures the resolved view model.
     */
    private final Object categorySearchContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        // Only forPresetEditor is taken from the route. The route object itself is never captured,
        // so no slot here is rebuilt when a different Route$CategorySearch instance arrives at the
        // entry.
        boolean forPresetEditor = ((Route$CategorySearch) RouteLookup.find(scope, entry, Route$CategorySearch.class, entry)).forPresetEditor;
        AppStore store = this.store;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, forPresetEditor, composer);
        UnitValue unit = UnitValue.INSTANCE;
        if (contentState == null) {
            return unit;
        }
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(contentState);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (factoryChanged || factorySlot == empty) {
            factorySlot = new StoreContentLambda(store, contentState, 3);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            CategorySearchViewModel categorySearchVm = (CategorySearchViewModel) ViewModelResolver.resolve(ClassReference.of(CategorySearchViewModel.class), owner, ViewModelFactoryParams.of(CategorySearchViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateCallback(navigator, store, state, 4);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            // onSelect captures the resolved view model as well as the navigator, store and state,
            // so changedInstance(categorySearchVm) is part of its check. A new view model instance
            // rebuilds the callback rather than leaving it bound to the old one.
            boolean selectChanged = composer.changedInstance(categorySearchVm) | composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object selectSlot = composer.nextSlot();
            if (selectChanged || selectSlot == empty) {
                // The new lambda is stored first and only then assigned to selectSlot, so the slot
                // and the local end up referring to the same object, as in the other slot updates.
                FourArgLambda onSelect = new FourArgLambda(categorySearchVm, navigator, store, state, 5);
                composer.updateValue(onSelect);
                selectSlot = onSelect;
            }
            // The flags keep bits 1 to 3 and gain bit 6. For example, 0x07 & 0xe = 0x06, and 0x06
            // | 0x40 = 0x46. No defaults mask is passed to this screen call.
            CategorySearchScreenKt.CategorySearchScreen(scope, categorySearchVm, onNavigate, (Func1) selectSlot, null, composer, changedFlags & 0xe | 0x40);
            return unit;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws the boosts route for invoke case 18. It is gated on the content state like
     * categoryContent and uses factory tag 1 to resolve BoostsViewModel. Then it keeps onNavigate
     * and a back callback that carries the Route$Boosts instance, and passes both to
     * BoostsScreen$default.
     */
    private final Object boostsContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        Route$Boosts routeArg = (Route$Boosts) RouteLookup.find(scope, entry, Route$Boosts.class, entry);
        boolean forPresetEditor = routeArg.forPresetEditor;
        AppStore store = this.store;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, forPresetEditor, composer);
        UnitValue unit = UnitValue.INSTANCE;
        if (contentState == null) {
            return unit;
        }
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(contentState);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (factoryChanged || factorySlot == empty) {
            factorySlot = new StoreContentLambda(store, contentState, 1);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            BoostsViewModel boostsVm = (BoostsViewModel) ViewModelResolver.resolve(ClassReference.of(BoostsViewModel.class), owner, ViewModelFactoryParams.of(BoostsViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateLambda(navigator, store, state, 25);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            // The back callback depends on the route object as well as the navigator and state, so
            // a new Route$Boosts instance rebuilds it. The store is not captured and not checked.
            boolean backChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(routeArg);
            Object backSlot = composer.nextSlot();
            if (backChanged || backSlot == empty) {
                backSlot = new RouteNavStateLambda(routeArg, navigator, state, 9);
                composer.updateValue(backSlot);
            }
            // Only onNavigate and the back callback are filled. The four leading callback
            // positions and the last one are null, and 158 is passed through unchanged along with
            // the reduced flags.
            BoostsScreenKt.BoostsScreen$default(scope, boostsVm, null, null, null, null, onNavigate, (Func0) backSlot, null, composer, changedFlags & 0xe | 0x40, 158);
            return unit;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws the mixes route for invoke case 19, the smallest of the content-state screens. After
     * the same null gate it builds a factory tagged 2, resolves MixesViewModel and keeps a single
     * navigate callback for MixesScreen.
     */
    private final Object mixesContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        // As in category search, only forPresetEditor is read from the route, and the route object
        // is not kept, so it plays no part in any slot check.
        boolean forPresetEditor = ((Route$Mixes) RouteLookup.find(scope, entry, Route$Mixes.class, entry)).forPresetEditor;
        AppStore store = this.store;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, forPresetEditor, composer);
        UnitValue unit = UnitValue.INSTANCE;
        if (contentState == null) {
            return unit;
        }
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(contentState);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (factoryChanged || factorySlot == empty) {
            factorySlot = new StoreContentLambda(store, contentState, 2);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            MixesViewModel mixesVm = (MixesViewModel) ViewModelResolver.resolve(ClassReference.of(MixesViewModel.class), owner, ViewModelFactoryParams.of(MixesViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateCallback(navigator, store, state, 1);
                composer.updateValue(navigateSlot);
            }
            // The navigate slot is cast in place rather than through a named local. The flags
            // follow the same & 0xe | 0x40 reduction as the other screen calls.
            MixesScreenKt.MixesScreen(scope, mixesVm, (Func0) navigateSlot, null, composer, changedFlags & 0xe | 0x40);
            return unit;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws practice settings for invoke case 20, which the three-argument constructor always
     * selects. Unlike the other content routes it loads no content state. It first checks that the
     * sequence settings named by viewSettingsSequenceId and the preset named by editedPresetId can
     * both be found. Only then does it resolve the view model, register a route callback and keep
     * nine screen callbacks. If either lookup fails, it runs an effect built from the navigator,
     * store and state and draws no screen.
     */
    private final Object practiceSettingsContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        Route$PracticeSettings settingsArg = (Route$PracticeSettings) RouteLookup.find(scope, entry, Route$PracticeSettings.class, entry);
        // A null sequence id skips the presets-cache lookup and leaves sequenceSettings null. That
        // null is also what the factory captures when the route has no sequence.
        String sequenceId = settingsArg.viewSettingsSequenceId;
        AppStore store = this.store;
        LinkedHashMap sequenceSettings;
        if (sequenceId != null) {
            // The cache returns a LinkedHashMap for the id. A null result here sends control to
            // the leave path below, because the gate then sees a non-null id with no settings.
            sequenceSettings = store.getPresetsCache().lookup(sequenceId);
        } else {
            sequenceSettings = null;
        }
        // The same route field is read again for the gate. Both reads come from the same
        // settingsArg object taken from RouteLookup.find above.
        String checkedSequenceId = settingsArg.viewSettingsSequenceId;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        UnitValue unit = UnitValue.INSTANCE;
        EmptyMarker empty = ComposerSentinels.EMPTY;
        // Proceeds when there is no sequence id, or when one was given and its settings were
        // found. For example, an id whose lookup returns null makes both sides false, and control
        // skips to the leave effect.
        if (checkedSequenceId == null || sequenceSettings != null) {
            String editedPresetId = settingsArg.editedPresetId;
            // A non-null editedPresetId must also resolve in presetStore. A missing preset falls
            // through to the same leave path as a missing sequence, and a null id passes this
            // check.
            if (editedPresetId == null || store.presetStore.find(editedPresetId) != null) {
                // Each outcome of the gate opens a group with its own key. Here the group is
                // closed at once with nothing inside, and the slot reads that follow sit outside
                // it.
                composer.startReplaceableGroup(-1387692935);
                composer.endReplaceableGroup(false);
                // The factory depends on the store, the route object and the settings map, so a
                // different map instance from the cache, or a different route instance, produces a
                // new factory lambda.
                boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(settingsArg) | composer.changedInstance(sequenceSettings);
                Object factorySlot = composer.nextSlot();
                if (factoryChanged || factorySlot == empty) {
                    factorySlot = new TripleLambda(store, settingsArg, sequenceSettings, 7);
                    composer.updateValue(factorySlot);
                }
                Func1 factory = (Func1) factorySlot;
                ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                if (owner != null) {
                    // The view model is resolved only after both lookups succeeded, so the factory
                    // always sees either a found settings map or null for a route without a
                    // sequence id.
                    PracticeSettingsViewModel settingsVm = (PracticeSettingsViewModel) ViewModelResolver.resolve(ClassReference.of(PracticeSettingsViewModel.class), owner, ViewModelFactoryParams.of(PracticeSettingsViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                    // The lambda registered with the entry captures only the view model, so it is
                    // rebuilt solely when the resolved instance changes.
                    boolean vmChanged = composer.changedInstance(settingsVm);
                    Object routeSlot = composer.nextSlot();
                    if (vmChanged || routeSlot == empty) {
                        routeSlot = new ViewModelLambda(settingsVm, 0);
                        composer.updateValue(routeSlot);
                    }
                    // The entry, the navigator and the view-model lambda are passed to
                    // registerRouteCallback. Its flags come from changedFlags >> 3 & 0xe. For
                    // example, 0x30 >> 3 = 0x6, and 0x6 & 0xe = 0x6. The two nulls and the 24 are
                    // passed as they are.
                    ScreenUtils.registerRouteCallback(entry, navigator, (Func0) routeSlot, null, null, composer, changedFlags >> 3 & 0xe, 24);
                    boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                    Object navigateSlot = composer.nextSlot();
                    if (navigateChanged || navigateSlot == empty) {
                        navigateSlot = new NavStoreStateLambda(navigator, store, state, 12);
                        composer.updateValue(navigateSlot);
                    }
                    Func0 onNavigate = (Func0) navigateSlot;
                    // The three SettingsNavStateLambda callbacks share the same inputs and differ
                    // only in their trailing integer (0, 1 and 2). Each still has its own slot and
                    // its own check, so the reads must stay in this order.
                    boolean firstChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(settingsVm);
                    Object firstSlot = composer.nextSlot();
                    if (firstChanged || firstSlot == empty) {
                        firstSlot = new SettingsNavStateLambda(settingsVm, navigator, state, 0);
                        composer.updateValue(firstSlot);
                    }
                    Func0 onSettingsAction = (Func0) firstSlot;
                    boolean secondChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(settingsVm);
                    Object secondSlot = composer.nextSlot();
                    if (secondChanged || secondSlot == empty) {
                        secondSlot = new SettingsNavStateLambda(settingsVm, navigator, state, 1);
                        composer.updateValue(secondSlot);
                    }
                    Func0 onSettingsOpen = (Func0) secondSlot;
                    boolean thirdChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(settingsVm);
                    Object thirdSlot = composer.nextSlot();
                    if (thirdChanged || thirdSlot == empty) {
                        thirdSlot = new SettingsNavStateLambda(settingsVm, navigator, state, 2);
                        composer.updateValue(thirdSlot);
                    }
                    Func0 onSettingsClose = (Func0) thirdSlot;
                    // onStateNavigate, onOpen and onClose capture only the navigator and the
                    // state, so neither the store nor the view model is part of their checks.
                    boolean stateNavChanged = composer.changed(state) | composer.changedInstance(navigator);
                    Object stateNavSlot = composer.nextSlot();
                    if (stateNavChanged || stateNavSlot == empty) {
                        stateNavSlot = new NavStateCallback(navigator, state, 6);
                        composer.updateValue(stateNavSlot);
                    }
                    Func0 onStateNavigate = (Func0) stateNavSlot;
                    // onSelect takes one argument and captures the view model together with the
                    // navigator and state. A new view model instance therefore rebuilds it, like
                    // the three settings callbacks above.
                    boolean selectChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(settingsVm);
                    Object selectSlot = composer.nextSlot();
                    if (selectChanged || selectSlot == empty) {
                        selectSlot = new TripleLambda(settingsVm, navigator, state, 8);
                        composer.updateValue(selectSlot);
                    }
                    Func1 onSelect = (Func1) selectSlot;
                    boolean openChanged = composer.changed(state) | composer.changedInstance(navigator);
                    Object openSlot = composer.nextSlot();
                    if (openChanged || openSlot == empty) {
                        openSlot = new NavStateCallback(navigator, state, 7);
                        composer.updateValue(openSlot);
                    }
                    Func0 onOpen = (Func0) openSlot;
                    boolean closeChanged = composer.changed(state) | composer.changedInstance(navigator);
                    Object closeSlot = composer.nextSlot();
                    if (closeChanged || closeSlot == empty) {
                        closeSlot = new NavStateCallback(navigator, state, 8);
                        composer.updateValue(closeSlot);
                    }
                    Func0 onClose = (Func0) closeSlot;
                    // The last callback is a NavStoreStateLambda tagged 11, separate from the
                    // onNavigate one tagged 12, and it is kept in its own slot with the same three
                    // inputs.
                    boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                    Object backSlot = composer.nextSlot();
                    if (backChanged || backSlot == empty) {
                        backSlot = new NavStoreStateLambda(navigator, store, state, 11);
                        composer.updateValue(backSlot);
                    }
                    // The nine callbacks follow the view model in a fixed order. Several share the
                    // Func0 type, so swapping two of them in this call would still compile and
                    // would only show up as wrong behaviour on screen. One null is passed after
                    // the callbacks.
                    PracticeSettingsScreenKt.PracticeSettingsScreen(scope, settingsVm, onNavigate, onSettingsAction, onSettingsOpen, onSettingsClose, onStateNavigate, onSelect, onOpen, onClose, (Func0) backSlot, null, composer, changedFlags & 0xe | 0x40);
                    return unit;
                }
                Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return null;
            }
        }
        // The referenced sequence or preset is gone, so leave this route.
        composer.startReplaceableGroup(-1387843812);
        // The leave effect captures the navigator, the store and the state, with null as its
        // fourth constructor argument. It is rebuilt only when one of those three changes or the
        // slot is still EMPTY.
        boolean effectChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
        Object effectSlot = composer.nextSlot();
        if (effectChanged || effectSlot == empty) {
            NavStoreStateEffect leaveEffect = new NavStoreStateEffect(navigator, store, state, null, 2);
            composer.updateValue(leaveEffect);
            effectSlot = leaveEffect;
        }
        // runEffect is given the effect lambda, the composer and the unit value. The group opened
        // above is closed right after, and the method returns unit without drawing any settings
        // screen.
        SettingsScreenKt.runEffect((Func2) effectSlot, composer, unit);
        composer.endReplaceableGroup(false);
        return unit;
    }

    /**
     * Draws the setting detail route for invoke case 21. It is gated on the content state and uses
     * a factory that captures the store, the Route$SettingDetail and the content state. It then
     * keeps onNavigate, and builds a boost-selection callback only when the route's isBoost flag
     * is set.
     */
    private final Object settingDetailContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        Route$SettingDetail routeArg = (Route$SettingDetail) RouteLookup.find(scope, entry, Route$SettingDetail.class, entry);
        boolean forPresetEditor = routeArg.forPresetEditor;
        AppStore store = this.store;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, forPresetEditor, composer);
        UnitValue unit = UnitValue.INSTANCE;
        if (contentState == null) {
            return unit;
        }
        // The factory depends on the route object as well, so a new route instance at this entry
        // rebuilds it, unlike the category, boosts and mixes factories, which ignore the route.
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(routeArg) | composer.changedInstance(contentState);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (factoryChanged || factorySlot == empty) {
            factorySlot = new TripleLambda(store, routeArg, contentState, 9);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        // Declared null before the owner check so that a route with isBoost false passes null as
        // the boost callback to the screen.
        Func1 onBoostSelect = null;
        if (owner != null) {
            SettingDetailViewModel settingVm = (SettingDetailViewModel) ViewModelResolver.resolve(ClassReference.of(SettingDetailViewModel.class), owner, ViewModelFactoryParams.of(SettingDetailViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateLambda(navigator, store, state, 17);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            // Each branch wraps its work in a group with its own key. Only the boost branch reads
            // a slot inside its group, and that slot's callback carries the route, the navigator
            // and the state.
            if (routeArg.isBoost) {
                composer.startReplaceableGroup(174521836);
                boolean boostChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(routeArg);
                Object boostSlot = composer.nextSlot();
                if (boostChanged || boostSlot == empty) {
                    boostSlot = new TripleLambda(routeArg, navigator, state, 10);
                    composer.updateValue(boostSlot);
                }
                onBoostSelect = (Func1) boostSlot;
                composer.endReplaceableGroup(false);
            } else {
                // Non-boost routes open and close an empty group with a different key.
                // onBoostSelect stays null for them.
                composer.startReplaceableGroup(174662451);
                composer.endReplaceableGroup(false);
            }
            // onBoostSelect is passed whether or not it was set. The null after it and the reduced
            // flags, & 0xe | 0x40, follow the usual pattern.
            SettingDetailScreenKt.SettingDetailScreen(scope, settingVm, onNavigate, onBoostSelect, null, composer, changedFlags & 0xe | 0x40);
            return unit;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws the loading screen for invoke case 22 without reading the route entry at all. The
     * factory captures only the store, and four callbacks are kept: onNavigate, a two-argument
     * onLoaded, an action capturing only the navigator, and a retry callback. loadingRouteContent
     * resolves the same LoadingViewModel class with a factory that also carries the Route$Loading.
     */
    private final Object loadingContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        AppStore store = this.store;
        boolean storeChanged = composer.changedInstance(store);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (storeChanged || factorySlot == empty) {
            factorySlot = new StoreLambda(store, 6);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            LoadingViewModel loadingVm = (LoadingViewModel) ViewModelResolver.resolve(ClassReference.of(LoadingViewModel.class), owner, ViewModelFactoryParams.of(LoadingViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            Navigator navigator = this.navigator;
            ScreenState state = this.state;
            // The navigator and state are read only after the view model is resolved, since the
            // factory above needs only the store.
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateLambda(navigator, store, state, 13);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            // onLoaded takes two arguments and captures the store, navigator and state. All three
            // appear in its check, in a different order from onNavigate's but with the same
            // effect.
            boolean loadedChanged = composer.changedInstance(store) | composer.changed(state) | composer.changedInstance(navigator);
            Object loadedSlot = composer.nextSlot();
            if (loadedChanged || loadedSlot == empty) {
                loadedSlot = new TripleCallback(store, navigator, state, 5);
                composer.updateValue(loadedSlot);
            }
            Func2 onLoaded = (Func2) loadedSlot;
            // This callback captures only the navigator, so changes to the store or the state
            // never rebuild it.
            boolean navigatorChanged = composer.changedInstance(navigator);
            Object navigatorSlot = composer.nextSlot();
            if (navigatorChanged || navigatorSlot == empty) {
                navigatorSlot = new NavigatorLambda(navigator, 0);
                composer.updateValue(navigatorSlot);
            }
            Func0 onNavigatorAction = (Func0) navigatorSlot;
            boolean retryChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object retrySlot = composer.nextSlot();
            if (retryChanged || retrySlot == empty) {
                retrySlot = new NavStoreStateLambda(navigator, store, state, 14);
                composer.updateValue(retrySlot);
            }
            // All four callback positions are filled and the trailing 0 is passed. The unit value
            // is returned directly because this method has no early exit and keeps no unit local.
            LoadingScreenKt.LoadingScreen(scope, loadingVm, onNavigate, onLoaded, onNavigatorAction, (Func0) retrySlot, composer, changedFlags & 0xe | 0x40, 0);
            return UnitValue.INSTANCE;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws the loading screen for a Route$Loading entry, invoke case 23. It differs from
     * loadingContent in that the factory, onLoaded and the third callback all capture the route
     * object, and the fourth callback position is null.
     */
    private final Object loadingRouteContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        Route$Loading routeArg = (Route$Loading) RouteLookup.find(scope, entry, Route$Loading.class, entry);
        AppStore store = this.store;
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(routeArg);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (factoryChanged || factorySlot == empty) {
            // PairLambda takes its tag first, then the store and the route; 12 is the value used
            // for this factory.
            factorySlot = new PairLambda(12, store, routeArg);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            LoadingViewModel loadingVm = (LoadingViewModel) ViewModelResolver.resolve(ClassReference.of(LoadingViewModel.class), owner, ViewModelFactoryParams.of(LoadingViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            Navigator navigator = this.navigator;
            ScreenState state = this.state;
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateLambda(navigator, store, state, 26);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            // onLoaded here captures the route instead of the store, so its check uses
            // changedInstance(routeArg) and leaves the store out.
            boolean loadedChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(routeArg);
            Object loadedSlot = composer.nextSlot();
            if (loadedChanged || loadedSlot == empty) {
                loadedSlot = new TripleCallback(routeArg, navigator, state, 6);
                composer.updateValue(loadedSlot);
            }
            Func2 onLoaded = (Func2) loadedSlot;
            // The third callback captures the route and the navigator only, so neither the state
            // nor the store appears in its check.
            boolean routeChanged = composer.changedInstance(navigator) | composer.changedInstance(routeArg);
            Object routeSlot = composer.nextSlot();
            if (routeChanged || routeSlot == empty) {
                routeSlot = new PairCallback(11, routeArg, navigator);
                composer.updateValue(routeSlot);
            }
            // The route callback takes the position loadingContent fills with the navigator
            // action. The retry position gets null, and 16 is passed where loadingContent passes
            // 0.
            LoadingScreenKt.LoadingScreen(scope, loadingVm, onNavigate, onLoaded, (Func0) routeSlot, null, composer, changedFlags & 0xe | 0x40, 16);
            return UnitValue.INSTANCE;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    /**
     * Draws the pose list for invoke case 24. It is gated on the content state and uses a factory
     * capturing the store, the Route$PoseList and the content state. It keeps three callbacks, one
     * of them carrying the route, and calls the PoseListScreen function defined in ShareScreenKt.
     */
    private final Object poseListContent(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        NavBackStackScope scope = (NavBackStackScope) scopeArg;
        RouteKey entry = (RouteKey) entryArg;
        ComposeContext composer = (ComposeContext) composerArg;
        int changedFlags = (Integer) changedArg;
        Route$PoseList routeArg = (Route$PoseList) RouteLookup.find(scope, entry, Route$PoseList.class, entry);
        boolean forPresetEditor = routeArg.forPresetEditor;
        AppStore store = this.store;
        Navigator navigator = this.navigator;
        ScreenState state = this.state;
        ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, forPresetEditor, composer);
        UnitValue unit = UnitValue.INSTANCE;
        if (contentState == null) {
            return unit;
        }
        // As in setting detail, the route object is part of the factory's inputs, so a new
        // Route$PoseList instance gives a new factory.
        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(routeArg) | composer.changedInstance(contentState);
        Object factorySlot = composer.nextSlot();
        EmptyMarker empty = ComposerSentinels.EMPTY;
        if (factoryChanged || factorySlot == empty) {
            factorySlot = new TripleLambda(store, routeArg, contentState, 11);
            composer.updateValue(factorySlot);
        }
        Func1 factory = (Func1) factorySlot;
        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
        if (owner != null) {
            PoseListViewModel poseListVm = (PoseListViewModel) ViewModelResolver.resolve(ClassReference.of(PoseListViewModel.class), owner, ViewModelFactoryParams.of(PoseListViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object navigateSlot = composer.nextSlot();
            if (navigateChanged || navigateSlot == empty) {
                navigateSlot = new NavStoreStateCallback(navigator, store, state, 9);
                composer.updateValue(navigateSlot);
            }
            Func0 onNavigate = (Func0) navigateSlot;
            // The route-carrying callback is rebuilt when the route, the navigator or the state
            // changes. The store is not captured and is not checked.
            boolean routeChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(routeArg);
            Object routeSlot = composer.nextSlot();
            if (routeChanged || routeSlot == empty) {
                routeSlot = new RouteNavStateLambda(routeArg, navigator, state, 10);
                composer.updateValue(routeSlot);
            }
            Func0 onRouteAction = (Func0) routeSlot;
            boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
            Object backSlot = composer.nextSlot();
            if (backChanged || backSlot == empty) {
                backSlot = new NavStoreStateCallback(navigator, store, state, 10);
                composer.updateValue(backSlot);
            }
            // Three callbacks fill the fourth, sixth and eighth argument positions and the rest
            // are null. The 426 is passed through with the reduced flags.
            ShareScreenKt.PoseListScreen(scope, poseListVm, null, onNavigate, null, onRouteAction, null, (Func0) backSlot, null, composer, changedFlags & 0xe | 0x40, 426);
            return unit;
        }
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        return null;
    }

    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        // The fields and the two shared constants are copied into locals once, before the switch.
        // Every inline case reads these locals, while the helper methods read the fields again
        // themselves.
        int index = this.index;
        ScreenState state = this.state;
        Navigator navigator = this.navigator;
        AppStore store = this.store;
        UnitValue unit = UnitValue.INSTANCE;
        EmptyMarker empty = ComposerSentinels.EMPTY;
        switch (index) {
            // History route. The factory captures the Route$History, followed by seven callbacks.
            // onHistoryAction and onHistoryBack also capture the history route, so a new instance
            // at this entry rebuilds them together with the factory.
            case 0:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$History history = (Route$History) RouteLookup.find(scope, entry, Route$History.class, entry);
                    boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(history);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new PairLambda(14, store, history);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        HistoryViewModel historyVm = (HistoryViewModel) ViewModelResolver.resolve(ClassReference.of(HistoryViewModel.class), owner, ViewModelFactoryParams.of(HistoryViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        // The first three callbacks capture only the navigator and state. onOpen
                        // is a two-argument Func2, whereas onNavigate takes none and onSelect
                        // takes one.
                        boolean navigateChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object navigateSlot = composer.nextSlot();
                        if (navigateChanged || navigateSlot == empty) {
                            navigateSlot = new NavStateCallback(navigator, state, 18);
                            composer.updateValue(navigateSlot);
                        }
                        Func0 onNavigate = (Func0) navigateSlot;
                        boolean selectChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object selectSlot = composer.nextSlot();
                        if (selectChanged || selectSlot == empty) {
                            selectSlot = new NavStateLambda(navigator, state, 5);
                            composer.updateValue(selectSlot);
                        }
                        Func1 onSelect = (Func1) selectSlot;
                        boolean openChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object openSlot = composer.nextSlot();
                        if (openChanged || openSlot == empty) {
                            openSlot = new NavStateHandler(navigator, state, 1);
                            composer.updateValue(openSlot);
                        }
                        Func2 onOpen = (Func2) openSlot;
                        boolean historyChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(history);
                        Object historySlot = composer.nextSlot();
                        if (historyChanged || historySlot == empty) {
                            historySlot = new HistoryNavStateLambda(history, navigator, state, 0);
                            composer.updateValue(historySlot);
                        }
                        Func0 onHistoryAction = (Func0) historySlot;
                        boolean historyBackChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(history);
                        Object historyBackSlot = composer.nextSlot();
                        if (historyBackChanged || historyBackSlot == empty) {
                            historyBackSlot = new HistoryNavStateLambda(history, navigator, state, 1);
                            composer.updateValue(historyBackSlot);
                        }
                        Func0 onHistoryBack = (Func0) historyBackSlot;
                        // onStoreSelect captures the store, navigator and state and takes one
                        // argument. Its check lists the store first but covers the same three
                        // inputs as the close callback after it.
                        boolean storeSelectChanged = composer.changedInstance(store) | composer.changed(state) | composer.changedInstance(navigator);
                        Object storeSelectSlot = composer.nextSlot();
                        if (storeSelectChanged || storeSelectSlot == empty) {
                            storeSelectSlot = new StoreNavStateLambda(store, navigator, state, 1);
                            composer.updateValue(storeSelectSlot);
                        }
                        Func1 onStoreSelect = (Func1) storeSelectSlot;
                        boolean closeChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object closeSlot = composer.nextSlot();
                        if (closeChanged || closeSlot == empty) {
                            closeSlot = new NavStoreStateLambda(navigator, store, state, 29);
                            composer.updateValue(closeSlot);
                        }
                        // Seven callbacks are passed in this order after the view model. They
                        // include several of the same Func0 and Func1 types, so the compiler will
                        // not catch two of them being swapped.
                        HistoryScreenKt.HistoryScreen(scope, historyVm, onNavigate, onSelect, onOpen, onHistoryAction, onHistoryBack, onStoreSelect, (Func0) closeSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        // Clearing unit makes the shared return below yield null on this path,
                        // matching the helpers' failure return.
                        unit = null;
                    }
                    return unit;
                }
            // Playlist route. The factory captures the Route$Playlist and uses tag 6, and a single
            // navigate callback is passed to the PlaylistScreen function defined in
            // HistoryScreenKt.
            case 1:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$Playlist playlist = (Route$Playlist) RouteLookup.find(scope, entry, Route$Playlist.class, entry);
                    boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(playlist);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new PairLambda(6, store, playlist);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        PlaylistViewModel playlistVm = (PlaylistViewModel) ViewModelResolver.resolve(ClassReference.of(PlaylistViewModel.class), owner, ViewModelFactoryParams.of(PlaylistViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object navigateSlot = composer.nextSlot();
                        if (navigateChanged || navigateSlot == empty) {
                            navigateSlot = new NavStoreStateLambda(navigator, store, state, 8);
                            composer.updateValue(navigateSlot);
                        }
                        HistoryScreenKt.PlaylistScreen(scope, playlistVm, (Func0) navigateSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Share route. Only the shareId string is taken from the route. It is checked with
            // composer.changed, like the state, rather than with changedInstance as objects are.
            case 2:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    String shareId = ((Route$Share) RouteLookup.find(scope, entry, Route$Share.class, entry)).shareId;
                    boolean factoryChanged = composer.changed(shareId) | composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new IdStoreLambda(shareId, store, 2);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        ShareViewModel shareVm = (ShareViewModel) ViewModelResolver.resolve(ClassReference.of(ShareViewModel.class), owner, ViewModelFactoryParams.of(ShareViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        // onShare captures the shareId with the navigator and state, so a
                        // different id at this entry rebuilds it along with the factory.
                        boolean shareChanged = composer.changed(state) | composer.changedInstance(navigator) | composer.changed(shareId);
                        Object shareSlot = composer.nextSlot();
                        if (shareChanged || shareSlot == empty) {
                            shareSlot = new IdNavStateLambda(shareId, navigator, state, 1);
                            composer.updateValue(shareSlot);
                        }
                        Func1 onShare = (Func1) shareSlot;
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 27);
                            composer.updateValue(backSlot);
                        }
                        ShareScreenKt.ShareScreen(scope, shareVm, onShare, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Shared preset route. Only sharedPresetId is taken from the route, and it feeds both
            // the factory and the open callback.
            case 3:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    String presetId = ((Route$SharedPreset) RouteLookup.find(scope, entry, Route$SharedPreset.class, entry)).sharedPresetId;
                    boolean factoryChanged = composer.changed(presetId) | composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new IdStoreLambda(presetId, store, 0);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        SharedPresetViewModel presetVm = (SharedPresetViewModel) ViewModelResolver.resolve(ClassReference.of(SharedPresetViewModel.class), owner, ViewModelFactoryParams.of(SharedPresetViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        // onOpen captures four inputs (the presetId, store, navigator and state),
                        // and each has its own check joined with |, so every check runs on every
                        // pass.
                        boolean openChanged = composer.changedInstance(store) | composer.changed(state) | composer.changedInstance(navigator) | composer.changed(presetId);
                        Object openSlot = composer.nextSlot();
                        if (openChanged || openSlot == empty) {
                            openSlot = new FourArgLambda(presetId, store, navigator, state, 2);
                            composer.updateValue(openSlot);
                        }
                        Func1 onOpen = (Func1) openSlot;
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 7);
                            composer.updateValue(backSlot);
                        }
                        SharedPresetScreenKt.SharedPresetScreen(scope, presetVm, onOpen, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Telemetry route. entryArg is never cast or read here. The factory captures only the
            // store, and the screen gets a single back callback.
            case 4:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    boolean storeChanged = composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (storeChanged || factorySlot == empty) {
                        factorySlot = new StoreLambda(store, 8);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        TelemetryViewModel telemetryVm = (TelemetryViewModel) ViewModelResolver.resolve(ClassReference.of(TelemetryViewModel.class), owner, ViewModelFactoryParams.of(TelemetryViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 16);
                            composer.updateValue(backSlot);
                        }
                        TelemetryScreenKt.TelemetryScreen(scope, telemetryVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Health waiver route. The factory captures only the store, while the accept callback
            // captures the Route$HealthWaiver together with the navigator, state and store. A new
            // waiver instance therefore rebuilds onAccept but not the factory.
            case 5:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$HealthWaiver waiver = (Route$HealthWaiver) RouteLookup.find(scope, entry, Route$HealthWaiver.class, entry);
                    boolean storeChanged = composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (storeChanged || factorySlot == empty) {
                        factorySlot = new StoreLambda(store, 28);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        HealthWaiverViewModel waiverVm = (HealthWaiverViewModel) ViewModelResolver.resolve(ClassReference.of(HealthWaiverViewModel.class), owner, ViewModelFactoryParams.of(HealthWaiverViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean acceptChanged = composer.changedInstance(waiver) | composer.changed(state) | composer.changedInstance(navigator) | composer.changedInstance(store);
                        Object acceptSlot = composer.nextSlot();
                        if (acceptChanged || acceptSlot == empty) {
                            acceptSlot = new QuadLambda(waiver, navigator, state, store, 3);
                            composer.updateValue(acceptSlot);
                        }
                        Func0 onAccept = (Func0) acceptSlot;
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateCallback(navigator, store, state, 13);
                            composer.updateValue(backSlot);
                        }
                        HealthWaiverScreenKt.HealthWaiverScreen(scope, waiverVm, onAccept, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Store state route. No route is read. The factory captures the store, and the back
            // callback captures only the navigator and state.
            case 6:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    boolean storeChanged = composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (storeChanged || factorySlot == empty) {
                        factorySlot = new StoreLambda(store, 7);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        StoreStateViewModel storeStateVm = (StoreStateViewModel) ViewModelResolver.resolve(ClassReference.of(StoreStateViewModel.class), owner, ViewModelFactoryParams.of(StoreStateViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStateCallback(navigator, state, 13);
                            composer.updateValue(backSlot);
                        }
                        SettingDetailScreenKt.StoreStateScreen(scope, storeStateVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Subscription route. The factory captures the store and the Route$Subscription, and a
            // single back callback is passed to the SubscriptionScreen function defined in
            // FinePrintScreenKt.
            case 7:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$Subscription subscription = (Route$Subscription) RouteLookup.find(scope, entry, Route$Subscription.class, entry);
                    boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(subscription);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new PairLambda(13, store, subscription);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        SubscriptionViewModel subscriptionVm = (SubscriptionViewModel) ViewModelResolver.resolve(ClassReference.of(SubscriptionViewModel.class), owner, ViewModelFactoryParams.of(SubscriptionViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 28);
                            composer.updateValue(backSlot);
                        }
                        FinePrintScreenKt.SubscriptionScreen(scope, subscriptionVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Company membership route. The factory uses PairLambda tag 16 with the store and the
            // membership route, and the back callback is a NavStoreStateCallback tagged 0.
            case 8:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$CompanyMembership membership = (Route$CompanyMembership) RouteLookup.find(scope, entry,
                            Route$CompanyMembership.class, entry);
                    boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(membership);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new PairLambda(16, store, membership);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        CompanyMembershipViewModel membershipVm = (CompanyMembershipViewModel) ViewModelResolver.resolve(ClassReference.of(CompanyMembershipViewModel.class), owner, ViewModelFactoryParams.of(CompanyMembershipViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateCallback(navigator, store, state, 0);
                            composer.updateValue(backSlot);
                        }
                        CompanyMembershipScreenKt.CompanyMembershipScreen(scope, membershipVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Fine print route. No route is read. Six callbacks are kept, and five of them capture
            // only the navigator and state. onOpen takes two arguments and onSelect one, and only
            // the final back callback also depends on the store.
            case 9:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    boolean storeChanged = composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (storeChanged || factorySlot == empty) {
                        factorySlot = new StoreLambda(store, 2);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        FinePrintViewModel finePrintVm = (FinePrintViewModel) ViewModelResolver.resolve(ClassReference.of(FinePrintViewModel.class), owner, ViewModelFactoryParams.of(FinePrintViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean navigateChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object navigateSlot = composer.nextSlot();
                        if (navigateChanged || navigateSlot == empty) {
                            navigateSlot = new NavStateCallback(navigator, state, 1);
                            composer.updateValue(navigateSlot);
                        }
                        Func0 onNavigate = (Func0) navigateSlot;
                        boolean openChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object openSlot = composer.nextSlot();
                        if (openChanged || openSlot == empty) {
                            openSlot = new NavStateHandler(navigator, state, 0);
                            composer.updateValue(openSlot);
                        }
                        Func2 onOpen = (Func2) openSlot;
                        boolean detailChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object detailSlot = composer.nextSlot();
                        if (detailChanged || detailSlot == empty) {
                            detailSlot = new NavStateCallback(navigator, state, 2);
                            composer.updateValue(detailSlot);
                        }
                        Func0 onDetail = (Func0) detailSlot;
                        boolean selectChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object selectSlot = composer.nextSlot();
                        if (selectChanged || selectSlot == empty) {
                            selectSlot = new NavStateLambda(navigator, state, 1);
                            composer.updateValue(selectSlot);
                        }
                        Func1 onSelect = (Func1) selectSlot;
                        boolean closeChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object closeSlot = composer.nextSlot();
                        if (closeChanged || closeSlot == empty) {
                            closeSlot = new NavStateCallback(navigator, state, 3);
                            composer.updateValue(closeSlot);
                        }
                        Func0 onClose = (Func0) closeSlot;
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 1);
                            composer.updateValue(backSlot);
                        }
                        FinePrintScreenKt.FinePrintScreen(scope, finePrintVm, onNavigate, onOpen, onDetail, onSelect, onClose, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Settings route. No route is read. The factory captures the store with tag 3, and a
            // single back callback is passed to SettingsScreen.
            case 10:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    boolean storeChanged = composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (storeChanged || factorySlot == empty) {
                        factorySlot = new StoreLambda(store, 3);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        SettingsViewModel settingsVm = (SettingsViewModel) ViewModelResolver.resolve(ClassReference.of(SettingsViewModel.class), owner, ViewModelFactoryParams.of(SettingsViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 2);
                            composer.updateValue(backSlot);
                        }
                        SettingsScreenKt.SettingsScreen(scope, settingsVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Review route. The factory captures the store with tag 9 and resolves
            // ReviewViewModel, which is then passed to the InternalSettingsScreen function defined
            // in MixesScreenKt.
            case 11:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    boolean storeChanged = composer.changedInstance(store);
                    Object factorySlot = composer.nextSlot();
                    if (storeChanged || factorySlot == empty) {
                        factorySlot = new StoreLambda(store, 9);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        ReviewViewModel reviewVm = (ReviewViewModel) ViewModelResolver.resolve(ClassReference.of(ReviewViewModel.class), owner, ViewModelFactoryParams.of(ReviewViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 19);
                            composer.updateValue(backSlot);
                        }
                        MixesScreenKt.InternalSettingsScreen(scope, reviewVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            // Pending route. When the app state's pending value is null, an effect built from the
            // navigator and state runs in place of the screen. Otherwise the pending view model
            // and two callbacks are set up. The check is made on every pass, so the branch taken
            // can differ from one pass to the next.
            case 12:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    // getAppState is read directly on each call, and nothing about this check is
                    // kept in a slot.
                    if (store.getAppState().pending == null) {
                        composer.startReplaceableGroup(1431448716);
                        boolean effectChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object effectSlot = composer.nextSlot();
                        if (effectChanged || effectSlot == empty) {
                            // The effect captures the navigator and state, with null as its third
                            // constructor argument. Tag 5 is used here, and the two cases that
                            // follow use 6 and 7.
                            effectSlot = new NavStateEffect(navigator, state, null, 5);
                            composer.updateValue(effectSlot);
                        }
                        SettingsScreenKt.runEffect((Func2) effectSlot, composer, unit);
                        composer.endReplaceableGroup(false);
                    } else {
                        // The screen branch opens and closes an empty group with its own key. Its
                        // slot reads happen after that group is closed.
                        composer.startReplaceableGroup(1431561153);
                        composer.endReplaceableGroup(false);
                        boolean storeChanged = composer.changedInstance(store);
                        Object factorySlot = composer.nextSlot();
                        if (storeChanged || factorySlot == empty) {
                            factorySlot = new StoreLambda(store, 10);
                            composer.updateValue(factorySlot);
                        }
                        Func1 factory = (Func1) factorySlot;
                        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                        if (owner != null) {
                            PendingViewModel pendingVm = (PendingViewModel) ViewModelResolver.resolve(ClassReference.of(PendingViewModel.class), owner, ViewModelFactoryParams.of(PendingViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                            Object navigateSlot = composer.nextSlot();
                            if (navigateChanged || navigateSlot == empty) {
                                navigateSlot = new NavStoreStateLambda(navigator, store, state, 21);
                                composer.updateValue(navigateSlot);
                            }
                            Func0 onNavigate = (Func0) navigateSlot;
                            boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                            Object backSlot = composer.nextSlot();
                            if (backChanged || backSlot == empty) {
                                backSlot = new NavStoreStateLambda(navigator, store, state, 22);
                                composer.updateValue(backSlot);
                            }
                            ShareScreenKt.PendingScreen(scope, pendingVm, onNavigate, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                        } else {
                            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            unit = null;
                        }
                    }
                    return unit;
                }
            // Challenge progress route, with the same pending gate as case 12. The route is
            // decoded by RouteDecoder.decode only inside the screen branch, so a pass with no
            // pending value never decodes the entry.
            case 13:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    if (store.getAppState().pending == null) {
                        composer.startReplaceableGroup(-1301275413);
                        boolean effectChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object effectSlot = composer.nextSlot();
                        if (effectChanged || effectSlot == empty) {
                            effectSlot = new NavStateEffect(navigator, state, null, 6);
                            composer.updateValue(effectSlot);
                        }
                        SettingsScreenKt.runEffect((Func2) effectSlot, composer, unit);
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(-1301162976);
                        composer.endReplaceableGroup(false);
                        // Unlike most routes, this one is obtained by decoding the entry against
                        // the class reference rather than through RouteLookup.find with the scope.
                        Route$ChallengeProgress progress = (Route$ChallengeProgress) RouteDecoder.decode(entry,
                                ClassReference.of(Route$ChallengeProgress.class));
                        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(progress);
                        Object factorySlot = composer.nextSlot();
                        if (factoryChanged || factorySlot == empty) {
                            factorySlot = new PairLambda(17, store, progress);
                            composer.updateValue(factorySlot);
                        }
                        Func1 factory = (Func1) factorySlot;
                        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                        if (owner != null) {
                            ChallengeProgressViewModel progressVm = (ChallengeProgressViewModel) ViewModelResolver.resolve(ClassReference.of(ChallengeProgressViewModel.class), owner, ViewModelFactoryParams.of(ChallengeProgressViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                            boolean navigateChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                            Object navigateSlot = composer.nextSlot();
                            if (navigateChanged || navigateSlot == empty) {
                                navigateSlot = new NavStoreStateCallback(navigator, store, state, 3);
                                composer.updateValue(navigateSlot);
                            }
                            Func0 onNavigate = (Func0) navigateSlot;
                            // onSelect and the back callback capture only the navigator and state,
                            // so a change of store rebuilds onNavigate but neither of these two.
                            boolean selectChanged = composer.changed(state) | composer.changedInstance(navigator);
                            Object selectSlot = composer.nextSlot();
                            if (selectChanged || selectSlot == empty) {
                                selectSlot = new NavStateLambda(navigator, state, 13);
                                composer.updateValue(selectSlot);
                            }
                            Func1 onSelect = (Func1) selectSlot;
                            boolean backChanged = composer.changed(state) | composer.changedInstance(navigator);
                            Object backSlot = composer.nextSlot();
                            if (backChanged || backSlot == empty) {
                                backSlot = new NavStateAction(navigator, state, 3);
                                composer.updateValue(backSlot);
                            }
                            // Three callbacks are followed by one null. The flags are reduced with
                            // & 0xe | 0x40 as elsewhere.
                            ChallengeProgressScreenKt.ChallengeProgressScreen(scope, progressVm, onNavigate, onSelect, (Func0) backSlot, null, composer, changedFlags & 0xe | 0x40);
                        } else {
                            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            unit = null;
                        }
                    }
                    return unit;
                }
            // Challenge recap route, with the same pending gate and decode-on-demand as case 13.
            // It uses effect tag 7, and the decoded Route$ChallengeRecap is captured by a factory
            // tagged 8.
            case 14:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    if (store.getAppState().pending == null) {
                        composer.startReplaceableGroup(260967754);
                        boolean effectChanged = composer.changed(state) | composer.changedInstance(navigator);
                        Object effectSlot = composer.nextSlot();
                        if (effectChanged || effectSlot == empty) {
                            effectSlot = new NavStateEffect(navigator, state, null, 7);
                            composer.updateValue(effectSlot);
                        }
                        SettingsScreenKt.runEffect((Func2) effectSlot, composer, unit);
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(261080191);
                        composer.endReplaceableGroup(false);
                        // The recap is decoded only after the pending check has passed, so it is
                        // read only on passes that draw the screen.
                        Route$ChallengeRecap recap = (Route$ChallengeRecap) RouteDecoder.decode(entry, ClassReference.of(Route$ChallengeRecap.class));
                        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(recap);
                        Object factorySlot = composer.nextSlot();
                        if (factoryChanged || factorySlot == empty) {
                            factorySlot = new PairLambda(8, store, recap);
                            composer.updateValue(factorySlot);
                        }
                        Func1 factory = (Func1) factorySlot;
                        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                        if (owner != null) {
                            ChallengeRecapViewModel recapVm = (ChallengeRecapViewModel) ViewModelResolver.resolve(ClassReference.of(ChallengeRecapViewModel.class), owner, ViewModelFactoryParams.of(ChallengeRecapViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                            boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                            Object backSlot = composer.nextSlot();
                            if (backChanged || backSlot == empty) {
                                backSlot = new NavStoreStateLambda(navigator, store, state, 18);
                                composer.updateValue(backSlot);
                            }
                            ChallengeRecapScreenKt.ChallengeRecapScreen(scope, recapVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                        } else {
                            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            unit = null;
                        }
                    }
                    return unit;
                }
            // Cases 15 and 17 to 24 live in private helpers, which receive the raw Object
            // arguments and do their own casts.
            case 15:
                return categoryContent(scopeArg, entryArg, composerArg, changedArg);
            // Category detail route. The factory captures the store and the Route$CategoryDetail,
            // and a single back callback is passed to CategoryDetailScreen.
            case 16:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$CategoryDetail detail = (Route$CategoryDetail) RouteLookup.find(scope, entry, Route$CategoryDetail.class, entry);
                    // A new detail route instance rebuilds the factory. The back callback does not
                    // capture the route, so it is not rebuilt in that case.
                    boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(detail);
                    Object factorySlot = composer.nextSlot();
                    if (factoryChanged || factorySlot == empty) {
                        factorySlot = new PairLambda(7, store, detail);
                        composer.updateValue(factorySlot);
                    }
                    Func1 factory = (Func1) factorySlot;
                    ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                    if (owner != null) {
                        CategoryDetailViewModel categoryDetailVm = (CategoryDetailViewModel) ViewModelResolver.resolve(ClassReference.of(CategoryDetailViewModel.class), owner, ViewModelFactoryParams.of(CategoryDetailViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                        boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                        Object backSlot = composer.nextSlot();
                        if (backChanged || backSlot == empty) {
                            backSlot = new NavStoreStateLambda(navigator, store, state, 9);
                            composer.updateValue(backSlot);
                        }
                        CategoryDetailScreenKt.CategoryDetailScreen(scope, categoryDetailVm, (Func0) backSlot, composer, changedFlags & 0xe | 0x40);
                    } else {
                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        unit = null;
                    }
                    return unit;
                }
            case 17:
                return categorySearchContent(scopeArg, entryArg, composerArg, changedArg);
            case 18:
                return boostsContent(scopeArg, entryArg, composerArg, changedArg);
            case 19:
                return mixesContent(scopeArg, entryArg, composerArg, changedArg);
            case 20:
                return practiceSettingsContent(scopeArg, entryArg, composerArg, changedArg);
            case 21:
                return settingDetailContent(scopeArg, entryArg, composerArg, changedArg);
            case 22:
                return loadingContent(scopeArg, entryArg, composerArg, changedArg);
            case 23:
                return loadingRouteContent(scopeArg, entryArg, composerArg, changedArg);
            case 24:
                return poseListContent(scopeArg, entryArg, composerArg, changedArg);
            // Pose search, reached for any index outside 0 to 24. It reads forPresetEditor from
            // the Route$PoseSearch to load the content state, and builds a factory from the store,
            // the route and the content state.
            default:
                {
                    NavBackStackScope scope = (NavBackStackScope) scopeArg;
                    RouteKey entry = (RouteKey) entryArg;
                    ComposeContext composer = (ComposeContext) composerArg;
                    int changedFlags = (Integer) changedArg;
                    Route$PoseSearch search = (Route$PoseSearch) RouteLookup.find(scope, entry, Route$PoseSearch.class, entry);
                    ContentState contentState = ScreenUtils.loadContentState(store, navigator, state, search.forPresetEditor, composer);
                    // With a null content state the whole block is skipped and unit is returned
                    // with nothing drawn. There is no else branch here, unlike the owner check
                    // below.
                    if (contentState != null) {
                        boolean factoryChanged = composer.changedInstance(store) | composer.changedInstance(search) | composer.changedInstance(contentState);
                        Object factorySlot = composer.nextSlot();
                        if (factoryChanged || factorySlot == empty) {
                            factorySlot = new TripleLambda(store, search, contentState, 12);
                            composer.updateValue(factorySlot);
                        }
                        Func1 factory = (Func1) factorySlot;
                        ViewModelOwner owner = ViewModelOwnerLocal.getCurrent(composer);
                        if (owner != null) {
                            PoseSearchViewModel poseSearchVm = (PoseSearchViewModel) ViewModelResolver.resolve(ClassReference.of(PoseSearchViewModel.class), owner, ViewModelFactoryParams.of(PoseSearchViewModel.class, new ViewModelInitializer(0), factory), ViewModelKey.keyOf(owner), composer);
                            boolean backChanged = composer.changedInstance(navigator) | composer.changed(state) | composer.changedInstance(store);
                            Object backSlot = composer.nextSlot();
                            if (backChanged || backSlot == empty) {
                                backSlot = new NavStoreStateCallback(navigator, store, state, 11);
                                composer.updateValue(backSlot);
                            }
                            // One back callback is followed by a null, and the flags are reduced
                            // to bits 1 to 3 plus bit 6 as in every other screen call.
                            SharedPresetScreenKt.PoseSearchScreen(scope, poseSearchVm, (Func0) backSlot, null, composer, changedFlags & 0xe | 0x40);
                        } else {
                            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            unit = null;
                        }
                    }
                    return unit;
                }
        }
    }

    /**
     * Sets every field from the arguments, with the parameter order store, state, navigator,
     * index. An index from 0 to 24 selects a specific route, and any other value draws pose
     * search.
     */
    public RouteScreens(AppStore store, ScreenState state, Navigator navigator, int index) {
        this.index = index;
        this.store = store;
        this.state = state;
        this.navigator = navigator;
    }

    /**
     * Sets the same four fields, but takes the navigator before the state. The two four-argument
     * overloads differ only in that order, so a call picks one by the types of its second and
     * third arguments.
     */
    public RouteScreens(AppStore store, Navigator navigator, ScreenState state, int index) {
        this.index = index;
        this.store = store;
        this.navigator = navigator;
        this.state = state;
    }

}
