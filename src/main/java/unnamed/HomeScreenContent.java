/*
 * Compose content for a screen host, in two kinds chosen by kind. Kind 0 calls en7.a with a kind-1
 * copy of this object as its content. Kind 1 reads the current i35 entry observed from
 * appState.b.z, passes a cached yi keyed on whether the route is Route$Launch to hh4.f, and picks
 * a background from the category a loading preset chose or else the selected category. It then
 * emits that background, a g01.b overlay whose alpha fades with the route and settings, the c87.a
 * content built from yw, and, while pending is true, a layer with the pointer handler ox.b.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.evradex.client.Route$Home;
import com.evradex.client.Route$Launch;
import com.evradex.client.Route$Loading;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.Preset;
import com.evradex.client.api.SequenceSettingsRoot;

import java.util.Iterator;

public final class HomeScreenContent implements or2 {
    public final rc1 scope;
    public final PreferenceStore preferenceStore;
    public final UserDataManager userData;
    public final s15 settings;
    public final s15 pending;
    public final l45 appState;
    public final di7 clock;
    public final int kind;

    public HomeScreenContent(l45 appState, UserDataManager userData, rc1 scope,
                             s15 settings, PreferenceStore preferenceStore,
                             s15 pending, di7 clock, int kind)
    {
        this.kind = kind;
        this.appState = appState;
        this.userData = userData;
        this.scope = scope;
        this.settings = settings;
        this.preferenceStore = preferenceStore;
        this.pending = pending;
        this.clock = clock;
    }

    @Override

    public final Object i(Object o, Object o2) {
        ns2 composer;
        boolean lbl;
        switch (this.kind)
        {
            case 0:
                composer = (ns2) o;
                int ac = ((Integer) o2).intValue();
                // The body runs only when composer.S accepts bit 0 of the changed flags and
                // whether the low two bits differ from 2; otherwise composer.V is called instead,
                // here and in the default branch alike.
                if (composer.S(ac & 1 , (ac & 3) != 2)) {
                    final long d2 = g01.b;
                    // The nested content is a copy of this object with kind 1, so every stored
                    // field reaches the kind-1 body unchanged.
                    en7.a(jb7.c, null, d2, 0L, 0.0f, td1.A(1068435544, new HomeScreenContent(this.appState, this.userData, this.scope, this.settings, this.preferenceStore, this.pending, this.clock, 1), composer), composer, 12582918, 122);
                }
                else {

                    composer.V();
                }
                return x68.a;

            default:
                composer = (ns2) o;

                int z = ((Integer) o2).intValue();

                if (composer.S(z & 1, (z & 3) != 2))
                {
                    l45 state = this.appState;
                    x67 watcher = state.b.z;
                    fa6 fm = new fa6(watcher);

                    // currentStack is read twice below: once for the route type checks and again
                    // for the preset lookup.
                    di7 currentStack = kh3.l( fm, null, null, composer, 48, 2);
                    i35 entry = (i35) currentStack.getValue();

                    // With no entry m stays null, which makes isLaunch true while the Home and
                    // Loading flags both stay 0.
                    final d45 m = entry == null ? null : entry.v;

                    boolean isLaunch;
                    if (m != null) {
                        int typeUniq = d45.y;
                        isLaunch = zg3.P(m, nc6.a(Route$Launch.class));
                    } else {
                        isLaunch = true;
                    }
                    Boolean launchKey = isLaunch;
                    UserDataManager userData = this.userData;
                    rc1 scope = this.scope;
                    // The non-short-circuit | makes every h and i call run even after one of them
                    // has returned true.
                    boolean moved = composer.h(isLaunch) | composer.i(userData) | composer.i(scope) | composer.i(state);
                    Object moc = composer.P();
                    k37 call = a61.a;
                    // A new yi is built and stored with k0 when any check returned true or P
                    // yields a61.a; otherwise the stored object is handed to hh4.f again.
                    if (moved || moc == call)
                    {
                        moc = new yi(1, userData, scope, state, isLaunch);
                        composer.k0(moc);
                    }
                    hh4.f(launchKey, (ar2) moc, composer);

                    int obl;
                    if (m != null) {
                        int typeUniq = d45.y;
                        obl = zg3.P(m, nc6.a(Route$Home.class)) ? 1 : 0;
                    } else {
                        obl = 0;
                    }
                    int ln2;
                    if (m != null) {
                        int typeUniq = d45.y;
                        ln2 = zg3.P(m, nc6.a(Route$Loading.class)) ? 1 : 0;
                    } else {
                        ln2 = 0;
                    }
                    s15 settings = this.settings;

                    // lbl is true on the Loading route, or on Home while settings holds
                    // START_PRACTICE; it later sets the overlay's target alpha.
                    lbl = (ln2/*is Loading*/ != 0) || ( (obl != 0)  &&
                            (((SelectableItem) settings.getValue() != SelectableItem.START_PRACTICE) ? false : true));

                    di7 selectedCategory = kh3.m(userData.sequenceSettings().selectedCategory, composer);
                    i35 loadingEntry = (i35) currentStack.getValue();
                    CategoryOption option;
                    if (loadingEntry != null) {
                        // Dropping the entry when the route is not Loading restricts the preset
                        // branch to the Loading route.
                        if (ln2 == 0) {
                            loadingEntry = null;
                        }
                        Route$Loading loading;
                        String presetId;
                        Preset preset;
                        // Each link may fail: the entry must convert to Route$Loading through
                        // td1.C, carry a presetId, and name a preset that userData.presets can
                        // find; any null leaves option null.
                        if (loadingEntry != null
                                && (loading = (Route$Loading) td1.C(loadingEntry, nc6.a(Route$Loading.class))) != null
                                && (presetId = loading.presetId) != null && (preset = userData.presets.find(presetId)) != null) {
                            SequenceSettingsRoot root = (SequenceSettingsRoot) userData.sequenceSettings().settingsRoot.u.getValue();
                            Iterator iterator = root.categoryOptions.iterator();
                            Object candidate;
                            int candidateId;
                            Integer presetChoice;
                            // first option whose id is the preset's choice for the current category
                            do {
                                // If the preset has no choice for categoryKey, presetChoice is
                                // null on every pass and the loop runs out with candidate null; a
                                // choice of 4 among ids 2, 4, 7 stops at the second option.
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                candidateId = ((CategoryOption) candidate).id;
                                presetChoice = (Integer) preset.categoryChoices.get(root.categoryKey);
                            } while (presetChoice == null || candidateId != presetChoice.intValue());
                            option = (CategoryOption) candidate;
                        } else {
                            option = null;
                        }
                    } else {
                        option = null;
                    }
                    // A null option, from any failed step above, falls back to the selected
                    // category from sequence settings.
                    j90 background = hu.f(userData.backgrounds, option == null ? (CategoryOption) selectedCategory.getValue() : option);
                    bh2 c = jb7.c;
                    // xh from yf0.c, the composer's hash code, cq and hx are gathered first and
                    // written with yx8.d0 after e0; the matching q(true) sits at the end of this
                    // branch, so all content below is emitted between them.
                    xh4 xh = yf0.c(re2.B, false);
                    int hashCode = Long.hashCode(composer.T);
                    cq5 cq = composer.m();
                    hx4 hx = kh3.E(composer, c);
                    u51.e.getClass();
                    composer.e0();
                    if (composer.S) {
                        composer.l(wz3.n0);
                    } else {
                        composer.n0();
                    }
                    yx8.d0(k37.B, composer, xh);
                    yx8.d0(k37.A, composer, cq);
                    Integer integer = hashCode;
                    yx8.d0(k37.C, composer, integer);
                    yx8.b0(composer);
                    yx8.d0(k37.z, composer, hx);
                    ab3.b(jg0.a, background, composer, 6);
                    // The overlay alpha heads to 0 when lbl is true and to 1 otherwise, with 150
                    // passed to yx8.m0 for the transition.
                    float f = lbl ? 0.0F : 1.0F;
                    di7 alpha = wk.a(f, yx8.m0(150, 0, null, 6), null, composer, 48, 28);
                    // The overlay is drawn only while alpha is above 0; both branches open with b0
                    // and close with q(false), so the group calls stay paired whichever runs.
                    if (((Number) alpha.getValue()).floatValue() > 0.0F) {
                        composer.b0(268336700);
                        long b1 = g01.b;
                        yf0.a(fb5.W(c, kz0.c(((Number) alpha.getValue()).floatValue(), b1), d96.e), composer, 0);
                        composer.q(false);
                    } else {
                        composer.b0(268436644);
                        composer.q(false);
                    }
                    s15 s;
                    // s keeps pending so the check below reads the same state object yw was given.
                    c87.a(null, td1.A(-2090804708, new yw(state, this.preferenceStore, userData, s = this.pending, this.clock, settings), composer), composer, 48);
                    // Only while pending is true is a further layer added across c, keyed to x68.a
                    // and carrying the ox.b handler.
                    if ((Boolean) s.getValue()) {
                        composer.b0(355347252);
                        Object handler = composer.P();
                        // The handler is stored once, when P still holds a61.a, and reused on
                        // later passes.
                        if (handler == call) {
                            handler = ox.b;
                            composer.k0(handler);
                        }
                        yf0.a(nn7.a(c, x68.a, (PointerInputEventHandler) handler), composer, 0);
                        composer.q(false);
                    } else {
                        composer.b0(355731652);
                        composer.q(false);
                    }
                    composer.q(true);
                }
                else
                    composer.V();
                return x68.a;
        }
    }
}
