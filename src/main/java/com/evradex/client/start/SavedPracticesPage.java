/*
 * Builds a single page that lists the saved practices and offers a button to fetch and save a new
 * one. The view is built once, when the class is initialized, by createView. createView wires a
 * table whose rows come from getContents, then calls refreshView to load them. Rows for practices
 * available offline get a badge and, while a download is under way, a small progress ring; both
 * are kept in maps keyed by sequence id so that updateLoadingProgress can poll every 0.4 seconds,
 * animate the ring and swap the badge at completion. newPracticeClicked confirms, sends a generate
 * request and passes the returned id to saveNewPractice, with a loading overlay around the steps.
 */
package com.evradex.client.start;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evradex.AppActivity;
import com.evradex.DurationKt;
import com.evradex.R;
import com.evradex.client.SavedPracticeViewController;
import com.evradex.client.Strings;
import com.evradex.client.api.ActualResponsesKt;
import com.evradex.client.api.GenerateResponse;
import com.evradex.client.api.SavedPractice;
import com.evradex.client.api.Sequence;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Logger;
import com.evradex.client.singleton.Network;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.widget.BottomTransparentGradient;
import com.evradex.client.widget.CountdownView;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TableView;
import com.evradex.client.widget.TextButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextImpl;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.j;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SavedPracticesPage {
    public static final SavedPracticesPage INSTANCE = new SavedPracticesPage();

    /**
     * Badge views keyed by sequence id, filled while getContents builds rows. put replaces the
     * entry on each table reload, and nothing here removes entries, so a lookup by id returns the
     * view from the most recent build of that row.
     */
    private static final Map<String, ImageView> offlineIcons = new LinkedHashMap<String, ImageView>();
    /**
     * Progress rings keyed by sequence id, added only for practices whose download progress is not
     * exactly 1.0 when the row is built.
     */
    private static final Map<String, CountdownView> countdownViews = new LinkedHashMap<String, CountdownView>();

    /**
     * These three are assigned in createView; refreshView dereferences table and newPracticeButton
     * without a null check, so it must not run before createView has set them.
     */
    private static Label noSavedPracticesText;
    private static TableView table;
    private static TextButton newPracticeButton;

    /**
     * Static initializers run in textual order, so INSTANCE and both maps already exist when
     * createView runs here and, through refreshView and getContents, writes into them.
     */
    private static final View view = INSTANCE.createView();

    private SavedPracticesPage() {}

    public final View getView() {
        return view;
    }

    /**
     * Lays out a relative layout with three parts: a gradient container holding the table, the
     * empty-state label aligned to the top, and the new-practice button aligned to the bottom.
     */
    private final View createView() {
        AppActivity activity = App.INSTANCE.getActivity();
        AnkoContext<AppActivity> ankoContext = new AnkoContextImpl<AppActivity>(activity, activity, false);
        Function1<Context, _RelativeLayout> layoutFactory = c_2.e_4.c();
        final _RelativeLayout relativeLayout = layoutFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(ankoContext), 0));

        // Colors and positions are paired by index: black at 0 and at 0.85, then transparent at 1,
        // so the content fades only over the last 15 percent of the gradient's height.
        final BottomTransparentGradient gradient = new BottomTransparentGradient(
                CollectionsKt.listOf(Color.BLACK, Color.BLACK, Color.TRANSPARENT),
                CollectionsKt.listOf(0f, 0.85f, 1f)
        );
        relativeLayout.addView(gradient, new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent()));

        // The table takes its rows from this callback, which rebuilds the whole list from
        // getContents each time it is invoked.
        TableView tableView = ExtensionsKt.tableView(gradient, new Function0<List<TableCell>>() {
            @Override
            public List<TableCell> invoke() {
                return INSTANCE.getContents();
            }
        });
        // -2 is the platform's wrap-content value, replaced at once by match-parent for both width
        // and height.
        FrameLayout.LayoutParams tableParams = new FrameLayout.LayoutParams(-2, -2);
        tableParams.width = CustomLayoutPropertiesKt.getMatchParent();
        tableParams.height = CustomLayoutPropertiesKt.getMatchParent();
        tableView.setLayoutParams(tableParams);
        table = tableView;

        RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(-2, -2);
        gradientParams.width = CustomLayoutPropertiesKt.getMatchParent();
        gradientParams.height = CustomLayoutPropertiesKt.getMatchParent();
        // Leaves room for the button plus 6 dip before converting to pixels; if the button height
        // were 44, the gradient would stop 50 dip above the bottom edge.
        float bottomMargin = ExtensionsKt.getRoundedTextButtonHeight() + 6;
        gradientParams.bottomMargin = DimensionsKt.dip(relativeLayout.getContext(), bottomMargin);
        gradient.setLayoutParams(gradientParams);

        // Empty-state label; refreshView gives it text only when there are no saved practices and
        // sets null otherwise.
        final Label label = new Label(false);
        relativeLayout.addView(label, new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(),
                CustomLayoutPropertiesKt.getWrapContent()));
        label.setTextSize(14f);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
        labelParams.width = CustomLayoutPropertiesKt.getMatchParent();
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        label.setLayoutParams(labelParams);
        noSavedPracticesText = label;

        // The layout-params callback pins the button to the bottom of the parent, and the button
        // callback routes clicks to newPracticeClicked.
        newPracticeButton = ExtensionsKt.roundedTextButton(relativeLayout,
                Strings.INSTANCE.getNewPractice(),
                new Function1<RelativeLayout.LayoutParams, Unit>() {
                    @Override
                    public Unit invoke(RelativeLayout.LayoutParams params) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<TextButton, Unit>() {
                    @Override
                    public Unit invoke(TextButton button) {
                        button.setOnClickListener(it -> INSTANCE.newPracticeClicked());
                        return Unit.INSTANCE;
                    }
                });

        // Attaching the root layout to the Anko context is what makes getView on the next line
        // return it.
        AnkoInternals.INSTANCE.addView(ankoContext, relativeLayout);
        final View view = ankoContext.getView();

        // Must come after table, newPracticeButton and noSavedPracticesText are assigned above,
        // because refreshView uses them; it does not touch the view field, which is still null at
        // this point.
        refreshView();
        return view;
    }

    /**
     * Builds one cell per saved practice, in the order SavedPractices returns them. Each cell gets
     * the title, the LENGTH setting label as subtitle, an accessory initializer for the offline
     * badge, and a tap action that pushes a SavedPracticeViewController for the practice's
     * sequence id.
     */
    private final List<TableCell> getContents() {
        Iterable<SavedPractice> savedPractices = SavedPractices.INSTANCE.getPractices();
        // collectionSizeOrDefault gives the real size for a collection and 10 for any other
        // Iterable, used only as the initial capacity.
        final ArrayList<TableCell> cells = new ArrayList<TableCell>(
                CollectionsKt.collectionSizeOrDefault(savedPractices, 10));

        for (final SavedPractice it : savedPractices) {
            final String sequenceId = it.getSequenceId();
            final String title = it.getTitle();
            final String subtitle = PracticesPage.INSTANCE
                    .getSettingLabel(it.getSettings(), SequenceSettingType.LENGTH);

            // Adds nothing to the row when the practice is not available offline, so such rows
            // show no badge.
            Function1<_RelativeLayout, Unit> downloadedIconInit = new Function1<_RelativeLayout, Unit>() {
                @Override
                public Unit invoke(_RelativeLayout layout) {
                    if (it.isAvailableOffline()) {
                        Function1<Context, _RelativeLayout> layoutFactory = c_2.e_4.c();
                        _RelativeLayout view = layoutFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                                AnkoInternals.INSTANCE.getContext(layout), 0));

                        // Only a progress of exactly 1.0 counts as downloaded; 0.999 still gets
                        // the line badge and a progress ring.
                        boolean isDownloaded = SavedPractices.INSTANCE.getDownloadProgress(sequenceId) == 1.0;

                        Function1<Context, ImageView> imageViewFactory = b.f_3.a();
                        ImageView icon = imageViewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                                AnkoInternals.INSTANCE.getContext(view), 0));
                        // The filled badge is chosen for a finished download, the line badge
                        // otherwise.
                        j.a(icon, isDownloaded ?
                                R.drawable.download_filled_badge :
                                R.drawable.download_line_badge);
                        AnkoInternals.INSTANCE.addView(view, icon);
                        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
                        iconParams.width = CustomLayoutPropertiesKt.getMatchParent();
                        iconParams.height = CustomLayoutPropertiesKt.getMatchParent();
                        icon.setLayoutParams(iconParams);
                        // Overwrites any view left from an earlier build of this row, so the
                        // providers below find the view that is on screen now.
                        offlineIcons.put(sequenceId, icon);

                        if (!isDownloaded) {
                            CountdownView countdownView = new CountdownView(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                                    AnkoInternals.INSTANCE.getContext(view), 0));
                            countdownView.setClockwise(true);
                            // Starts at the current progress, so the first poll sees no difference
                            // and animates only if progress has moved since then.
                            countdownView.setProportion(SavedPractices.INSTANCE.getDownloadProgress(sequenceId));
                            AnkoInternals.INSTANCE.addView(view, countdownView);
                            RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(-2, -2);
                            // A 16 dip ring centered in the 20 dip badge container set up below.
                            countdownParams.width = DimensionsKt.dip(view.getContext(), 16);
                            countdownParams.height = DimensionsKt.dip(view.getContext(), 16);
                            countdownParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            countdownView.setLayoutParams(countdownParams);
                            countdownViews.put(sequenceId, countdownView);

                            // Starts a polling chain for this id. The providers look views up in
                            // the maps when called rather than capturing them, and throw
                            // NullPointerException if no view is registered. Every call of
                            // getContents for a practice still downloading starts one such chain.
                            INSTANCE.updateLoadingProgress(sequenceId,
                                    new Function0<ImageView>() {
                                        @Override
                                        public ImageView invoke() {
                                            ImageView offlineIcon = offlineIcons.get(sequenceId);
                                            if (offlineIcon == null) {
                                                throw new NullPointerException();
                                            }
                                            return offlineIcon;
                                        }
                                    },
                                    new Function0<CountdownView>() {
                                        @Override
                                        public CountdownView invoke() {
                                            CountdownView progressView = countdownViews.get(sequenceId);
                                            if (progressView == null) {
                                                throw new NullPointerException();
                                            }
                                            return progressView;
                                        }
                                    });
                        }

                        // The badge container is 20 by 20 dip and aligned to the top of the row's
                        // accessory layout.
                        AnkoInternals.INSTANCE.addView(layout, view);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.width = DimensionsKt.dip(layout.getContext(), 20);
                        params.height = DimensionsKt.dip(layout.getContext(), 20);
                        view.setLayoutParams(params);
                    }

                    return Unit.INSTANCE;
                }
            };

            cells.add(PracticesPage.INSTANCE.practiceRow(title, subtitle, downloadedIconInit, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SavedPracticeViewController savedPracticeViewController = new SavedPracticeViewController(it.getSequenceId());
                    App.INSTANCE.push(savedPracticeViewController);
                    return Unit.INSTANCE;
                }
            }));
        }

        return cells;
    }

    /**
     * Reloads the table, which rebuilds rows through getContents, resets the button text, and sets
     * the empty-state text when the practice list is empty or clears it to null otherwise.
     */
    public final void refreshView() {
        table.reloadData();
        newPracticeButton.setText(Strings.INSTANCE.getNewPractice());
        if (noSavedPracticesText != null)
            noSavedPracticesText.setText(SavedPractices.INSTANCE.getPractices()
                    .isEmpty() ? Strings.INSTANCE.getNoSavedPractices() : null);
    }

    /**
     * When offline, only shows the offline message. Otherwise asks for confirmation: Cancel does
     * nothing, while Download logs the event, shows the loading overlay and sends the generate
     * request built by NewPracticePage.
     */
    private final void newPracticeClicked() {
        if (Network.INSTANCE.isOffline()) {
            // The trailing mask 2 (binary 10) makes the Kotlin default-argument bridge use the
            // default for the second parameter, so the explicit null there is ignored.
            App.showMessage$default(App.INSTANCE, Strings.INSTANCE.getOfflineMessage(), null, 2, null);
        } else {
            // Mask 1 sets the first parameter, passed here as null, to its default.
            App.showChoice$default(App.INSTANCE, null, Strings.INSTANCE.getNewPracticePrompt(), TuplesKt.to(Strings.INSTANCE.getCancel(),
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return Unit.INSTANCE;
                        }
                    }), TuplesKt.to(Strings.INSTANCE.getDownload(), new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    Logger.log$default(Logger.INSTANCE, "download_new_practice", null, 2, null);
                    StartViewController.Companion.getInstance().showLoading();
                    // The callback receives the raw response JSON, or null when the request
                    // produced none.
                    Network.INSTANCE.send(NewPracticePage.INSTANCE.generateRequest(), new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String json) {
                            if (json != null) {
                                final GenerateResponse response = ActualResponsesKt.parseGenerateResponse(json);
                                // A server error is shown as an alert, and the loading overlay
                                // stays up until that alert is dismissed.
                                if (response.getError() != null) {
                                    App.showAlert$default(App.INSTANCE, null, response.getError(), new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            StartViewController.Companion.getInstance().hideLoading();
                                            return Unit.INSTANCE;
                                        }
                                    }, 1, null);
                                } else {
                                    // A response without an error must carry a sequence; a missing
                                    // one throws NullPointerException and the overlay is never
                                    // hidden on this path.
                                    Sequence sequence = response.getSequence();
                                    if (sequence == null) {
                                        throw new NullPointerException();
                                    }
                                    // The overlay shown earlier is not hidden here;
                                    // saveNewPractice shows it again and hides it when saving
                                    // finishes.
                                    INSTANCE.saveNewPractice(sequence.getId());
                                }
                            } else {
                                // With mask 1 the null first argument is replaced by the default
                                // message, and hiding the overlay waits for the message to be
                                // dismissed.
                                App.showMessage$default(App.INSTANCE, null, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        StartViewController.Companion.getInstance().hideLoading();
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
    }

    /**
     * Keeps the loading overlay up while SavedPractices saves the id. On success it hides the
     * overlay at once; on failure it shows the default message and hides the overlay once that is
     * dismissed.
     */
    private final void saveNewPractice(String sequenceId) {
        StartViewController.Companion.getInstance().showLoading();
        SavedPractices.INSTANCE.save(sequenceId, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                if (success) {
                    StartViewController.Companion.getInstance().hideLoading();
                } else {
                    App.showMessage$default(App.INSTANCE, null, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            StartViewController.Companion.getInstance().hideLoading();
                            return Unit.INSTANCE;
                        }
                    }, 1, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * One polling step for a practice still downloading. It stops if the practice is gone or no
     * longer offline. It then compares the ring's shown proportion with the real progress and, if
     * they differ, schedules ten frames 0.04 s apart. At 0.4 s, just after the last frame, it
     * either swaps in the filled badge or polls again.
     */
    private final void updateLoadingProgress(final String sequenceId,
                                             final Function0<? extends ImageView> iconProvider,
                                             final Function0<CountdownView> countdownProvider) {
        SavedPractice savedPractice = SavedPractices.INSTANCE.get(sequenceId);
        if (savedPractice == null || !savedPractice.isAvailableOffline()) return;

        final CountdownView view = countdownProvider.invoke();
        final double startProportion = view.getProportion();
        final double endProportion = SavedPractices.INSTANCE.getDownloadProgress(sequenceId);

        // Exact comparison: any change in progress, however small, triggers the ten frames.
        final boolean isAnimating = endProportion != startProportion;

        if (isAnimating) {
            // With start 0.2 and end 0.5, step 1 gives (0.5 + 9 × 0.2) / 10 = 0.23 and step 10
            // gives 0.5. If progress drops, say from 0.6 to 0.3, the minimum is the end itself, so
            // every step gives 0.3 and the ring jumps straight there.
            for (int index = 1; index <= 10; index++) {
                final int step = index;
                App.INSTANCE.runAfter(
                        DurationKt.getSeconds(0.04).times(index),
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                SavedPractice savedPractice = SavedPractices.INSTANCE.get(sequenceId);
                                // Each frame checks again, so a practice removed or no longer
                                // offline stops updating partway through the animation.
                                if (savedPractice == null || !savedPractice.isAvailableOffline()) return Unit.INSTANCE;

                                // step out of ten steps from the lower proportion towards the new one
                                double p = (step * endProportion
                                        + (10 - step) * Math.min(startProportion, endProportion)) / 10;
                                // The ring was looked up once at the start of this poll, so these
                                // frames drive that view even if the map entry is replaced later.
                                view.setProportion(p);

                                return Unit.INSTANCE;
                            }
                        }
                );
            }
        }

        // Only exactly 1.0 ends the chain. After 0.4 s the badge is swapped and no further poll is
        // scheduled; the ring is not removed here.
        if (endProportion == 1.0) {
            App.INSTANCE.runAfter(
                    DurationKt.getSeconds(0.4),
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // The badge is looked up when the swap runs, so it targets the latest
                            // row's view and throws if none is registered.
                            ImageView imageView = iconProvider.invoke();
                            j.a(imageView, R.drawable.download_filled_badge);
                            return Unit.INSTANCE;
                        }
                    }
            );
        } else {
            // Otherwise polls again in 0.4 s. The chain continues until the practice is gone,
            // stops being offline, or reaches exactly 1.0.
            App.INSTANCE.runAfter(DurationKt.getSeconds(0.4), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    INSTANCE.updateLoadingProgress(sequenceId, iconProvider, countdownProvider);
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
