/*
 * Builds navigation graphs into a builder scope. An instance builds either the root graph or the
 * main graph, depending on which constructor made it. The root graph adds the launch and
 * required-update screens. It also adds an onboarding sub-graph that starts at Route.Welcome, and
 * a main sub-graph that starts at Route.Home whose routes come from a second AppNavGraph made with
 * the other constructor. Each screen is registered the same way: a content object is wrapped in a
 * transition wrapper bound to the shared navController, then passed to FlowRunner.composable with
 * four transition specs. The stores and the clock are passed as given to the content objects that
 * need them.
 */
package unnamed;

import com.evradex.client.NavGraph;
import com.evradex.client.Route;

public final class AppNavGraph implements ValueMapper {
    /**
     * Picks the switch branch in invoke. The first constructor stores 0 (root graph) and the
     * second stores 1, which falls to the default branch (main graph); no other value is ever set.
     */
    public final int mode;
    public final AppNavController navController;
    public final AppState appState;
    public final UserDataManager repository;
    public final SettingsStore settingsRepository;
    public final PreferenceStore preferenceStore;
    /**
     * A second SettingsStore alongside settingsRepository. Because the two share a type, swapping
     * them at a call site still compiles, so argument order must be kept by hand.
     */
    public final SettingsStore playbackStore;
    public final Clock clock;

    /**
     * Root-graph constructor. Its parameter types are ordered differently from the mode-1
     * constructor (PreferenceStore third, Clock sixth), and overload resolution uses that type
     * order to choose between them. Reordering arguments at a call site can therefore switch the
     * mode or fail to compile.
     */
    public AppNavGraph(AppNavController navController, AppState appState, PreferenceStore preferenceStore, UserDataManager repository, SettingsStore settingsRepository, Clock clock, SettingsStore playbackStore) {
        mode = 0;
        this.navController = navController;
        this.appState = appState;
        this.preferenceStore = preferenceStore;
        this.repository = repository;
        this.settingsRepository = settingsRepository;
        this.clock = clock;
        this.playbackStore = playbackStore;
    }

    /**
     * Expects the NavBuilderScope to fill; any other argument fails the cast with
     * ClassCastException. It registers destinations on the scope as side effects and always
     * returns UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object o) {
        // The unit result returned by both branches.
        UnitValue result = UnitValue.INSTANCE;
        // The plain transition given to every wrapper that does not slide; sliding routes use the
        // matching SLIDE_FROM_* value instead.
        ScreenTransition defaultTransition = ScreenTransition.DEFAULT;
        switch (mode) {
            case 0: {
                // Root graph: launch and update screens plus the onboarding and main sub-graphs.
                NavBuilderScope scope = (NavBuilderScope) o;
                // Launch content receives appState and three stores, but not the clock or
                // playbackStore.
                RouteContent launchContent = new RouteContent(appState, preferenceStore, repository, settingsRepository);
                ComposableContent launchLambda = new ComposableContent(launchContent, true, -573660439);
                // Only the launch route puts LaunchTransition in its first transition slot; the
                // other three slots keep the defaults used by every other route.
                LaunchTransition launchEnter = LaunchTransition.INSTANCE;
                TransitionSpec exit = Transitions.defaultExit;
                TransitionSpec enter = Transitions.defaultEnter;
                // Uses ScreenTransition.NONE, unlike the DEFAULT used for the required-update
                // wrapper below.
                TransitionContent launchTransition = new TransitionContent(navController, ScreenTransition.NONE, launchLambda, 1);
                ComposableContent launchScreen = new ComposableContent(launchTransition, true, -2102518127);
                // The class reference identifies the route type, the four specs fill the
                // transition slots in order, and the wrapped screen comes last.
                FlowRunner.composable(scope, ClassReference.of(Route.Launch.class), launchEnter, exit, enter, exit, launchScreen);
                // Required-update content needs only the repository.
                RepositoryContent updateContent = new RepositoryContent(4, repository);
                ComposableContent updateLambda = new ComposableContent(updateContent, true, 806612960);
                TransitionContent updateTransition = new TransitionContent(navController, defaultTransition, updateLambda, 1);
                ComposableContent updateScreen = new ComposableContent(updateTransition, true, -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.RequiredUpdate.class), enter, exit, enter, exit, updateScreen);
                Route.Welcome welcome = Route.Welcome.INSTANCE;
                // The onboarding builder gets the same navController and stores as this graph.
                OnboardingGraph onboardingGraph = new OnboardingGraph(navController, repository, settingsRepository, appState, preferenceStore, clock, 0);
                // A nested graph keyed by NavGraph.Onboarding, starting at Route.Welcome, whose
                // screens are supplied by onboardingGraph.
                FlowRunner.navigation(scope, welcome, ClassReference.of(NavGraph.Onboarding.class), onboardingGraph);
                Route.Home home = Route.Home.INSTANCE;
                // These arguments match the mode-1 constructor, so the child builds the main graph
                // starting at Route.Home. This graph's settingsRepository and playbackStore fill
                // the child's fields of the same names.
                AppNavGraph mainGraph = new AppNavGraph(navController, appState, repository, settingsRepository, preferenceStore, playbackStore, clock);
                // Registered after onboarding as the NavGraph.Main graph, starting at Route.Home.
                FlowRunner.navigation(scope, home, ClassReference.of(NavGraph.Main.class), mainGraph);
                // End of the root branch; an instance made with this constructor never reaches the
                // branch below.
                return result;
            }
            default: {
                // Main graph: every screen reachable after onboarding.
                NavBuilderScope scope = (NavBuilderScope) o;
                // Home content receives appState and all four stores.
                ComposableContent homeLambda = FlowUtils.composableLambda(945170827, new MainScreenContent(appState, repository, settingsRepository, preferenceStore, playbackStore, 2));
                // The default specs fill the middle two transition slots of every main-graph
                // route, including the routes that slide.
                TransitionSpec enter = Transitions.defaultEnter;
                TransitionSpec exit = Transitions.defaultExit;
                // Every main-graph screen follows this pattern: build content, wrap it in a
                // composable lambda, wrap that in a transition bound to navController, then
                // register it under its route class.
                ComposableContent homeScreen = TransitionUtils.withTransition(navController, defaultTransition, homeLambda, -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Home.class), enter, exit, enter, exit, homeScreen);
                // Most screens share ScreenContent and differ only in the order of the store
                // arguments and the trailing int, so when copying a line for a new route, check
                // both.
                ComposableContent shareScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(1251414082, new ScreenContent(repository, playbackStore, appState, 2)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Share.class), enter, exit, enter, exit, shareScreen);
                // Popup reuses MainScreenContent with a different argument set from Home: it takes
                // the clock and no preferenceStore.
                ComposableContent popupScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-1832184765, new MainScreenContent(appState, playbackStore, repository, clock, settingsRepository)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Popup.class), enter, exit, enter, exit, popupScreen);
                ComposableContent categoryScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-620816316, new ScreenContent(repository, appState, playbackStore, 15)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Category.class), enter, exit, enter, exit, categoryScreen);
                ComposableContent categoryDetailLambda = FlowUtils.composableLambda(590552133, new ScreenContent(repository, appState, playbackStore, 16));
                // Slide specs for routes that enter from the right: the first slot slides in, the
                // last slot slides out, and the middle slots stay default.
                TransitionSpec slideInFromRight = Transitions.slideInFromRight;
                TransitionSpec slideOutToRight = Transitions.slideOutToRight;
                // Every route below that is wrapped with fromRight also gets slideInFromRight and
                // slideOutToRight in its registration.
                ScreenTransition fromRight = ScreenTransition.SLIDE_FROM_RIGHT;
                ComposableContent categoryDetailScreen = TransitionUtils.withTransition(navController, fromRight, categoryDetailLambda, -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.CategoryDetail.class), slideInFromRight, exit, enter, slideOutToRight, categoryDetailScreen);
                ComposableContent categorySearchScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(1801920582, new ScreenContent(repository, appState, playbackStore, 17)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.CategorySearch.class), enter, exit, enter, exit, categorySearchScreen);
                ComposableContent boostsScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-1281678265, new ScreenContent(repository, appState, playbackStore, 18)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Boosts.class), enter, exit, enter, exit, boostsScreen);
                ComposableContent mixesScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-70309816, new ScreenContent(repository, appState, playbackStore, 19)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Mixes.class), enter, exit, enter, exit, mixesScreen);
                // The only ScreenContent here built with three arguments and no trailing int.
                ComposableContent practiceSettingsLambda = FlowUtils.composableLambda(1141058633, new ScreenContent(repository, playbackStore, appState));
                TransitionSpec slideInFromBottom = Transitions.slideInFromBottom;
                TransitionSpec slideOutToBottom = Transitions.slideOutToBottom;
                // The bottom slide, used here and by ChallengeRecap at the end.
                ScreenTransition fromBottom = ScreenTransition.SLIDE_FROM_BOTTOM;
                ComposableContent practiceSettingsScreen = TransitionUtils.withTransition(navController, fromBottom, practiceSettingsLambda, -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PracticeSettings.class), slideInFromBottom, exit, enter, slideOutToBottom, practiceSettingsScreen);
                ComposableContent settingDetailScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-1942540214, new ScreenContent(repository, appState, playbackStore, 21)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.SettingDetail.class), slideInFromRight, exit, enter, slideOutToRight, settingDetailScreen);
                ComposableContent loadingScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-2130011648, new ScreenContent(repository, appState, playbackStore, 23)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Loading.class), enter, exit, enter, exit, loadingScreen);
                // Playback, PlaybackSettings and PostPractice build RouteContent with the same
                // arguments apart from the trailing int.
                ComposableContent playbackScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-918643199, new RouteContent(repository, playbackStore, appState, preferenceStore, 2)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Playback.class), enter, exit, enter, exit, playbackScreen);
                // The three TimedScreenContent routes pass the same five values in different
                // orders; keep each order as written.
                ComposableContent playlistTypeScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(292725250, new TimedScreenContent(repository, playbackStore, appState, preferenceStore, clock)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PracticePlaylistType.class), enter, exit, enter, exit, playlistTypeScreen);
                ComposableContent videoQualityScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(1504093699, new TimedScreenContent(repository, appState, playbackStore, preferenceStore, clock)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PracticeVideoQuality.class), enter, exit, enter, exit, videoQualityScreen);
                ComposableContent playbackSettingsScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-1579505148, new RouteContent(repository, playbackStore, appState, preferenceStore, 3)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PlaybackSettings.class), slideInFromRight, exit, enter, slideOutToRight, playbackSettingsScreen);
                ComposableContent postPracticeScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-368136699, new RouteContent(repository, playbackStore, appState, preferenceStore, 4)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PostPractice.class), enter, exit, enter, exit, postPracticeScreen);
                ComposableContent poseListScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(843231750, new ScreenContent(repository, appState, playbackStore, 24)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PoseList.class), enter, exit, enter, exit, poseListScreen);
                ComposableContent poseSearchScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(2054600199, new ScreenContent(repository, appState, playbackStore, 25)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PoseSearch.class), enter, exit, enter, exit, poseSearchScreen);
                ComposableContent historyScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-1028998648, new ScreenContent(repository, playbackStore, appState, 0)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.History.class), slideInFromRight, exit, enter, slideOutToRight, historyScreen);
                ComposableContent playlistScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(182369801, new ScreenContent(repository, appState, playbackStore, 1)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Playlist.class), slideInFromRight, exit, enter, slideOutToRight, playlistScreen);
                ComposableContent sharedPresetScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(1062671903, new ScreenContent(repository, playbackStore, appState, 3)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.SharedPreset.class), enter, exit, enter, exit, sharedPresetScreen);
                // Apart from Home and Popup, only the Preset and AccountDetails contents receive
                // settingsRepository, both through SettingsScreenContent.
                ComposableContent presetScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-2020926944, new SettingsScreenContent(repository, appState, playbackStore, settingsRepository, 0)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Preset.class), slideInFromRight, exit, enter, slideOutToRight, presetScreen);
                ComposableContent presetLibraryScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-809558495, new ScreenContent(repository, appState, playbackStore, 4)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PresetLibraryDetail.class), slideInFromRight, exit, enter, slideOutToRight, presetLibraryScreen);
                ComposableContent healthWaiverScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(401809954, new ScreenContent(repository, playbackStore, appState, 5)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.HealthWaiver.class), enter, exit, enter, exit, healthWaiverScreen);
                ComposableContent accountDetailsScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(1613178403, new SettingsScreenContent(repository, appState, playbackStore, settingsRepository, 1)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.AccountDetails.class), slideInFromRight, exit, enter, slideOutToRight, accountDetailsScreen);
                ComposableContent purchaseScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-1470420444, new TimedScreenContent(repository, appState, playbackStore, clock, preferenceStore)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Purchase.class), slideInFromRight, exit, enter, slideOutToRight, purchaseScreen);
                ComposableContent purchaseCelebrationScreen = TransitionUtils.withTransition(navController, defaultTransition, FlowUtils.composableLambda(-259051995, new ScreenContent(repository, playbackStore, appState, 6)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.PurchaseCelebration.class), enter, exit, enter, exit, purchaseCelebrationScreen);
                ComposableContent subscriptionScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(952316454, new ScreenContent(repository, appState, playbackStore, 7)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Subscription.class), slideInFromRight, exit, enter, slideOutToRight, subscriptionScreen);
                ComposableContent companyMembershipScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-2131282393, new ScreenContent(repository, appState, playbackStore, 8)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.CompanyMembership.class), slideInFromRight, exit, enter, slideOutToRight, companyMembershipScreen);
                ComposableContent offlinePracticesScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-919913944, new ScreenContent(repository, playbackStore, appState, 9)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.OfflinePractices.class), slideInFromRight, exit, enter, slideOutToRight, offlinePracticesScreen);
                ComposableContent aboutScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-39611842, new ScreenContent(repository, appState, playbackStore, 10)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.AboutDownDog.class), slideInFromRight, exit, enter, slideOutToRight, aboutScreen);
                // Feedback's RouteContent has no trailing int, and its arguments are ordered
                // differently from the playback routes.
                ComposableContent feedbackScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(1171756607, new RouteContent(repository, appState, playbackStore, preferenceStore)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Feedback.class), slideInFromRight, exit, enter, slideOutToRight, feedbackScreen);
                ComposableContent languageScreen = TransitionUtils.withTransition(navController, fromRight, FlowUtils.composableLambda(-1911842240, new ScreenContent(repository, appState, playbackStore, 11)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.Language.class), slideInFromRight, exit, enter, slideOutToRight, languageScreen);
                ComposableContent challengeStartLambda = FlowUtils.composableLambda(-700473791, new ScreenContent(repository, playbackStore, appState, 12));
                // The top slide pair, used only by ChallengeStart and ChallengeProgress.
                TransitionSpec slideInFromTop = Transitions.slideInFromTop;
                TransitionSpec slideOutToTop = Transitions.slideOutToTop;
                ScreenTransition fromTop = ScreenTransition.SLIDE_FROM_TOP;
                ComposableContent challengeStartScreen = TransitionUtils.withTransition(navController, fromTop, challengeStartLambda, -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.ChallengeStart.class), slideInFromTop, exit, enter, slideOutToTop, challengeStartScreen);
                ComposableContent challengeProgressScreen = TransitionUtils.withTransition(navController, fromTop, FlowUtils.composableLambda(510894658, new ScreenContent(repository, playbackStore, appState, 13)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.ChallengeProgress.class), slideInFromTop, exit, enter, slideOutToTop, challengeProgressScreen);
                // ChallengeRecap leaves by the bottom slide, unlike the two challenge routes
                // before it.
                ComposableContent challengeRecapScreen = TransitionUtils.withTransition(navController, fromBottom, FlowUtils.composableLambda(1722263107, new ScreenContent(repository, playbackStore, appState, 14)), -2102518127);
                FlowRunner.composable(scope, ClassReference.of(Route.ChallengeRecap.class), slideInFromBottom, exit, enter, slideOutToBottom, challengeRecapScreen);
                // Routes are added to the scope in the order they are registered above.
                return result;
            }
        }
    }

    /**
     * Main-graph constructor, called from the root branch in invoke; it sets mode 1 so invoke
     * takes the default branch.
     */
    public AppNavGraph(AppNavController navController, AppState appState, UserDataManager repository, SettingsStore settingsRepository, PreferenceStore preferenceStore, SettingsStore playbackStore, Clock clock) {
        mode = 1;
        this.navController = navController;
        this.appState = appState;
        this.repository = repository;
        this.settingsRepository = settingsRepository;
        this.preferenceStore = preferenceStore;
        this.playbackStore = playbackStore;
        this.clock = clock;
    }
}
