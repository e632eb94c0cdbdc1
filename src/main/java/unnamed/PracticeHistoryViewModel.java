/*
 * Exposes read-only states derived from shared app state and user data, each made by
 * ScopeOwner.derive with a numbered ViewModelLambda that picks what to expose. It also builds a
 * fixed list of filter options: an all option, a favorites option bound to this model, and one
 * option for each extra filter in the current history response.
 */
package unnamed;

import com.evradex.client.api.PracticeHistoryItemFilter;
import com.evradex.client.api.PracticeHistoryResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PracticeHistoryViewModel extends BaseViewModel {
    /**
     * Field initializers run after the super call and before the constructor body, so these three
     * states exist before userState and the others.
     */
    public final ReadOnlyState historyState = ScopeOwner.derive(this, AppState.current, new ViewModelLambda(20));
    public final ReadOnlyState filtersState = ScopeOwner.derive(this, AppState.current, new ViewModelLambda(22));
    public final hi7 isLoading = td1.f(Boolean.TRUE);
    public final ReadOnlyState responseState = ScopeOwner.derive(this, AppState.history.response, new ViewModelLambda(23));
    /**
     * Not derived: this is the same shared object as AppState.history.refreshing, so any change
     * made through either one shows in both.
     */
    public final hi7 refreshingState = AppState.history.refreshing;
    public final ReadOnlyState userState;
    public final ReadOnlyState totalCountState;
    public final ReadOnlyState labelState;
    public final ReadOnlyState dayCountState;
    public final ReadOnlyState qualityState;
    public final LinkedHashMap selections;
    public final ArrayList filterOptions;

    public PracticeHistoryViewModel(UserDataManager userDataManager) {
        super(6, userDataManager, null, false);
        FilterOption[] options = new FilterOption[2];
        userState = ScopeOwner.derive(this, userDataManager.store.current, new ViewModelLambda(24));
        totalCountState = ScopeOwner.derive(this, AppState.history.response, new ViewModelLambda(25));
        labelState = ScopeOwner.derive(this, AppState.current, new ViewModelLambda(26));
        dayCountState = ScopeOwner.derive(this, AppState.history.response, new ViewModelLambda(27));
        qualityState = ScopeOwner.derive(this, AppState.history.response, new ViewModelLambda(28));
        // LinkedHashMap keeps selections in insertion order.
        selections = new LinkedHashMap<>();
        options[0] = new FilterOption(strings().allLabel(), new ViewModelLambda(29), null, 12);
        options[1] = new FilterOption(strings().favoritesLabel(), new ViewModelAction(5, this), null, 4);
        List list = h11.m0(options);
        // Read once here; filterOptions is a plain list built only in this constructor and is not
        // rebuilt when the response changes later.
        Iterable filters = ((PracticeHistoryResponse) AppState.history.response.getValue()).extraFilters;
        ArrayList extraOptions = new ArrayList<>(fz0.I0(filters, 10));
        for (PracticeHistoryItemFilter item : (Iterable<PracticeHistoryItemFilter>) filters) {
            // Each extra filter becomes an option labelled with its filter and carrying its count,
            // with no action attached.
            extraOptions.add(new FilterOption(item.filter, null, Integer.valueOf(item.count), 10));
        }
        filterOptions = ez0.o1(list, extraOptions);
    }
}
