package com.evradex.client.menu;

import com.evradex.client.Strings;
import com.evradex.client.api.UpdatePasswordRequest;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Network;
import com.evradex.client.start.StartViewController;
import com.evradex.client.widget.ViewController;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * View controller for [UpdatePasswordView].
 */
@Metadata(d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B#\u0012\n\b\u0002\u0010\u0003\u001a\u0004\u0018\u00010\u0004\u0012\u0010\b\u0002\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\bJ\b\u0010\r\u001a\u00020\u0007H\u0016J\b\u0010\u000e\u001a\u00020\u0007H\u0016R\u0016\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\t\u001a\u00020\nX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u000f", d2 = {"Lcom/evradex/client/menu/UpdatePasswordViewController;", "Lcom/evradex/client/menu/UpdatePasswordCallbacks;", "Lcom/evradex/client/widget/ViewController;", "unlinkMessage", "", "onPasswordChanged", "Lkotlin/Function0;", "", "(Ljava/lang/String;Lkotlin/jvm/functions/Function0;)V", "view", "Lcom/evradex/client/menu/UpdatePasswordView;", "getView", "()Lcom/evradex/client/menu/UpdatePasswordView;", "onBackClicked", "submitClicked", "android_originalRelease"}, mv = {1, 1, 16})
public final class UpdatePasswordViewController extends ViewController implements UpdatePasswordCallbacks {
    private final UpdatePasswordView view;
    private final Function0<Unit> onPasswordChanged;

    public UpdatePasswordViewController() {

        this(null, null, 3, null);
    }

    public UpdatePasswordViewController(String unlinkMessage, Function0<Unit> onPasswordChanged) {

        super(null, 1, null);
        this.onPasswordChanged = onPasswordChanged;
        final Strings strings = Strings.INSTANCE;
        String title = unlinkMessage != null ? strings.getUnlinkPasswordTitle() : strings.getUpdatePasswordTitle();
        view = new UpdatePasswordView(unlinkMessage, title, this);
    }

    // Arguments whose bit is set in the mask fall back to their defaults.
    public UpdatePasswordViewController(String str, Function0 onPasswordChanged, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : onPasswordChanged);
    }

    @Override
    public UpdatePasswordView getView() {
        return view;
    }

    @Override
    public void onBackClicked() {
        App.INSTANCE.hideKeyboard();
        App.INSTANCE.popTo(Reflection.getOrCreateKotlinClass(StartViewController.class));
    }

    @Override
    public void submitClicked() {
        String password = getView().getPassword();
        String confirmPassword = getView().getConfirmPassword();
        final boolean passwordEmpty;
        if (password.length() == 0) {
            passwordEmpty = true;
        } else {
            passwordEmpty = false;
        }
        if (passwordEmpty) {
            onBackClicked();
            return;
        }
        if (password.length() < 4) {
            final Strings strings = Strings.INSTANCE;
            App.showAlert$default(App.INSTANCE, null, strings.getPasswordTooShort(), null, 5, null);
            return;
        }
        if (!Intrinsics.areEqual((Object) password, (Object) confirmPassword)) {
            final Strings strings2 = Strings.INSTANCE;
            App.showAlert$default(App.INSTANCE, null, strings2.getPasswordsDoNotMatch(), null, 5, null);
            return;
        }
        getView().showSpinner();
        final UpdatePasswordRequest request = new UpdatePasswordRequest(password);
        Network.INSTANCE.send(request, new PasswordSubmitCallback());
    }

    final class PasswordSubmitCallback extends Lambda implements Function1 {
        PasswordSubmitCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            handleResponse((String) obj);
            return Unit.INSTANCE;
        }

        public final void handleResponse(String json) {
            if (json == null) {
                App.showError$default(App.INSTANCE, null, new HideSpinner(), 1, null);
            } else {
                App.showSuccess$default(App.INSTANCE, false, null, new HideSpinnerOnError(), 3, null);
                UpdatePasswordViewController.this.onBackClicked();
                final Function0 callback = UpdatePasswordViewController.this.onPasswordChanged;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }

        final class HideSpinner extends Lambda implements Function0 {
            HideSpinner() {
                super(0);
            }

            @Override
            public Object invoke() {
                UpdatePasswordViewController.this.getView().hideSpinner();
                return Unit.INSTANCE;
            }
        }

        final class HideSpinnerOnError extends Lambda implements Function0 {
            HideSpinnerOnError() {
                super(0);
            }

            @Override
            public Object invoke() {
                UpdatePasswordViewController.this.getView().hideSpinner();
                return Unit.INSTANCE;
            }
        }
    }
}
