/*
 * A draw scope for draw modifier nodes. Every drawing and unit-conversion call is forwarded to one
 * BaseDrawScope, while drawWithContent swaps that scope's context (density, layout direction,
 * canvas, size, graphics layer) to a node's values, runs the node's draw, and then puts the old
 * values back. drawContent, called from inside a node's draw, finds the next drawing node after
 * the current content node and draws it through its owner's shared scope; when no such node
 * remains, it draws a coordinator's layer. content holds the node being drawn, and drawContent
 * throws while it is null.
 */
package unnamed;

public final class DelegatingDrawScope implements DrawScopeWrapper {

    /**
     * The single backing scope; its drawContext holds the state that drawWithContent swaps in and
     * out.
     */
    public final BaseDrawScope drawScope = new BaseDrawScope();

    /**
     * The node whose draw is in progress; drawContent throws an illegal-state error if it is null.
     */
    public DrawingNode content;

    @Override
    public final void fillRect(long color, long topLeft, long size) {
        // The drawing calls below all forward their arguments unchanged to drawScope.
        drawScope.fillRect(color, topLeft, size);
    }

    @Override
    public final void drawRectangle(long color, long topLeft, long size, float alpha, DrawingStyle style, int blendMode) {
        drawScope.drawRectangle(color, topLeft, size, alpha, style, blendMode);
    }

    @Override
    public final void fillRectBlended(long color, long topLeft, long size, float alpha, int blendMode) {
        drawScope.fillRectBlended(color, topLeft, size, alpha, blendMode);
    }

    @Override
    public final void drawRoundedRect(long color, long topLeft, long size, long cornerRadius, DrawingStyle style) {
        drawScope.drawRoundedRect(color, topLeft, size, cornerRadius, style);
    }

    @Override
    public final void drawShapeSpec(ShapeSpec modifier, float alpha, long offset, long size, DrawingStyle style) {
        drawScope.drawShapeSpec(modifier, alpha, offset, size, style);
    }

    @Override
    public final void drawBitmap(BitmapImage image, long offset, long size, long dstSize, float alpha, PaintFilter style, int blendMode) {
        drawScope.drawBitmap(image, offset, size, dstSize, alpha, style, blendMode);
    }

    @Override
    public final void drawBrushRect(BrushSpec brush, long offset, long size, float alpha, DrawingStyle style, int blendMode) {
        drawScope.drawBrushRect(brush, offset, size, alpha, style, blendMode);
    }

    @Override
    public final void drawBrushRoundedRect(BrushSpec brush, long start, long end, long cornerRadius, float alpha, DrawingStyle style) {
        drawScope.drawBrushRoundedRect(brush, start, end, cornerRadius, alpha, style);
    }

    @Override
    public final void drawCircle(long color, float radius, long center, DrawingStyle style) {
        drawScope.drawCircle(color, radius, center, style);
    }

    @Override
    public final void drawArc(long color, float startAngle, float sweepAngle, boolean useCenter, long topLeft, long size, DrawingStyle style) {
        drawScope.drawArc(color, startAngle, sweepAngle, useCenter, topLeft, size, style);
    }

    @Override
    public final void drawBrushPath(GraphicPath image, BrushSpec brush, float alpha, DrawingStyle style, int blendMode) {
        drawScope.drawBrushPath(image, brush, alpha, style, blendMode);
    }

    @Override
    public final void drawColorPath(GraphicPath image, long offset, DrawingStyle style) {
        drawScope.drawColorPath(image, offset, style);
    }

    @Override
    public final float getDensity() {
        return drawScope.getDensity();
    }

    @Override
    public final float getFontScale() {
        return drawScope.getFontScale();
    }

    @Override
    public final LayoutDirectionKind getLayoutDirection() {
        // Reads the layout direction from drawParams, not from drawContext.
        return drawScope.drawParams.layoutDirection;
    }

    @Override
    public final DrawingContext getDrawContext() {
        return drawScope.drawContext;
    }

    @Override
    public final long getSize() {
        return drawScope.getSize();
    }

    @Override
    public final long dpSizeToPx(long size) {
        return drawScope.dpSizeToPx(size);
    }

    @Override
    public final long pxSizeToDp(long size) {
        return drawScope.pxSizeToDp(size);
    }

    @Override
    public final long getCenter() {
        return drawScope.getCenter();
    }

    @Override
    public final float spToPx(long size) {
        return drawScope.spToPx(size);
    }

    @Override
    public final float spToDp(long size) {
        return drawScope.spToDp(size);
    }

    @Override
    public final float pxToDp(float value) {
        // Computed here instead of forwarded: for example, 30 px at density 3.0 gives 10 dp.
        return value / drawScope.getDensity();
    }

    @Override
    public final float intPxToDp(int value) {
        return drawScope.intPxToDp(value);
    }

    @Override
    public final long dpToSp(float value) {
        return drawScope.dpToSp(value);
    }

    @Override
    public final float dpToPx(float value) {
        // For example, 10 dp at density 2.5 gives 25 px.
        return drawScope.getDensity() * value;
    }

    @Override
    public final int roundDpToPx(float value) {
        return drawScope.roundDpToPx(value);
    }

    @Override
    public final long pxToSp(float value) {
        return drawScope.pxToSp(value);
    }


    /**
     * Draws what follows the current content node in the chain, so it only works while content is
     * set, which drawWithContent does around a node's draw.
     */
    public final void drawContent() {
        BaseDrawScope drawScope2 = drawScope;
        DrawingContext drawContext = drawScope2.drawContext;
        DrawCanvas canvas = drawScope2.drawContext.getCanvas();

        DrawingNode node = content;
        if (node == null) {
            throw LogUtils.illegalState("Attempting to drawContent for a `null` node. This usually means " + "that a call to ContentDrawScope#drawContent() has been captured inside a" + " lambda, and is being invoked outside of the draw pass. Capturing the " + "scope this way is unsupported - if you are trying to record drawContent" + " with graphicsLayer.record(), make sure you are using the " + "GraphicsLayer#record function within DrawScope, instead of the " + "member function on GraphicsLayer.");
        }
        // The search starts at the child of the content node's node, and the walk is skipped when
        // the aggregate kinds carry no bit 4.
        ModifierNode head = ((ModifierNode) node).node.child;
        // first child node that draws, unless a layout node comes before it
        ModifierNode found = null;
        if (head != null && (head.aggregateChildKinds & 4) != 0) {
            for (ModifierNode next = head; next != null; next = next.child) {
                int n = next.kindSet;
                if ((n & 2) != 0) {
                    break;
                }
                if ((n & 4) != 0) {
                    found = next;
                    break;
                }
            }
        }
        head = found;
        // When no further drawing node exists, a coordinator's layer is drawn instead; if the
        // content node is that coordinator's tail, the wrapped coordinator's layer is drawn.
        if (head == null) {
            ViewPosition coordinator = HistoryScreen.requireCoordinator(node, 4);
            if (coordinator.getTail() == ((ModifierNode) node).node) {
                coordinator = coordinator.wrapped;
                coordinator.getClass();
            }
            coordinator.drawLayer(canvas, (BitmapSource) drawContext.graphicsLayer);
            return;
        }
        RequestQueue mutableVector = null;
        // Each drawing node is drawn through its owner's shared scope, sized to its coordinator's
        // measured size; delegating nodes are expanded in place.
        while (head != null) {
            if (head instanceof DrawingNode) {
                DrawingNode drawNode = (DrawingNode) head;
                BitmapSource graphicsContext = (BitmapSource) drawContext.graphicsLayer;
                ViewPosition layoutNodeCoordinator = HistoryScreen.requireCoordinator(drawNode, 4);
                long size = DelayUtil.toSize(layoutNodeCoordinator.measuredSize);
                LayoutTreeNode drawEntity = layoutNodeCoordinator.layoutNode;
                drawEntity.getClass();
                OwnerView owner = (OwnerView) OwnerLookup.requireOwner(drawEntity);
                owner.getSharedDrawScope().drawWithContent(canvas, size, layoutNodeCoordinator, drawNode, graphicsContext);

            } else if ((head.kindSet & 4) != 0 && head instanceof NodeDelegator) {
                // Counts delegates with bit 4: the first one replaces head. From the second on,
                // head and each further delegate are queued in a RequestQueue with initial
                // capacity 16, and head is cleared.
                int i = 0;
                for (ModifierNode child = ((NodeDelegator) head).delegate; child != null; child = child.child) {
                    if ((child.kindSet & 4) != 0) {
                        if (++i == 1) {
                            head = child;
                        } else {
                            if (mutableVector == null) {
                                mutableVector = new RequestQueue(new ModifierNode[16]);
                            }
                            if (head != null) {
                                mutableVector.add(head);
                                head = null;
                            }
                            mutableVector.add(child);
                        }
                    }
                }
                // With exactly one match, the loop continues straight on with that delegate;
                // otherwise the next node is popped from the queue, and the loop ends when pop
                // yields null.
                if (i == 1) {
                    continue;
                }
            }
            head = HistoryScreen.pop(mutableVector);
        }
    }

    /**
     * Installs drawNode's drawing state on the shared context, runs its draw with this scope, and
     * then restores the previous state.
     */
    public final void drawWithContent(DrawCanvas canvas, long parentSize, ViewPosition coordinator, DrawingNode drawNode, BitmapSource graphicsContext) {
        DrawingNode previousDrawNode = this.content;
        this.content = drawNode;
        // The direction installed is the one from the coordinator's layout node; the value saved
        // for restoring is read from the context a few lines below.
        LayoutDirectionKind previousLayoutDirection = coordinator.layoutNode.layoutDirection;
        BaseDrawScope mutableDrawScope = drawScope;
        DrawingContext fxContext = mutableDrawScope.drawContext;
        CoroutineContextHolder previousDensity = fxContext.getDensity();
        LayoutDirectionKind previousLayoutDirection2 = fxContext.getLayoutDirection();
        DrawCanvas previousCanvas = fxContext.getCanvas();
        long previousSize = fxContext.getSize();
        BitmapSource previousGraphicsContext = (BitmapSource) fxContext.graphicsLayer;
        // The coordinator itself is installed as the density.
        fxContext.setDensity(coordinator);
        fxContext.setLayoutDirection(previousLayoutDirection);
        fxContext.setCanvas(canvas);
        fxContext.setSize(parentSize);
        fxContext.graphicsLayer = graphicsContext;
        // canvas.save before the draw is paired with canvas.restore on both the normal path and
        // the exception path.
        canvas.save();
        try {
            drawNode.draw(this);
            canvas.restore();
            fxContext.setDensity(previousDensity);
            fxContext.setLayoutDirection(previousLayoutDirection2);
            fxContext.setCanvas(previousCanvas);
            fxContext.setSize(previousSize);
            fxContext.graphicsLayer = previousGraphicsContext;
            // content returns to the previous node only on normal completion; the catch path
            // restores the context fields and rethrows.
            this.content = previousDrawNode;
        } catch (Throwable th) {
            canvas.restore();
            fxContext.setDensity(previousDensity);
            fxContext.setLayoutDirection(previousLayoutDirection2);
            fxContext.setCanvas(previousCanvas);
            fxContext.setSize(previousSize);
            fxContext.graphicsLayer = previousGraphicsContext;
            throw th;
        }
    }
}
