package com.evradex.client.views;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.evradex.client.Strings;
import com.evradex.client.controllers.LoginViewController;
import com.evradex.client.widget.TextButton;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u0012\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u0001*\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003\u00a8\u0006\u0005", d2 = {"<anonymous>", "", "Landroid/widget/EditText;", "invoke", "com/evradex/client/views/LoginView$root$1$8$2", "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$5"}, mv = {1, 1, 16})
final class PasswordFieldInit extends Lambda implements Function1 {
    final TextButton button;
    final LoginView loginView;
    
    PasswordFieldInit(TextButton button, LoginView loginView, LoginViewController controller) {
        super(1);
        this.button = button;
        this.loginView = loginView;
    }
    
    @Override
    public Object invoke(Object param1) {
        invoke((EditText) param1);
        return Unit.INSTANCE;
    }
    
    public final void invoke(EditText $receiver) {
        $receiver.setHint(Strings.INSTANCE.getPasswordHint());
        int imeFlags = 3 | 2;
        $receiver.setImeOptions(2);
        $receiver.setInputType(129);
        $receiver.setOnFocusChangeListener(loginView);
        @Metadata(d1 = "\0 \n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0004\u001a\u00020\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007H\n\u00a2\u0006\u0002\b\b\u00a8\u0006\n", d2 = {"<anonymous>",
                "", "<anonymous parameter 0>", "Landroid/widget/TextView;", "<anonymous parameter 1>", "",
                "<anonymous parameter 2>", "Landroid/view/KeyEvent;", "invoke",
                "com/evradex/client/views/LoginView$root$1$8$2$1",
                "com/evradex/client/views/LoginView$$special$$inlined$relativeLayout$lambda$5$1"}, mv = {1, 1, 16})
        final class PasswordEditorAction extends Lambda implements Function3 {
            PasswordEditorAction() {
                super(3);
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                return invoke((TextView) o, ((Number) o1).intValue(), (KeyEvent) o2);
            }

            // Submits the form on the editor action.
            public final boolean invoke(TextView view, int actionId, KeyEvent event) {
                LoginView.access$getPasswordField$p(PasswordFieldInit.this.loginView).clearFocus();
                PasswordFieldInit.this.button.performClick();
                return true;
            }
        }
        PasswordEditorAction action = new PasswordEditorAction();
        $receiver.setOnEditorActionListener(new LoginView$root$1$8$2$inlined$sam$i$android_widget_TextView_OnEditorActionListener$0(action));
    }
}
