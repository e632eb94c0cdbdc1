/*
 * Fills a lazy list scope with its sections in a fixed order when transform is called: a leading
 * item, an optional items section, a third fixed item, and then one row per entry of the list
 * currently held in visibleItems. The values each section needs are passed in at construction and
 * kept in fields. transform forwards them into content objects wrapped in MutableStateHolder and
 * re-reads only the visible list. After adding everything it returns UnitResult.INSTANCE.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class LazyListContentBuilder implements ValueMapper {
    public final boolean showHeader;
    public final PracticeSettingsViewModel config;
    public final NavBackStackScope scope;
    public final Callback0 header;
    public final List items;
    public final Set keys;
    public final Clock itemsState;
    public final boolean reverse;
    public final Callback0 footer;
    public final SettingsStore listState;
    public final Clock visibleItems;
    public final ValueMapper nextContent;
    public final Callback0 placeholder;
    public final Clock placeholderState;
    public final Callback0 emptyContent;
    public final Clock emptyState;
    public final Callback0 loadingContent;
    public final Clock loadingState;

    public LazyListContentBuilder(boolean showHeader, PracticeSettingsViewModel config, NavBackStackScope scope, Callback0 header, List items, Set keys, Clock itemsState, boolean reverse, Callback0 footer, SettingsStore listState, Clock visibleItems, ValueMapper nextContent, Callback0 placeholder, Clock placeholderState, Callback0 emptyContent, Clock emptyState, Callback0 loadingContent, Clock loadingState) {
        this.showHeader = showHeader;
        this.config = config;
        this.scope = scope;
        this.header = header;
        this.items = items;
        this.keys = keys;
        this.itemsState = itemsState;
        this.reverse = reverse;
        this.footer = footer;
        this.listState = listState;
        this.visibleItems = visibleItems;
        this.nextContent = nextContent;
        this.placeholder = placeholder;
        this.placeholderState = placeholderState;
        this.emptyContent = emptyContent;
        this.emptyState = emptyState;
        this.loadingContent = loadingContent;
        this.loadingState = loadingState;
    }

    @Override
    public final Object transform(Object input) {
        // The input must be a ListContentScope; any other type fails this cast before anything is
        // added.
        ListContentScope receiver = (ListContentScope) input;
        ListContentScope.addItem(receiver, null, new MutableStateHolder(new PracticeHeaderBuilder(2, this.config, this.scope, this.header, this.showHeader), true, -41511647), 3);
        // The items section is added only when showHeader is true. The leading item above is added
        // either way and receives showHeader itself, so both react to the same flag.
        if (this.showHeader) {
            ListContentScope.addItem(receiver, null, new MutableStateHolder(new ItemsSectionContent(this.scope, this.items, this.keys, this.config, this.itemsState), true, 996569702), 3);
        }
        ListContentScope.addItem(receiver, null, new MutableStateHolder(new PracticeHeaderBuilder(this.scope, this.reverse, this.footer, this.listState), true, 51280138), 3);
        // The visible list is read once, and this one instance is shared by the key factory, the
        // type factory and the row content. Keys, types and row bodies therefore index the same
        // snapshot that size was taken from. For example, a list of 4 entries produces 4 rows with
        // indices 0 to 3.
        List value = (List) this.visibleItems.getValue();
        KeySelector selector = new KeySelector(2);
        int size = value.size();
        receiver.addItems(size, new ItemKeyFactory(9, selector, value), new ItemTypeFactory(16, value), new MutableStateHolder(new ItemRowContent(value, this.scope, this.config, this.nextContent, this.reverse, this.placeholder, this.placeholderState, this.emptyContent, this.emptyState, this.loadingContent, this.loadingState), true, 802480018));
        return UnitResult.INSTANCE;
    }
}
