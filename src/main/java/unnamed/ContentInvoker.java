/*
 * Composable callback that stores the arguments of a history screen. When invoked with a composer,
 * it forwards those arguments to HistoryScreen.render, together with adjusted change flags, and
 * returns Unit. Each invocation reads the same final fields, so repeated calls render with
 * identical inputs.
 */
package unnamed;

public final class ContentInvoker implements Function2 {
    public final int $$changed;
    public final NavBackStackScope $backStackEntry;
    public final Callback0 $backAction;
    public final ValueMapper $content;
    public final Function2 $cornerRadius;
    public final Callback0 $enterTransition;
    public final Callback0 $exitTransition;
    public final ValueMapper $popEnterTransition;
    public final Callback0 $popExitTransition;
    public final HistoryViewModel $viewModel;

    /**
     * Parameters are not in field order: the third goes to $enterTransition, the sixth to
     * $backAction and the seventh to $exitTransition, so callers must pass them in this
     * constructor's order.
     */
    public ContentInvoker(NavBackStackScope navBackStackScope, HistoryViewModel historyViewModel, Callback0 callback0, ValueMapper valueMapper, Function2 function2, Callback0 callback02, Callback0 callback03, ValueMapper valueMapper2, Callback0 callback05, int i) {
        this.$backStackEntry = navBackStackScope;
        this.$viewModel = historyViewModel;
        this.$enterTransition = callback0;
        this.$content = valueMapper;
        this.$cornerRadius = function2;
        this.$backAction = callback02;
        this.$exitTransition = callback03;
        this.$popEnterTransition = valueMapper2;
        this.$popExitTransition = callback05;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        NavBackStackScope navBackStackScope = this.$backStackEntry;
        HistoryViewModel historyViewModel = this.$viewModel;
        Callback0 callback0 = this.$enterTransition;
        ValueMapper content = this.$content;
        Function2 function2 = this.$cornerRadius;
        Callback0 callback02 = this.$backAction;
        Callback0 callback03 = this.$exitTransition;
        ValueMapper valueMapper2 = this.$popEnterTransition;
        Callback0 callback05 = this.$popExitTransition;
        // Sets the lowest bit of the stored flags before normalising them, so render receives the
        // captured flags with bit 0 always on.
        int updateChangedFlags = CollectionArrays.updateChangedFlags(this.$$changed | 1);
        HistoryScreen.render(navBackStackScope, historyViewModel, callback0, content, function2, callback02, callback03, valueMapper2, callback05, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
