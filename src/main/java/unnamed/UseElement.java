/*
 * A group element whose node name is "use". It holds an href and Length width, height, x and y,
 * all null until assigned.
 */
package unnamed;

public final class UseElement extends GroupElement {
    public String href;
    public Length width;
    public Length height;
    public Length x;
    public Length y;

    @Override
    public final String getNodeName() {
        return "use";
    }
}
