/*
 * Provider whose get branches on kind. Kinds 0, 1 and 2 all pass the argument as a Class, together
 * with the stored context, to Providers.create. Any other kind treats the argument as Analytics
 * and builds a SelectorProvider from the context and its config.
 */
package unnamed;

public final class ProviderFactory implements Provider {

    public final int kind;
    public final Object argument;
    public final ProviderContext context;

    public ProviderFactory(Object argument, TaggedHolder context, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.context = context;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        var context = this.context;
        var argument = this.argument;
        switch (kind) {
            case 0: {
                return Providers.create((Class) argument, context);
            }
            case 1: {
                return Providers.create((Class) argument, context);
            }
            case 2: {
                return Providers.create((Class) argument, context);
            }
            // Every kind outside 0 to 2 lands here, so the argument must then be an Analytics and
            // its config a Config, or the casts throw.
            default: {
                Analytics zy = (Analytics) argument;
                return new SelectorProvider(context, (Config) zy.config);
            }
        }
    }
}
