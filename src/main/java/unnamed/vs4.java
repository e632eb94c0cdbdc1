/*
 * Listener callbacks that each receive an index, a ps4 period id and jm4 load data. U, r, u and w
 * also get b84 load info; U adds a count, and w adds an IOException and a flag.
 */
package unnamed;

import java.io.IOException;

public interface vs4 {
    void U(int index, ps4 periodId, b84 loadInfo, jm4 loadData, int count);

    void h(int index, ps4 periodId, jm4 loadData);

    void i(int index, ps4 periodId, jm4 loadData);

    void r(int index, ps4 periodId, b84 loadInfo, jm4 loadData);

    void u(int index, ps4 periodId, b84 loadInfo, jm4 loadData);

    void w(int index, ps4 periodId, b84 loadInfo, jm4 loadData, IOException error, boolean flag);
}
