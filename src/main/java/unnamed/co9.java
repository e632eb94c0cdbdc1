/*
 * Message type built on hq9, with one default instance registered through hq9.g when the class
 * loads. The six string fields start empty. Each setter rejects null, stores its value and sets
 * its own bit in zzb: 1, 2, 4, 8, 16, 32, and 128 for the int field. l returns a builder from the
 * default instance, and i answers hq9's numbered requests.
 */
package unnamed;

public final class co9
        extends hq9 {
    private static final co9 zzm;

    static {
        final co9 defaultInstance = new co9();
        zzm = defaultInstance;

        hq9.g(co9.class,
                defaultInstance);
    }

    private int zzb;
    private String zzd = "";
    private String zze = "";
    private String zzf = "";
    private String zzg = "";
    private String zzh = "";
    private String zzi = "";
    private int zzk;
    private boolean zzl;
    private boolean zzj;

    public static bo9 l() {
        return (bo9) zzm.d();
    }

    // Dispatch on the requested message operation (index is one-based).
    @Override
    public final Object i(final int n, final hq9 message) {
        // Example: n = 1 returns byte 1, n = 4 a new empty co9, n = 6 the shared default; n = 2 or
        // any other unlisted value throws NullPointerException.
        switch (n - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] array = {"", "", "", "", "", "",
                        "", "", "", v07.G, ""};

                return new br9(
                        co9.zzm,
                        "", array);
            case 3:
                return new co9();
            case 4:
                return new bo9(
                        co9.zzm);
            case 5:
                return co9.zzm;
            default:
                throw null;
        }
    }

    public final void m(final String s) {
        s.getClass();

        zzb |= 1;

        zzd = s;
    }

    public final void n(final String s) {
        s.getClass();

        zzb |= 2;

        zze = s;
    }

    public final void o(String s) {
        s.getClass();

        zzb |= 4;

        zzf = s;
    }

    public final void p(String s) {
        s.getClass();

        zzb |= 8;

        zzg = s;
    }

    public final void q(String s) {
        s.getClass();

        zzb |= 16;

        zzh = s;
    }

    public final void r(String s) {
        s.getClass();

        zzb |= 32;

        zzi = s;
    }

    public final void s(int n) {
        // Stores one less than given; e.g. s(3) keeps 2.
        zzk = n - 1;

        zzb |= 128;
    }

}
