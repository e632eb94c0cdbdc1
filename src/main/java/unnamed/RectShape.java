/*
 * A shape element whose node name is "rect". Its width, height, x, y, rx and ry are Length fields
 * that stay null until assigned.
 */
package unnamed;

public final class RectShape extends ShapeElement {
    public Length width;
    public Length height;
    public Length x;
    public Length y;
    public Length rx;
    public Length ry;

    @Override
    public final String getNodeName() {
        return "rect";
    }
}
