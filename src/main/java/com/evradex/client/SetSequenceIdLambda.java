/*
 * Passes a sequence id to the application's user data manager. i builds a fresh copy through n
 * with the given continuation and runs p, which calls handlePushNotification on application.app
 * with sequenceId and then returns x68.a.
 */
package com.evradex.client;

import unnamed.UserDataManager;
import unnamed.hb1;
import unnamed.id3;
import unnamed.lj3;
import unnamed.ln7;
import unnamed.or2;
import unnamed.rc1;
import unnamed.x68;

public final class SetSequenceIdLambda extends ln7 implements or2 {

    public final String sequenceId;

    public final AppApplication application;

    public SetSequenceIdLambda(AppApplication appApplication, String str, hb1 continuation) {
        this.application = appApplication;
        this.sequenceId = str;
        super(2, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        rc1 scope = (rc1) obj;
        SetSequenceIdLambda setSequenceIdLambda = (SetSequenceIdLambda) n((hb1) obj2, scope);
        x68 unit = x68.a;
        setSequenceIdLambda.p(unit);
        return unit;
    }

    @Override
    public final hb1 n(hb1 continuation, Object obj) {
        return new SetSequenceIdLambda(this.application, this.sequenceId, continuation);
    }

    @Override
    public final Object p(Object obj) {
        id3.T(obj);
        UserDataManager userDataManager = this.application.app;
        // app must already be set; when it is null, the method throws instead of returning.
        if (userDataManager != null) {
            userDataManager.handlePushNotification(this.sequenceId);
            return x68.a;
        }
        lj3.w0("app");
        throw null;
    }
}
