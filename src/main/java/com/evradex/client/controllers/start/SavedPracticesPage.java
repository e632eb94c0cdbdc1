package com.evradex.client.controllers.start;

import com.evradex.client.Strings;
import com.evradex.client.api.ActualResponsesKt;
import com.evradex.client.api.GenerateResponse;
import com.evradex.client.api.Sequence;
import com.evradex.client.singleton.AlertAction;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.AppHelperInterface;
import com.evradex.client.singleton.Logger;
import com.evradex.client.singleton.Network;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.views.start.SavedPracticesPageView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0007\u001a\u00020\bJ\u0006\u0010\t\u001a\u00020\bJ\u0010\u0010\n\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\fH\u0002R\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\r", d2 = {"Lcom/evradex/client/controllers/start/SavedPracticesPage;", "", "()V", "view", "Lcom/evradex/client/views/start/SavedPracticesPageView;", "getView", "()Lcom/evradex/client/views/start/SavedPracticesPageView;", "newPracticeClicked", "", "refreshPage", "saveNewPractice", "sequenceId", "", "client_release"}, mv = {1, 1, 16})
public final class SavedPracticesPage {
    public static final SavedPracticesPage instance = new SavedPracticesPage();

    static {
        SavedPracticesPageKt.setView(new SavedPracticesPageView());
        instance.refreshPage();
    }

    private SavedPracticesPage() {
    }

    public final SavedPracticesPageView getView() {
        return SavedPracticesPageKt.getView();
    }

    public final void newPracticeClicked() {
        if (Network.instance.isOffline()) {
            App.showError$default(App.instance, Strings.instance.getOfflineMessage(), null, 2, null);
            return;
        }
        AppHelperInterface.DefaultImpls.showChoiceAlert$default(App.instance, null, Strings.instance.getNewPracticePrompt(), new AlertAction(Strings.instance.getCancel(), null, 2, null), new AlertAction(Strings.instance.getConfirm(), new Function0<Unit>() {
            public final Unit invoke() {
                Logger.log$default(Logger.instance, "download_new_practice", null, 2, null);
                StartViewController.instance.startLoading();
                Network.instance.send(NewPracticePage.instance.createGenerateRequest(), new Function1<String, Unit>() {
                    public final Unit invoke(String response) {
                        if (response != null) {
                            GenerateResponse parseGenerateResponse = ActualResponsesKt.parseGenerateResponse(response);
                            if (parseGenerateResponse.getError() != null) {
                                App.showAlert$default(App.instance, null, parseGenerateResponse.getError(), new Function0<Unit>() {
                                    public final Unit invoke() {
                                        StartViewController.instance.stopLoading();
                                        return Unit.INSTANCE;
                                    }
                                }, 1, null);
                            } else {
                                SavedPracticesPage page = SavedPracticesPage.instance;
                                Sequence sequence = parseGenerateResponse.getSequence();
                                if (sequence != null) {
                                    page.saveNewPractice(sequence.getId());
                                } else {
                                    throw new NullPointerException();
                                }
                            }
                        } else {
                            App.showError$default(App.instance, null, new Function0<Unit>() {
                                public final Unit invoke() {
                                    StartViewController.instance.stopLoading();
                                    return Unit.INSTANCE;
                                }
                            }, 1, null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }), 1, null);
    }

    public final void refreshPage() {
        getView().refresh();
    }

    private final void saveNewPractice(final String sequenceId) {
        StartViewController.instance.startLoading();
        SavedPractices.instance.savePractice(sequenceId, new Function1<Boolean, Unit>() {
            public final Unit invoke(Boolean success) {
                if (!success) {
                    App.showError$default(App.instance, null, new Function0<Unit>() {
                        public final Unit invoke() {
                            StartViewController.instance.stopLoading();
                            return Unit.INSTANCE;
                        }
                    }, 1, null);
                } else {
                    StartViewController.instance.stopLoading();
                }
                return Unit.INSTANCE;
            }
        });
    }
}
