/*
 * Launches one preset for the application: i builds a fresh copy through n, bound to the given
 * continuation, and runs p on it with x68.a. p then takes the NetworkRequester in
 * application.app.settingsSink and passes a CoroutineLambda carrying presetId to th1.E, together
 * with that requester's scope.
 */
package com.evradex.client;

import unnamed.CoroutineLambda;
import unnamed.NetworkRequester;
import unnamed.UserDataManager;
import unnamed.hb1;
import unnamed.id3;
import unnamed.lj3;
import unnamed.ln7;
import unnamed.or2;
import unnamed.rc1;
import unnamed.th1;
import unnamed.x68;

public final class LaunchPresetLambda extends ln7 implements or2 {

    public final String presetId;

    public final AppApplication application;

    public LaunchPresetLambda(AppApplication appApplication, String str, hb1 continuation) {
        this.application = appApplication;
        this.presetId = str;
        super(2, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        rc1 scope = (rc1) obj;
        LaunchPresetLambda launchPresetLambda = (LaunchPresetLambda) n((hb1) obj2, scope);
        x68 unit = x68.a;
        launchPresetLambda.p(unit);
        return unit;
    }

    @Override
    public final hb1 n(hb1 continuation, Object obj) {
        return new LaunchPresetLambda(this.application, this.presetId, continuation);
    }

    @Override
    public final Object p(Object obj) {
        id3.T(obj);
        UserDataManager userDataManager = this.application.app;
        // app must be set before this runs; when it is null the method throws instead of reaching
        // the requester.
        if (userDataManager == null) {
            lj3.w0("app");
            throw null;
        }
        NetworkRequester networkRequester = userDataManager.settingsSink;
        th1.E(networkRequester.scope, null, new CoroutineLambda(networkRequester, this.presetId, null, 1), 3);
        return x68.a;
    }
}
