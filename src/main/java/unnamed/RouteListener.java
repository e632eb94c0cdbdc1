/*
 * Turns each navigation into a hash string describing the current route, and keeps two one-shot
 * flags. onNavigate first consumes skipNext, which makes that call return at once. It then reads
 * the current back-stack key and gives up when there is none. The destination is compared against
 * the route classes in a fixed order. The first match converts the current key to that class and
 * yields a fixed string, the route's path, or a play or share string carrying a sequence id. With
 * no hash the call ends; otherwise the handled flag is reset if it was set.
 */
package unnamed;

import com.evradex.client.Route$AboutDownDog;
import com.evradex.client.Route$AccountDetails;
import com.evradex.client.Route$Boosts;
import com.evradex.client.Route$Category;
import com.evradex.client.Route$ChallengeProgress;
import com.evradex.client.Route$ChallengeStart;
import com.evradex.client.Route$Feedback;
import com.evradex.client.Route$HealthWaiver;
import com.evradex.client.Route$Home;
import com.evradex.client.Route$Language;
import com.evradex.client.Route$Loading;
import com.evradex.client.Route$Mixes;
import com.evradex.client.Route$OfflinePractices;
import com.evradex.client.Route$Onboarding;
import com.evradex.client.Route$Playback;
import com.evradex.client.Route$PlaybackSettings;
import com.evradex.client.Route$PostPractice;
import com.evradex.client.Route$PracticePlaylistType;
import com.evradex.client.Route$PracticeSettings;
import com.evradex.client.Route$PracticeVideoQuality;
import com.evradex.client.Route$Purchase;
import com.evradex.client.Route$PurchaseCelebration;
import com.evradex.client.Route$Share;
import com.evradex.client.Route$SharedPreset;
import com.evradex.client.Route$SignIn;
import com.evradex.client.Route$Welcome;

public final class RouteListener implements DestinationListener {
    /**
     * One-shot flag that onNavigate clears once a hash has been produced.
     */
    public final FlowRef handled;
    public final UserDataManager host;
    /**
     * When true, the next onNavigate call is skipped and the flag reset, so each setting ignores
     * only one navigation.
     */
    public final FlowRef skipNext;

    public RouteListener(FlowRef skipNext, FlowRef handled, UserDataManager host) {
        this.skipNext = skipNext;
        this.handled = handled;
        this.host = host;
    }

    @Override // unnamed.DestinationListener
    public void onNavigate(AppState state, RouteDestination destination) {
        // The host's coroutine context is read before any early return.
        HostContext context = this.host.coroutineContext;
        // The skip check runs before the back stack is read, so a skipped call neither converts a
        // route nor touches the handled flag.
        if (this.skipNext.value) {
            this.skipNext.value = false;
            return;
        }
        // The current back-stack entry supplies the route data; without one no hash can be built
        // and nothing happens.
        RouteKey curKey = (RouteKey) state.backStack.current.getValue();
        if (curKey == null) {
            return;
        }
        int defaultId = RouteDestination.defaultId;
        String hash;
        // The first matching branch wins. Each branch converts curKey with the same class it
        // matched, so the key is expected to be of that route type.
        if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Home.class))) {
            // Home needs no route data, so only the singleton is referenced and the hash is fixed.
            Route$Home.INSTANCE.getClass();
            hash = "home";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Purchase.class))) {
            ((Route$Purchase) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Purchase.class))).getClass();
            hash = "subscribe";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$PurchaseCelebration.class))) {
            ((Route$PurchaseCelebration) ComposeUtils.toRoute(curKey, ClassReference.of(Route$PurchaseCelebration.class))).getClass();
            hash = "subscribed";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$PracticeSettings.class))) {
            // Parameterised routes such as practice settings, categories, boosts and mixes carry
            // their own path, which becomes the hash unchanged.
            hash = ((Route$PracticeSettings) ComposeUtils.toRoute(curKey, ClassReference.of(Route$PracticeSettings.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Category.class))) {
            hash = ((Route$Category) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Category.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Boosts.class))) {
            hash = ((Route$Boosts) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Boosts.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Mixes.class))) {
            hash = ((Route$Mixes) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Mixes.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$AccountDetails.class))) {
            ((Route$AccountDetails) ComposeUtils.toRoute(curKey, ClassReference.of(Route$AccountDetails.class))).getClass();
            hash = "account-details";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Loading.class))) {
            // A loading route without a sequence id yields no hash and ends the call; with id abc
            // the hash is play?seq=abc.
            String str = ((Route$Loading) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Loading.class))).sequenceId;
            if (str != null) {
                hash = "play?seq=" + str;
            } else {
                hash = null;
            }
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Share.class))) {
            // Share has no null check on the sequence id here; the prefix and the id are joined by
            // StringUtil.concat.
            hash = StringUtil.concat("share?seq=", ((Route$Share) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Share.class))).sequenceId);
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$SharedPreset.class))) {
            hash = ((Route$SharedPreset) ComposeUtils.toRoute(curKey, ClassReference.of(Route$SharedPreset.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Playback.class))) {
            String sequenceId = ((Route$Playback) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Playback.class))).sequenceId;
            // Unlike loading, playback without a sequence id still gets the plain hash play.
            hash = sequenceId != null ? "play?seq=" + sequenceId : "play";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$PostPractice.class))) {
            // Post-practice, sign-in, onboarding, feedback, challenge progress and health waiver
            // also use their path field as the hash.
            hash = ((Route$PostPractice) ComposeUtils.toRoute(curKey, ClassReference.of(Route$PostPractice.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$SignIn.class))) {
            hash = ((Route$SignIn) ComposeUtils.toRoute(curKey, ClassReference.of(Route$SignIn.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Welcome.class))) {
            ((Route$Welcome) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Welcome.class))).getClass();
            hash = "welcome";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Onboarding.class))) {
            hash = ((Route$Onboarding) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Onboarding.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Feedback.class))) {
            hash = ((Route$Feedback) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Feedback.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$ChallengeProgress.class))) {
            hash = ((Route$ChallengeProgress) ComposeUtils.toRoute(curKey, ClassReference.of(Route$ChallengeProgress.class))).path;
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$ChallengeStart.class))) {
            ((Route$ChallengeStart) ComposeUtils.toRoute(curKey, ClassReference.of(Route$ChallengeStart.class))).getClass();
            hash = "challenge-start";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$Language.class))) {
            ((Route$Language) ComposeUtils.toRoute(curKey, ClassReference.of(Route$Language.class))).getClass();
            hash = "language";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$AboutDownDog.class))) {
            ((Route$AboutDownDog) ComposeUtils.toRoute(curKey, ClassReference.of(Route$AboutDownDog.class))).getClass();
            hash = "about";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$OfflinePractices.class))) {
            ((Route$OfflinePractices) ComposeUtils.toRoute(curKey, ClassReference.of(Route$OfflinePractices.class))).getClass();
            hash = "offline-practices";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$PlaybackSettings.class))) {
            ((Route$PlaybackSettings) ComposeUtils.toRoute(curKey, ClassReference.of(Route$PlaybackSettings.class))).getClass();
            hash = "playback-settings";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$PracticePlaylistType.class))) {
            ((Route$PracticePlaylistType) ComposeUtils.toRoute(curKey, ClassReference.of(Route$PracticePlaylistType.class))).getClass();
            hash = "playlist-type";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$PracticeVideoQuality.class))) {
            ((Route$PracticeVideoQuality) ComposeUtils.toRoute(curKey, ClassReference.of(Route$PracticeVideoQuality.class))).getClass();
            hash = "video-quality";
        } else if (PageFragment.matchesRoute(destination, ClassReference.of(Route$HealthWaiver.class))) {
            hash = ((Route$HealthWaiver) ComposeUtils.toRoute(curKey, ClassReference.of(Route$HealthWaiver.class))).path;
        } else {
            // Destinations matching none of the listed route classes produce no hash and end the
            // call.
            hash = null;
        }
        if (hash == null) {
            return;
        }
        // The handled flag is consumed here, so it is reset by the first navigation that yields a
        // hash, not by skipped or unmatched ones.
        if (this.handled.value) {
            this.handled.value = false;
            context.getClass();
        } else {
            context.getClass();
        }
    }
}
