/*
 * Measures the children of a ConstraintWidgetContainer through the host measurer that the
 * container holds, and drives the container's solver until sizes settle. measure first tries the
 * dependency-graph path when the optimization flags allow it, no child is in a chain or is a
 * VirtualLayout, and both axes are EXACTLY or OPTIMIZATION_GRAPH_WRAP is set. If that path fails
 * or covers fewer than both axes, measureNonMatch sizes the children the solver cannot size alone,
 * collectMatchWidgets gathers the MATCH_CONSTRAINT children, and runPass solves once. Up to two
 * rounds then re-measure those children and solve again while a size, baseline or stale flag
 * changed. measureWidget is the one point that copies a widget into the shared MeasureResult and
 * writes the answer back.
 */
package layout.measure;

import androidx.constraintlayout.core.widgets.Barrier;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.Optimizer;
import androidx.constraintlayout.core.widgets.VirtualLayout;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

public class ConstraintMeasurer {

    /**
     * Carries one measurement both ways. The caller fills the behaviours, width, height, pass and
     * a cleared stale flag, and the Measurer fills measuredWidth, measuredHeight, baseline,
     * hasBaseline and stale.
     */
    public static class MeasureResult {
        /**
         * defaultPass has no initializer and so is 0. With firstPass at 1 and repeatPass at 2,
         * these are the numbers that reach the library measurer as measureStrategy.
         */
        public static int defaultPass;
        public static int firstPass = 1;
        public static int repeatPass = 2;
        public DimensionBehaviour horizontalBehavior;
        public DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int baseline;
        public boolean hasBaseline;
        /**
         * Reported back as the measurer's request for another solver pass; measureWidget returns
         * it and measure folds it into dataChanged.
         */
        public boolean stale;
        public int pass;
    }

    /**
     * measure must fill the output fields of the given result for that widget. done is called once
     * after the batch of measurements in measureNonMatch.
     */
    public interface Measurer {
        void measure(ConstraintWidget widget, MeasureResult measure);

        void done();
    }

    private ConstraintWidgetContainer container;
    /**
     * Holds the children with at least one MATCH_CONSTRAINT axis; collectMatchWidgets refills it
     * and measure then walks it.
     */
    private final ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    /**
     * One instance is shared by every measureWidget call, so its fields only ever describe the
     * latest widget measured.
     */
    private MeasureResult result = new MeasureResult();

    public ConstraintMeasurer(ConstraintWidgetContainer layout) {
        container = layout;
    }

    /**
     * Returns the stale flag the measurer set. For example, a widget with a MATCH_CONSTRAINT
     * width, dimension ratio 2 and a resolved horizontal default of
     * MATCH_CONSTRAINT_RATIO_RESOLVED is handed over as FIXED with its current width, while a
     * WRAP_CONTENT height passes through unchanged.
     */
    private boolean measureWidget(Measurer measurer, ConstraintWidget widget, int pass) {
        result.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        result.verticalBehavior = widget.getVerticalDimensionBehaviour();
        result.width = widget.getWidth();
        result.height = widget.getHeight();
        // Cleared before each call because the wrapper from measurerOf also copies stale into the
        // library measure as an input, so a value left from the previous widget would carry into
        // this one.
        result.stale = false;
        result.pass = pass;
        boolean horizontalMatch = result.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = result.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
        // Both axes test the same mDimensionRatio > 0; when mResolvedMatchConstraintDefault for that axis is
        // MATCH_CONSTRAINT_RATIO_RESOLVED, the axis is reported to the measurer as FIXED.
        boolean horizontalFlex = horizontalMatch && widget.mDimensionRatio > 0;
        boolean verticalFlex = verticalMatch && widget.mDimensionRatio > 0;
        if (horizontalFlex && widget.mResolvedMatchConstraintDefault[0] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
            result.horizontalBehavior = DimensionBehaviour.FIXED;
        }
        if (verticalFlex && widget.mResolvedMatchConstraintDefault[1] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
            result.verticalBehavior = DimensionBehaviour.FIXED;
        }
        measurer.measure(widget, result);
        // Results are written to the widget at once, so callers compare getWidth() and getHeight() before and
        // after this call to detect a change.
        widget.setWidth(result.measuredWidth);
        widget.setHeight(result.measuredHeight);
        widget.setHasBaseline(result.hasBaseline);
        widget.setBaselineDistance(result.baseline);
        // Resetting pass stops a firstPass or repeatPass value from staying in the shared result
        // after the call.
        result.pass = MeasureResult.defaultPass;
        return result.stale;
    }

    /**
     * Measures up front the children the solver cannot size on its own, then calls done once. When
     * needsMeasure is true the child is left for later; only children whose flag ends false are
     * measured, with defaultPass.
     */
    private void measureNonMatch(ConstraintWidgetContainer layout) {
        int widgetCount = layout.mChildren.size();
        boolean optimize = layout.optimizeFor(Optimizer.OPTIMIZATION_GRAPH);
        Measurer measurer = measurerOf(layout);
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget child = layout.mChildren.get(i);
            // Guidelines, barriers and children held by a virtual layout are never measured here.
            if (child instanceof Guideline || child instanceof Barrier || child.isInVirtualLayout()) {
                continue;
            }

            // When OPTIMIZATION_GRAPH is on, children whose horizontal and vertical runs both have resolved dimensions are skipped.
            if (optimize) {
                WidgetRun horizontalRun = child.horizontalRun;
                if (horizontalRun != null) {
                    WidgetRun verticalRun = child.verticalRun;
                    if (verticalRun != null && horizontalRun.isDimensionResolved() && verticalRun.isDimensionResolved()) {
                        continue;
                    }
                }
            }

            DimensionBehaviour horizontalBehavior = child.getDimensionBehaviour(ConstraintWidget.HORIZONTAL);
            DimensionBehaviour verticalBehavior = child.getDimensionBehaviour(ConstraintWidget.VERTICAL);
            // Example: both axes MATCH_CONSTRAINT with SPREAD defaults gives true, and the child
            // is left for the solver. If either axis is WRAP_CONTENT or FIXED, or either default
            // is MATCH_CONSTRAINT_WRAP, the flag is false.
            boolean needsMeasure = horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && child.mMatchConstraintDefaultWidth != ConstraintWidget.MATCH_CONSTRAINT_WRAP && verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && child.mMatchConstraintDefaultHeight != ConstraintWidget.MATCH_CONSTRAINT_WRAP;
            // With OPTIMIZATION_DIRECT on, the flag is recomputed for children other than virtual
            // layouts, so more of them can be left for the solver.
            if (!needsMeasure && layout.optimizeFor(Optimizer.OPTIMIZATION_DIRECT) && !(child instanceof VirtualLayout)) {
                boolean horizontalNonFixed = horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && child.mMatchConstraintDefaultWidth == ConstraintWidget.MATCH_CONSTRAINT_SPREAD && verticalBehavior != DimensionBehaviour.MATCH_CONSTRAINT && !(child.isInHorizontalChain());

                boolean verticalNonFixed = verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && child.mMatchConstraintDefaultHeight == ConstraintWidget.MATCH_CONSTRAINT_SPREAD && horizontalBehavior != DimensionBehaviour.MATCH_CONSTRAINT && !(child.isInHorizontalChain());
                // Example: width MATCH_CONSTRAINT with a WRAP default, height FIXED and ratio 0
                // makes both non-fixed flags and the ratio test false, so the child is measured
                // now. With a SPREAD default and no horizontal chain, it would be left unmeasured.
                if (horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT || verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                    boolean flexBothDims = child.mDimensionRatio > 0;
                    needsMeasure = horizontalNonFixed | verticalNonFixed | flexBothDims;
                } else {
                    needsMeasure = horizontalNonFixed | verticalNonFixed;
                }
            }
            if (!needsMeasure) {
                measureWidget(measurer, child, MeasureResult.defaultPass);
            }
        }
        // done runs even when no child was measured, and reaches the library measurer's
        // didMeasures through measurerOf.
        measurer.done();
    }

    /**
     * measure calls this with pass 0 for the first solve, then with 1 or 2 after each round that
     * changed something, and always with the size the layout had on entry.
     */
    private void runPass(ConstraintWidgetContainer layout, String label, int pass, int horizontalSize, int verticalSize) {
        // The minimum width and height are held at 0 while setWidth and setHeight run and are restored afterwards, so the order
        // of these six calls matters. The label argument is not read.
        int minWidth = layout.getMinWidth();
        int minHeight = layout.getMinHeight();
        layout.setMinWidth(0);
        layout.setMinHeight(0);
        layout.setWidth(horizontalSize);
        layout.setHeight(verticalSize);
        layout.setMinWidth(minWidth);
        layout.setMinHeight(minHeight);
        // setPass and layout act on the container given to the constructor, not on the layout argument.
        container.setPass(pass);
        container.layout();
    }

    /**
     * Always returns 0; the results show as changes to the layout and its children. widthMode and
     * heightMode are only compared with BasicMeasure.EXACTLY, and widthSize and heightSize are
     * read only on the direct path.
     */
    public long measure(
            ConstraintWidgetContainer layout,
            int optimization,
            int paddingX,
            int paddingY,
            int widthMode,
            int widthSize,
            int heightMode,
            int heightSize,
            int dpToPx,
            int unused
    ) {
        // Built separately from the one in measureNonMatch, but both wrap the same
        // layout.getMeasurer() result.
        Measurer measurer = measurerOf(layout);
        int widgetCount = layout.mChildren.size();
        // Read before the direct path can resize the layout, so every runPass puts back the size
        // the layout had when measure was called.
        int originalW = layout.getWidth();
        int originalH = layout.getHeight();

        // When OPTIMIZATION_GRAPH_WRAP is on, the OPTIMIZATION_GRAPH check is skipped and sizedExactly below is also true.
        boolean directResolve = Optimizer.enabled(optimization, Optimizer.OPTIMIZATION_GRAPH_WRAP);
        boolean directOpt = directResolve || Optimizer.enabled(optimization, Optimizer.OPTIMIZATION_GRAPH);

        boolean useDirectLayout = false;

        // Example: three children with fixed sizes and none in a chain keep useDirectLayout true,
        // while a single chained child sets it false and ends the scan.
        if (directOpt) {
            useDirectLayout = true;
            for (int i = 0; i < widgetCount; i++) {
                ConstraintWidget child = layout.mChildren.get(i);
                boolean hBoth =
                        child.getHorizontalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT &&
                                child.getVerticalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT;
                boolean hasRatio = hBoth && child.getDimensionRatio() > 0.0f;

                // Any child that is a VirtualLayout or is in a horizontal or vertical chain rules out the direct path; a
                // layout with no children keeps it.
                if (child.isInHorizontalChain() && hasRatio ||
                        child.isInVerticalChain() && hasRatio ||
                        child instanceof VirtualLayout ||
                        child.isInHorizontalChain() ||
                        child.isInVerticalChain()) {
                    useDirectLayout = false;
                    break;
                }
            }
        }
        // Example: widthMode EXACTLY with heightMode not EXACTLY gives false unless
        // OPTIMIZATION_GRAPH_WRAP is set.
        boolean sizedExactly = (widthMode == BasicMeasure.EXACTLY && heightMode == BasicMeasure.EXACTLY) || directResolve;
        boolean hasFullDepend = useDirectLayout & sizedExactly;

        boolean didDirectLayout = false;

        // Counts the EXACTLY axes handed to the direct path. Only 2, from directMeasure, combined
        // with success lets measure skip the solver loop below.
        int mode = 0;

        if (hasFullDepend) {
            // The min keeps the smaller value, e.g. getMaxWidth() of 500 and widthSize of 720 give 500.
            int safeWidth = Math.min(layout.getMaxWidth(), widthSize);
            int safeHeight = Math.min(layout.getMaxHeight(), heightSize);
            // The layout is resized and its graph invalidated only when an EXACTLY axis differs
            // from the capped size, so an unchanged size keeps the existing graph.
            if (widthMode == BasicMeasure.EXACTLY && layout.getWidth() != safeWidth) {
                layout.setWidth(safeWidth);
                layout.invalidateGraph();
            }
            if (heightMode == BasicMeasure.EXACTLY && layout.getHeight() != safeHeight) {
                layout.setHeight(safeHeight);
                layout.invalidateGraph();
            }
            // With both axes exact, directMeasure resolves the whole graph in one call.
            if (widthMode == BasicMeasure.EXACTLY && heightMode == BasicMeasure.EXACTLY) {
                didDirectLayout = layout.directMeasure(directResolve);
                mode = 2;
            } else {
                // This branch handles at most one EXACTLY axis, so mode ends at 0 or 1 and the
                // solver loop below still runs.
                didDirectLayout = layout.directMeasureSetup(directResolve);
                if (widthMode == BasicMeasure.EXACTLY) {
                    // Both &= and & evaluate their right side, so directMeasureWithOrientation runs for each exactly sized
                    // axis even after an earlier call returned false.
                    didDirectLayout &= layout.directMeasureWithOrientation(directResolve, ConstraintWidget.HORIZONTAL);
                    mode = 1;
                }
                if (heightMode == BasicMeasure.EXACTLY) {
                    // The call sits before &, so it runs whatever didDirectLayout already holds.
                    didDirectLayout = layout.directMeasureWithOrientation(directResolve, ConstraintWidget.VERTICAL) & didDirectLayout;
                    mode++;
                }
            }
            // Copies the resolved run sizes back to the layout for the exactly sized axes only,
            // and only after a successful direct measure.
            if (didDirectLayout) {
                layout.updateFromRuns(widthMode == BasicMeasure.EXACTLY, heightMode == BasicMeasure.EXACTLY);
            }
        }

        // Example: width EXACTLY and height not EXACTLY with OPTIMIZATION_GRAPH_WRAP leave mode at
        // 1, so this fallback runs even after a successful direct measure.
        if (!didDirectLayout || mode != 2) {
            int savedOptimizationLevel = layout.getOptimizationLevel();
            // An empty layout skips measureNonMatch, and with it the done call, and also skips the
            // first solve.
            if (widgetCount > 0) {
                measureNonMatch(layout);
            }

            // Must run after measureNonMatch and before the first pass, since it rebuilds widgets
            // and then calls invalidateGraph.
            collectMatchWidgets(layout);
            int matchCount = widgets.size();
            if (widgetCount > 0) {
                // The first solve uses pass 0 and the entry size, before any MATCH_CONSTRAINT
                // child is measured.
                runPass(layout, "First pass", 0, originalW, originalH);
            }
            if (matchCount > 0) {
                // Despite their names, these test whether the container wraps its content on each
                // axis; finalWidth and finalHeight grow only on an axis that does.
                boolean hasMatchWidth = layout.getHorizontalDimensionBehaviour() == DimensionBehaviour.WRAP_CONTENT;
                boolean hasMatchHeight = layout.getVerticalDimensionBehaviour() == DimensionBehaviour.WRAP_CONTENT;
                // Each starts from the larger of the current size and the minimum of the
                // constructor's container; for example, width 300 and min width 400 give 400.
                int finalWidth = Math.max(layout.getWidth(), this.container.getMinWidth());
                int finalHeight = Math.max(layout.getHeight(), this.container.getMinHeight());

                boolean dataChanged = false;
                // VirtualLayout children are measured once here, before the rounds below, which skip them.
                for (int i = 0; i < matchCount; ++i) {
                    ConstraintWidget child = widgets.get(i);
                    if (child instanceof VirtualLayout) {
                        int widthBefore = child.getWidth();
                        int heightBefore = child.getHeight();
                        // Virtual layouts are measured with firstPass. Their stale flag, any size
                        // change and needSolverPass all mark dataChanged.
                        dataChanged |= measureWidget(measurer, child, MeasureResult.firstPass);
                        int widthAfter = child.getWidth();
                        int heightAfter = child.getHeight();
                        if (widthAfter != widthBefore) {
                            child.setWidth(widthAfter);
                            // Example: finalWidth 500, a child right edge of 520 and a right
                            // margin of 16 raise finalWidth to 536, while a right edge of 480
                            // leaves it at 500.
                            if (hasMatchWidth && child.getRight() > finalWidth) {
                                finalWidth = Math.max(finalWidth, child.getRight() + child.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin());
                            }
                            dataChanged = true;
                        }
                        if (heightAfter != heightBefore) {
                            child.setHeight(heightAfter);
                            if (hasMatchHeight && child.getBottom() > finalHeight) {
                                finalHeight = Math.max(finalHeight, child.getBottom() + child.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin());
                            }
                            dataChanged = true;
                        }
                        dataChanged |= ((VirtualLayout) child).needSolverPass();
                    }
                }

                // Runs at most two rounds: round 0 measures with firstPass and round 1 with
                // repeatPass, and each is followed by a solve with pass 1 or 2 only when something
                // changed. A round with no change ends the loop, and dataChanged from the virtual
                // layout step above counts towards round 0.
                for (int i = 0; i < 2; i++) {
                    for (int index = 0; index < matchCount; ++index) {
                        ConstraintWidget child = widgets.get(index);
                        // Helpers other than virtual layouts, guidelines and gone children are
                        // skipped. Virtual layouts are skipped further down, after the resolved
                        // check.
                        if (child instanceof Helper && !(child instanceof VirtualLayout)) {
                            continue;
                        }
                        if (child instanceof Guideline) {
                            continue;
                        }
                        if (child.getVisibility() == ConstraintWidget.GONE) {
                            continue;
                        }
                        // On the direct path, children whose horizontal and vertical runs both have resolved dimensions are not
                        // measured again.
                        if (hasFullDepend && child.horizontalRun.isDimensionResolved() && child.verticalRun.isDimensionResolved()) {
                            continue;
                        }
                        if (child instanceof VirtualLayout) {
                            continue;
                        }
                        int widthBefore = child.getWidth();
                        int heightBefore = child.getHeight();
                        // Captured before measuring so that a baseline shift alone can trigger
                        // another solve.
                        int baselineBefore = child.getBaselineDistance();
                        int pass = MeasureResult.firstPass;
                        if (i == 1) {
                            pass = MeasureResult.repeatPass;
                        }
                        dataChanged |= measureWidget(measurer, child, pass);
                        int widthAfter = child.getWidth();
                        int heightAfter = child.getHeight();
                        if (widthAfter != widthBefore) {
                            child.setWidth(widthAfter);

                            if (hasMatchWidth && child.getRight() > finalWidth) {
                                finalWidth = Math.max(finalWidth, child.getRight() + child.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin());
                            }
                            dataChanged = true;
                        }
                        if (heightAfter != heightBefore) {
                            child.setHeight(heightAfter);
                            if (hasMatchHeight && child.getBottom() > finalHeight) {
                                finalHeight = Math.max(finalHeight, child.getBottom() + child.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin());
                            }
                            dataChanged = true;
                        }
                        // A baseline change counts only when hasBaseline() is true.
                        if (child.hasBaseline()) {
                            int baselineAfter = child.getBaselineDistance();
                            if (baselineBefore != baselineAfter) {
                                dataChanged = true;
                            }
                        }
                    }
                    // Cleared after the solve so that round 1 reacts only to changes it finds
                    // itself.
                    if (dataChanged) {
                        runPass(layout, "intermediate pass", i + 1, originalW, originalH);
                        dataChanged = false;
                    } else {
                        break;
                    }
                }
            }

            // Puts back the value read by getOptimizationLevel() before measuring began.
            layout.setOptimizationLevel(savedOptimizationLevel);
        }
        return 0L;
    }

    /**
     * Rebuilds widgets from scratch on each call, so children from an earlier measure never
     * remain, and ends by invalidating the graph of the layout argument.
     */
    public void collectMatchWidgets(ConstraintWidgetContainer layout) {
        widgets.clear();
        int widgetCount = layout.mChildren.size();

        for (int i = 0; i < widgetCount; ++i) {
            ConstraintWidget child = layout.mChildren.get(i);
            // A child is collected when either axis is MATCH_CONSTRAINT, in the same order as mChildren.
            if ((child.getHorizontalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT) || child.getVerticalDimensionBehaviour() == DimensionBehaviour.MATCH_CONSTRAINT) {
                widgets.add(child);
            }
        }
        layout.invalidateGraph();
    }
    /** The container's measurer (the library's type, as a host layout sets it), seen as a Measurer. */
    private static Measurer measurerOf(ConstraintWidgetContainer layout) {
        // The library measurer is fetched once, and one BasicMeasure.Measure is reused by every
        // call on the returned wrapper, so its fields are overwritten on each measurement.
        BasicMeasure.Measurer measurer = layout.getMeasurer();
        BasicMeasure.Measure m = new BasicMeasure.Measure();
        return new Measurer() {
            @Override
            public void measure(ConstraintWidget widget, MeasureResult r) {
                m.horizontalBehavior = r.horizontalBehavior;
                m.verticalBehavior = r.verticalBehavior;
                m.horizontalDimension = r.width;
                m.verticalDimension = r.height;
                // The pass number travels as measureStrategy. stale goes in as
                // measuredNeedsSolverPass and is read back after the call, so the library measurer
                // can keep or change it.
                m.measureStrategy = r.pass;
                m.measuredNeedsSolverPass = r.stale;
                measurer.measure(widget, m);
                r.measuredWidth = m.measuredWidth;
                r.measuredHeight = m.measuredHeight;
                r.baseline = m.measuredBaseline;
                r.hasBaseline = m.measuredHasBaseline;
                r.stale = m.measuredNeedsSolverPass;
            }

            @Override
            public void done() {
                // didMeasures tells the library measurer that a batch of measurements has ended.
                measurer.didMeasures();
            }
        };
    }
}
