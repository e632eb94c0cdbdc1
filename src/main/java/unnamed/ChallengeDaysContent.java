/*
 * Adds one composable item to a Composer. It captures a key, an index, the practiced-days data, a
 * count and a width and height. When transform runs, it puts them in a ChallengeDaysBody, wraps
 * that in a ComposableLambda and registers it under key, then returns Unit.
 */
package unnamed;

import com.evradex.client.api.ChallengeDaysPracticed;

public final class ChallengeDaysContent implements ValueMapper {
    public final int key;
    public final int index;
    public final ChallengeDaysPracticed days;
    public final int count;
    public final float width;
    public final float height;

    public ChallengeDaysContent(int key, int index, ChallengeDaysPracticed days, int count, float width, float height) {
        this.key = key;
        this.index = index;
        this.days = days;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object transform(Object obj) {
        final Composer composer = (Composer) obj;
        // getClass() only works as a null check here: a null composer throws NullPointerException
        // before any item is built.
        composer.getClass();
        ChallengeDaysBody body = new ChallengeDaysBody(
                index,
                days,
                count,
                width,
                height
        );
        ComposableLambda content = new ComposableLambda(body, true, 392478716);
        // key is the identity the item is added under, and index is passed separately to the body.
        Composer.addItem(composer, key, content);
        return Unit.INSTANCE;
    }
}
