package com.evradex.client.menu;

import com.evradex.client.Key;
import com.evradex.client.ManifestKt;
import com.evradex.client.Strings;
import com.evradex.client.UserPrefs;
import com.evradex.client.api.Language;
import com.evradex.client.singleton.App;
import com.evradex.client.widget.ViewController;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\b\u001a\u00020\tH\u0016J\u0010\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\fH\u0016R\u0014\u0010\u0004\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\r"}, d2 = {"Lcom/evradex/client/menu/LanguageViewController;", "Lcom/evradex/client/widget/ViewController;", "Lcom/evradex/client/menu/LanguageCallbacks;", "()V", "view", "Lcom/evradex/client/menu/LanguageView;", "getView", "()Lcom/evradex/client/menu/LanguageView;", "onBackgrounded", "", "onSubmitClicked", "language", "Lcom/evradex/client/api/Language;", "android_originalRelease"}, mv = {1, 1, 16})
public final class LanguageViewController extends ViewController implements LanguageCallbacks {
    private final LanguageView view = new LanguageView(ManifestKt.getManifest().getLanguageOptions(), Strings.INSTANCE.getCurrentLanguage(), this);

    public LanguageViewController() {
        super(null, 1, null);
    }

    @Override
    public LanguageView getView() {
        return this.view;
    }

    @Override
    public void onBackgrounded() {
        this.onBackClicked();
    }

    @Override
    public void onSubmitClicked(Language language) {
        UserPrefs.instance.setString(Key.Language.INSTANCE, language.name());
        this.getView().showSpinner();
        App.reload(App.INSTANCE, false, (Integer) null, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getView().hideSpinner();
                onBackClicked();
                return Unit.INSTANCE;
            }
        }, 3, (Object) null);
    }
}
