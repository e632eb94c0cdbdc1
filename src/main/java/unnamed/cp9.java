/*
 * Wraps a non-null Throwable; the static block creates one instance around a k29 with a failure
 * message.
 */
package unnamed;

public final class cp9
{
    public final Throwable a;

    static {
        new cp9(new k29
                ("Failure occurred while trying to finish a future.", 1));
    }

    public cp9(final Throwable a){
        // Throws NullPointerException when a is null.
        a.getClass();

        this.a = a;
    }

}
