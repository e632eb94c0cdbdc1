/*
 * Tracks which category filter is active for a settings section and keeps its id saved under
 * "categoryFilterId". The constructor takes the option and filter lists from the view model's
 * rootState and restores the saved filter, reading a pending edit on the current thread before
 * SharedPreferences. With no saved match it falls back to ez0.a1 of the filter list, then moves to
 * a filter that lists the selected option. filterOptions makes a filter current and returns its
 * options; it and selectOption write the filter id back through the thread's PendingEdit when one
 * is open, and through apply() otherwise.
 */
package unnamed;

import android.content.SharedPreferences;

import com.evradex.client.api.CategoryFilter;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.SequenceSettingsRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class CategoryFilterState extends SettingsSectionState
{
    /**
     * Filter list mapped from rootState by ValueMapper2(15); its current value is read through u.
     */
    public final ha6 filters;
    public final ha6 options;
    /**
     * The same object as the view model's categoryState, so an option chosen there is what this
     * class compares against.
     */
    public final ha6 selectedOption;
    /**
     * Created once in the constructor by td1.f from the resolved filter; later code reads it with
     * getValue() and passes a new filter to j.
     */
    public final hi7 selectedFilter;

    public CategoryFilterState(final UserDataManager userDataManager,
                               final SequenceSettingsViewModel c) {
        // Throws NullPointerException when c is null, before any state is built.
        c.getClass();

        super(2, userDataManager, c, false);

        final ha6 rootState = c.rootState;
        options = StateMapping.map(this, rootState,
                new ValueMapper2(14));
        filters = StateMapping.map(this, rootState,
                new ValueMapper2(15));
        selectedOption = c.categoryState;

        // Scans the filters once and reads the saved id again on every step; next ends as the
        // first filter whose id equals it, or null.
        final Iterator iterator = ((Iterable)filters
                .u.getValue()).iterator();

        // Find the filter whose id was saved under "categoryFilterId".
        Object next;

        while(true){
            if(!iterator.hasNext()){
                next = null;
                break;
            }

            next = iterator.next();

            final int intValue = ((CategoryFilter)next)
                    .id;
            final StateHolder holder = (StateHolder) this.dataManager
                    .preferences.store;
            final SharedPreferences primary = ((SharedPreferences)holder.primary);
            final ThreadLocal secondary =
                    (ThreadLocal) holder.secondary;
            // A PendingEdit on this thread holds values put during the current edit; its map is
            // checked first so reads see writes made in that edit.
            final PendingEdit pendingEdit = (PendingEdit) (secondary).get();
            final LinkedHashMap map;
            Integer o;

            if(pendingEdit == null || !(map = pendingEdit.values).containsKey("categoryFilterId")){
                if(!primary.contains("categoryFilterId")){
                    o = null;
                }
                else{
                    // A value of another type under this key makes getInt throw
                    // ClassCastException, which counts as no saved id.
                    try{
                        o = primary.getInt("categoryFilterId", 0);
                    }
                    catch(final ClassCastException ex){
                        o = null;
                    }
                }
            }
            else{
                final Object value = map.get("categoryFilterId");

                // A pending value that is not an Integer also counts as no saved id.
                if(!(value instanceof Integer)){
                    o = null;
                }
                else{
                    o = (Integer) value;
                }
            }

            // With no saved id o stays null, so no filter matches and next ends null.
            if(o != null && intValue == o.intValue()){
                break;
            }

        }

        final CategoryFilter categoryFilter = (CategoryFilter)next;
        CategoryFilter categoryFilter2;

        // No saved match: use ez0.a1 on the filter list, whose result is null-checked below.
        if(categoryFilter == null){
            categoryFilter2 = (CategoryFilter) ez0
                    .a1((List) filters.u.getValue());
        }
        else{
            categoryFilter2 = categoryFilter;
        }

        final int optionId = ((CategoryOption)selectedOption.u.getValue())
                .optionId;

        // Switch to a filter that offers the selected option, if there is one.
        if(categoryFilter2 != null && !categoryFilter2.optionIds.contains(optionId)){
            // Example: the restored filter lists options 1 and 2 and the selected option is 5, so
            // the first filter listing 5 replaces it; if none lists 5, the restored filter is
            // kept.
            final Iterator
                    <CategoryFilter>
                    iterator2
                    = ((Iterable)filters.u.getValue())
                    .iterator();
            CategoryFilter matching;

            while(true){
                if(!iterator2.hasNext()){
                    matching = null;
                    break;
                }

                final CategoryFilter categoryFilter3 = iterator2.next();

                if(categoryFilter3.optionIds.contains(optionId)){
                    matching = categoryFilter3;
                    break;
                }

            }

            if(matching != null) {
                categoryFilter2 = matching;
            }
        }

        selectedFilter = td1.f(categoryFilter2);
    }

    /**
     * Makes filter current and returns the options it lists, in the order of filter.optionIds. Ids
     * with no matching option are dropped, and a repeated id yields that option twice. If the
     * selected option is in the result, filter.id is saved.
     */
    public final ArrayList filterOptions(final CategoryFilter
            filter) {
        final hi7 selectedFilter = this.selectedFilter;
        selectedFilter.getClass();

        selectedFilter.j(null,
                filter);

        final Iterable iterable = ((Iterable)options.u
                .getValue());

        // Initial capacity comes from lg4.h0 of fz0.I0(iterable, 10) and is never below 16.
        final int capacity = lg4.h0(fz0.I0(iterable, 10));
        final LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        final Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            final Object next = iterator.next();
            final int intValue = ((CategoryOption)next).optionId;

            // Keyed by optionId; if two options share an id, the later one wins.
            linkedHashMap.put(intValue, next);
        }

        final Iterable iterable2 = filter.optionIds;
        final ArrayList list = new ArrayList();
        final Iterator iterator2 = iterable2.iterator();

        while(iterator2.hasNext()) {
            final Object element =
                    linkedHashMap.get(((Number) iterator2.next()).intValue());

            if(element != null) {
                list.add(element);
            }
        }

        // An empty result leaves the saved filter id unchanged.
        if(!list.isEmpty()) {
            final Iterator itr = list.iterator();

            while (itr.hasNext()) {
                final Object next = itr.next();
                int n = 0;

                // n flags whether this option is the currently selected one.
                if (((CategoryOption) next).optionId == ((CategoryOption)selectedOption
                        .u.getValue()).optionId) {
                    n = 1;
                }

                if (n != 0) {
                    final int id = filter.id;
                    final StateHolder holder = (StateHolder) this.dataManager
                            .preferences.store;
                    final Integer boxedId = id;
                    final PendingEdit pendingEdit =
                            (PendingEdit) ((ThreadLocal) holder.secondary).get();

                    // Inside an open edit the id goes into both the pending map, so reads in that
                    // edit see it, and the edit's editor; break ends the scan at the first match.
                    if (pendingEdit != null) {
                        pendingEdit.values.put("categoryFilterId", boxedId);
                        pendingEdit.editor.putInt("categoryFilterId", id);
                        break;
                    }

                    // With no open edit the id is written with apply(), which updates memory at
                    // once and writes to disk in the background.
                    final SharedPreferences.Editor editor =
                            ((SharedPreferences) holder.primary).edit();
                    editor.getClass();
                    editor.putInt("categoryFilterId", id);
                    editor.apply();
                    break;
                }
            }
        }

        return list;
    }

    /**
     * Passes rootState's categoryTypeId and the option id to setSingleBoost, then saves the id of
     * whichever filter is current.
     */
    public final void selectOption(final CategoryOption categoryOption) {
        final SequenceSettingsViewModel c = this.viewModel;
        c.setSingleBoost(((SequenceSettingsRoot)c
                .rootState.u.getValue()).categoryTypeId,
                categoryOption.optionId);

        final CategoryFilter value = (CategoryFilter)selectedFilter.getValue();

        // With no current filter nothing is saved.
        if(value != null) {
            final int id = value.id;
            final StateHolder holder = (StateHolder) this.dataManager
                    .preferences.store;
            final Integer boxedId = id;
            final PendingEdit pendingEdit =
                    (PendingEdit) ((ThreadLocal) holder.secondary).get();

            if (pendingEdit != null) {
                pendingEdit.values.put("categoryFilterId", boxedId);
                pendingEdit.editor.putInt("categoryFilterId", id);
            } else {
                final SharedPreferences.Editor editor =
                        ((SharedPreferences) holder.primary).edit();
                editor.getClass();
                editor.putInt("categoryFilterId", id);
                editor.apply();
            }
        }
    }

}
