/*
 * Builds and keeps one process-wide screen that lists the user's practice history, all held in
 * static state. The static initializer creates the instance, builds the view over an empty
 * history, swaps in any history stored in preferences, then starts a cached network fetch. A fetch
 * result replaces the shared response and calls refreshView, which reloads the table and sets the
 * empty-history message. The table pulls its rows through getContents on each reload, so rows
 * follow whatever response holds at that moment. deletePractice edits that same list, saves it and
 * sends a delete request without redrawing.
 */
package com.evradex.client.start;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.AppActivity;
import com.evradex.client.HistoryItemViewController;
import com.evradex.client.Key;
import com.evradex.client.Strings;
import com.evradex.client.UserPrefs;
import com.evradex.client.api.ActualResponsesKt;
import com.evradex.client.api.DeleteHistoryItemRequest;
import com.evradex.client.api.HistoryItem;
import com.evradex.client.api.HistoryRequest;
import com.evradex.client.api.HistoryResponse;
import com.evradex.client.api.SequenceSettingType;
import com.evradex.client.layout.ExtensionsKt;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Network;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.widget.BottomTransparentGradient;
import com.evradex.client.widget.Label;
import com.evradex.client.widget.TableCell;
import com.evradex.client.widget.TableView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextImpl;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.b;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.h_2;
import org.jetbrains.anko.j;
import org.jetbrains.anko.internals.AnkoInternals;

public final class HistoryPage {
	public static final HistoryPage INSTANCE;
	/**
	 * Shared by getContents, refreshView and deletePractice; it is given an empty list before any
	 * of them can run, and each fetch result replaces it whole.
	 */
	private static HistoryResponse response;
	/**
	 * Set only inside createView, so it is null until the view is built, which is why refreshView
	 * checks it.
	 */
	private static TableView table;
	private static Label noHistoryText;
	private static final View view;

	/**
	 * Builds a relative layout with a gradient that wraps the history table and a top-aligned
	 * label for the empty-history message. It stores both in the static fields and calls
	 * refreshView once, so the first render already matches response.
	 */
	private final View createView() {
		AppActivity activity = App.INSTANCE.getActivity();
		AnkoContext<AppActivity> ui = new AnkoContextImpl<>(activity, activity, false);
		Function1<Context, _RelativeLayout> relativeLayoutFactory = c_2.e_4.c();
		_RelativeLayout layout = relativeLayoutFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
		// Stops at 0, 0.85 and 1.0 with the first two colors equal, so the first color holds over
		// 85% of the height before it fades to the last.
		BottomTransparentGradient gradient = new BottomTransparentGradient(CollectionsKt.listOf(-16777216, -16777216, 0), CollectionsKt.listOf(0.0F, 0.85F, 1.0F));
		layout.addView(gradient, new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));

		HistoryPage page = INSTANCE;
		// Reference to getContents, used by the table as its data source
		final class ContentsFunction
			extends FunctionReference implements Function0<List<TableCell>> {
			ContentsFunction(HistoryPage receiver) {
				super(0, receiver);
			}

			@Override
			public String getName() {
				return "getContents";
			}

			@Override
			public List<TableCell> invoke() {
				return ((HistoryPage) this.receiver).getContents();
			}

			@Override
			public KDeclarationContainer getOwner() {
				return Reflection.getOrCreateKotlinClass(HistoryPage.class);
			}

			@Override
			public String getSignature() {
				return "getContents()Ljava/util/List;";
			}
		}

		// The table keeps this reference rather than a fixed list and calls getContents again on
		// each reload.
		TableView tableView = ExtensionsKt.tableView(gradient, new ContentsFunction(page));
		FrameLayout.LayoutParams tableParams = new FrameLayout.LayoutParams(-2, -2);
		tableParams.width = CustomLayoutPropertiesKt.getMatchParent();
		tableParams.height = CustomLayoutPropertiesKt.getMatchParent();
		tableView.setLayoutParams(tableParams);
		table = tableView;
		RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(-2, -2);
		gradientParams.width = CustomLayoutPropertiesKt.getMatchParent();
		gradientParams.height = CustomLayoutPropertiesKt.getMatchParent();
		gradient.setLayoutParams(gradientParams);

		// Its text stays null while history exists, so it shows nothing over the table.
		Label label = new Label(false);
		layout.addView(label, new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
		label.setTextSize(14.0F);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
		labelParams.width = CustomLayoutPropertiesKt.getMatchParent();
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		label.setLayoutParams(labelParams);
		noHistoryText = label;

		AnkoInternals.INSTANCE.addView(ui, layout);
		View rootView = ui.getView();
		// Runs before the view is returned so the table and label hold data when first shown.
		refreshView();
		return rootView;
	}

	/**
	 * Goes through the cached request path under the History key. A null JSON leaves the current
	 * response as is; otherwise the JSON is parsed into a new response and the screen refreshes.
	 */
	public final void fetchHistory() {
		Network.INSTANCE.makeCachedRequest(new HistoryRequest(), Key.History.INSTANCE, json -> {
			if (json != null) {
				response = ActualResponsesKt.parseHistoryResponse(json);
				INSTANCE.refreshView();
			}
			return Unit.INSTANCE;
		});
	}

	/**
	 * Removes the first item whose practice id equals practiceId, saves the rest under the History
	 * key and asks the server to delete it. If nothing matches, the loop ends with null and a
	 * NullPointerException is thrown before anything is changed or sent. The table is not reloaded
	 * here.
	 */
	public final void deletePractice(String practiceId) {
		Iterator<HistoryItem> iterator = response.getHistory().iterator();
		HistoryItem element;
		do {
			if (!iterator.hasNext()) {
				element = null;
				break;
			}

			element = iterator.next();
		} while (!Intrinsics.areEqual(element.getPracticeId(), practiceId));

		if (element == null) {
			throw new NullPointerException();
		}
		HistoryItem match = element;
		response.getHistory().remove(match);
		// The saved copy is written before the delete request is made.
		UserPrefs.instance.setStringList(Key.History.INSTANCE, response.toJson());
		Network.INSTANCE.makeRequest(new DeleteHistoryItemRequest(practiceId));
	}

	public final View getView() {
		return view;
	}

	/**
	 * Maps each history item, in list order, to a practice cell whose subtitle comes from the
	 * item's category and length settings.
	 */
	private final List<TableCell> getContents() {
		List<HistoryItem> history = response.getHistory();
		// Initial capacity is the list's size, or 10 if it were not a Collection.
		ArrayList<TableCell> cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(history, 10));
		for (HistoryItem item : history) {
			String length = PracticesPage.INSTANCE.settingDescription(item.getSettings(), SequenceSettingType.LENGTH);
			String category = PracticesPage.INSTANCE.settingDescription(item.getSettings(), SequenceSettingType.CATEGORY);
			String subtitle = null;
			// The subtitle is set only when both parts exist. For example, category "Breath" and
			// length "10 min" give "Breath • 10 min", where the bullet is followed by a text-style
			// variation selector.
			if (length != null && category != null) {
				subtitle = category + " \u2022\ufe0e " + length;
			}
			// Adds a favorite badge to the cell when the practice is saved
			Function1<_RelativeLayout, Unit> favoriteIconInit = cellLayout -> {
				// Saved state is read when this callback runs, not when the cell list is built.
				if (SavedPractices.INSTANCE.isSaved(item.getSequenceId())) {
					Function1<Context, ImageView> imageViewFactory = b.f_3.a();
					ImageView badge = imageViewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(cellLayout), 0));
					j.a(badge, com.evradex.R.drawable.favorite_badge);
					AnkoInternals.INSTANCE.addView(cellLayout, badge);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = h_2.a(cellLayout.getContext(), 20);
					params.height = h_2.a(cellLayout.getContext(), 20);
					badge.setLayoutParams(params);
				}
				return Unit.INSTANCE;
			};
			// Tapping the cell pushes a detail controller for that item.
			cells.add(PracticesPage.INSTANCE.practiceCell(item.getTitle(), subtitle, favoriteIconInit, () -> {
				App.INSTANCE.pushViewController(new HistoryItemViewController(item));
				return Unit.INSTANCE;
			}));
		}
		return cells;
	}

	/**
	 * The label shows the no-history message only when the list is empty and is set to null
	 * otherwise.
	 */
	public final void refreshView() {
		TableView tableView = table;
		if (tableView != null) {
			tableView.reloadData();
		}

		TextView label = noHistoryText;
		if (label != null) {
			label.setText(response.getHistory().isEmpty() ? Strings.INSTANCE.noHistoryMessage() : null);
		}

	}

	private HistoryPage() {
	}

	static {
		HistoryPage page = new HistoryPage();
		INSTANCE = page;
		// Must precede createView, because its refreshView call reads response.getHistory().
		response = new HistoryResponse(new ArrayList<>());
		view = page.createView();
		// History stored under the History key, the key deletePractice writes to, replaces the
		// empty list; a missing entry keeps it empty.
		String stored = UserPrefs.instance.keyString(Key.History.INSTANCE);
		if (stored != null) {
			response = ActualResponsesKt.parseHistoryResponse(stored);
		}

		// The fetch runs last, so a result from it replaces any stored history.
		page.fetchHistory();
	}
}
