package layout.measure;

import java.util.ArrayList;

public class ConstraintMeasurer {

    /**
     * One instance is reused for every widget, so a Measurer must copy what it needs before
     * measure returns. defaultPass is 0.
     */
    public static class MeasureResult {
        public static int defaultPass;
        public static int firstPass = 1;
        public static int repeatPass = 2;
        public w.e_2.b_2 horizontalBehavior;
        public w.e_2.b_2 verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int baseline;
        public boolean hasBaseline;
        public boolean stale;
        public int pass;
    }

    public interface Measurer {
        void measure(w.e_2 widget, MeasureResult measure);

        void done();
    }

    private w.f_2 container;
    private final ArrayList<w.e_2> widgets = new ArrayList<>();
    private MeasureResult result = new MeasureResult();

    public ConstraintMeasurer(w.f_2 layout) {
        container = layout;
    }

    /**
     * Returns the stale flag the measurer may set. It is cleared first so a previous widget's
     * value never carries over, and pass is put back to defaultPass afterwards.
     */
    private boolean measureWidget(Measurer measurer, w.e_2 widget, int pass) {
        result.horizontalBehavior = widget.A();
        result.verticalBehavior = widget.T();
        result.width = widget.W();
        result.height = widget.x();
        result.stale = false;
        result.pass = pass;
        boolean horizontalMatch = result.horizontalBehavior == w.e_2.b_2.MATCH_CONSTRAINT;
        boolean verticalMatch = result.verticalBehavior == w.e_2.b_2.MATCH_CONSTRAINT;
        // Both axes test the same d0 > 0; when y for that axis is 4, the axis is reported to the
        // measurer as FIXED.
        boolean horizontalFlex = horizontalMatch && widget.d0 > 0;
        boolean verticalFlex = verticalMatch && widget.d0 > 0;
        if (horizontalFlex && widget.y[0] == 4) {
            result.horizontalBehavior = w.e_2.b_2.FIXED;
        }
        if (verticalFlex && widget.y[1] == 4) {
            result.verticalBehavior = w.e_2.b_2.FIXED;
        }
        measurer.measure(widget, result);
        // Results are written to the widget at once, so callers compare W() and x() before and
        // after this call to detect a change.
        widget.l1(result.measuredWidth);
        widget.M0(result.measuredHeight);
        widget.L0(result.hasBaseline);
        widget.B0(result.baseline);
        result.pass = MeasureResult.defaultPass;
        return result.stale;
    }

    private void measureNonMatch(w.f_2 layout) {
        int widgetCount = layout.L0.size();
        boolean optimize = layout.V1(64);
        Measurer measurer = layout.K1();
        for (int i = 0; i < widgetCount; i++) {
            w.e_2 child = layout.L0.get(i);
            if (child instanceof w.h_2 || child instanceof w.a_2 || child.l0()) {
                continue;
            }

            // When V1(64) holds, children whose e.e.j and f.e.j are both set are skipped.
            if (optimize) {
                x.p_2 left = child.e;
                if (left != null) {
                    x.p_2 right = child.f;
                    if (right != null && left.e.j && right.e.j) {
                        continue;
                    }
                }
            }

            w.e_2.b_2 horizontalBehavior = child.u(0);
            w.e_2.b_2 verticalBehavior = child.u(1);
            // A true needsMeasure means the child is left for the later passes; only children
            // where it ends up false are measured here.
            boolean needsMeasure = horizontalBehavior == w.e_2.b_2.MATCH_CONSTRAINT && child.w_3 != 1 && verticalBehavior == w.e_2.b_2.MATCH_CONSTRAINT && child.x_3 != 1;
            if (!needsMeasure && layout.V1(1) && !(child instanceof w.l_2)) {
                boolean horizontalNonFixed = horizontalBehavior == w.e_2.b_2.MATCH_CONSTRAINT && child.w_3 == 0 && verticalBehavior != w.e_2.b_2.MATCH_CONSTRAINT && !(child.i0());

                boolean verticalNonFixed = verticalBehavior == w.e_2.b_2.MATCH_CONSTRAINT && child.x_3 == 0 && horizontalBehavior != w.e_2.b_2.MATCH_CONSTRAINT && !(child.i0());
                if (horizontalBehavior == w.e_2.b_2.MATCH_CONSTRAINT || verticalBehavior == w.e_2.b_2.MATCH_CONSTRAINT) {
                    boolean flexBothDims = child.d0 > 0;
                    needsMeasure = horizontalNonFixed | verticalNonFixed | flexBothDims;
                } else {
                    needsMeasure = horizontalNonFixed | verticalNonFixed;
                }
            }
            if (!needsMeasure) {
                measureWidget(measurer, child, MeasureResult.defaultPass);
            }
        }
        // done() is called even when every child was skipped.
        measurer.done();
    }

    private void runPass(w.f_2 layout, String label, int pass, int horizontalSize, int verticalSize) {
        // I() and H() are held at 0 while l1 and M0 run and are restored afterwards, so the order
        // of these six calls matters. The label argument is not read.
        int allocatedW = layout.I();
        int allocatedH = layout.H();
        layout.b1(0);
        layout.a1(0);
        layout.l1(horizontalSize);
        layout.M0(verticalSize);
        layout.b1(allocatedW);
        layout.a1(allocatedH);
        // Z1 and t1 act on the container given to the constructor, not on the layout argument.
        container.Z1(pass);
        container.t1();
    }

    /**
     * Always returns 0. paddingX, paddingY, dpToPx and unused are not read.
     */
    public long measure(
            w.f_2 layout,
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
        Measurer measurer = layout.K1();
        int widgetCount = layout.L0.size();
        int originalW = layout.W();
        int originalH = layout.x();

        // When the 128 check passes, the 64 check is skipped and sizedExactly below is also true.
        boolean directResolve = w.k_2.b(optimization, 128);
        boolean directOpt = directResolve || w.k_2.b(optimization, 64);

        boolean useDirectLayout = false;

        if (directOpt) {
            useDirectLayout = true;
            for (int i = 0; i < widgetCount; i++) {
                w.e_2 child = layout.L0.get(i);
                boolean hBoth =
                        child.A() == w.e_2.b_2.MATCH_CONSTRAINT &&
                                child.T() == w.e_2.b_2.MATCH_CONSTRAINT;
                boolean hasRatio = hBoth && child.v() > 0.0f;

                // Any child that is a w.l_2 or has i0() or k0() true rules out the direct path; a
                // layout with no children keeps it.
                if (child.i0() && hasRatio ||
                        child.k0() && hasRatio ||
                        child instanceof w.l_2 ||
                        child.i0() ||
                        child.k0()) {
                    useDirectLayout = false;
                    break;
                }
            }
        }
        if (useDirectLayout) {
            if (t.d_2.s) {}
        }

        // 1073741824 is View.MeasureSpec.EXACTLY
        boolean sizedExactly = (widthMode == 1073741824 && heightMode == 1073741824) || directResolve;
        boolean hasFullDepend = useDirectLayout & sizedExactly;

        boolean didDirectLayout = false;

        // Ends as 2 when both axes are exact, 1 when only one is, and 0 otherwise.
        int mode = 0;

        if (hasFullDepend) {
            // The min keeps the smaller value, e.g. G() of 500 and widthSize of 720 give 500.
            int safeWidth = Math.min(layout.G(), widthSize);
            int safeHeight = Math.min(layout.F(), heightSize);
            if (widthMode == 1073741824 && layout.W() != safeWidth) {
                layout.l1(safeWidth);
                layout.O1();
            }
            if (heightMode == 1073741824 && layout.x() != safeHeight) {
                layout.M0(safeHeight);
                layout.O1();
            }
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                didDirectLayout = layout.G1(directResolve);
                mode = 2;
            } else {
                didDirectLayout = layout.H1(directResolve);
                if (widthMode == 1073741824) {
                    // Both &= and & evaluate their right side, so I1 runs for each exactly sized
                    // axis even after an earlier call returned false.
                    didDirectLayout &= layout.I1(directResolve, 0);
                    mode = 1;
                }
                if (heightMode == 1073741824) {
                    didDirectLayout = layout.I1(directResolve, 1) & didDirectLayout;
                    mode++;
                }
            }
            if (didDirectLayout) {
                layout.q1(widthMode == 1073741824, heightMode == 1073741824);
            }
        }

        // The full measuring path is skipped only when the direct path succeeded with both axes
        // sized exactly; any other outcome falls through to it.
        if (!didDirectLayout || mode != 2) {
            int savedLayoutPass = layout.L1();
            if (widgetCount > 0) {
                measureNonMatch(layout);
            }

            // Must run after measureNonMatch and before the first pass, since it rebuilds widgets
            // and then calls O1.
            collectMatchWidgets(layout);
            int matchCount = widgets.size();
            if (widgetCount > 0) {
                runPass(layout, "First pass", 0, originalW, originalH);
            }
            if (matchCount > 0) {
                boolean hasMatchWidth = layout.A() == w.e_2.b_2.WRAP_CONTENT;
                boolean hasMatchHeight = layout.T() == w.e_2.b_2.WRAP_CONTENT;
                int finalWidth = Math.max(layout.W(), this.container.I());
                int finalHeight = Math.max(layout.x(), this.container.H());

                boolean dataChanged = false;
                // w.l_2 children are measured once here, before the rounds below, which skip them.
                for (int i = 0; i < matchCount; ++i) {
                    w.e_2 child = widgets.get(i);
                    if (child instanceof w.l_2) {
                        int widthBefore = child.W();
                        int heightBefore = child.x();
                        dataChanged |= measureWidget(measurer, child, MeasureResult.firstPass);
                        int widthAfter = child.W();
                        int heightAfter = child.x();
                        if (widthAfter != widthBefore) {
                            child.l1(widthAfter);
                            if (hasMatchWidth && child.M() > finalWidth) {
                                finalWidth = Math.max(finalWidth, child.M() + child.o(w.d_2.a_2.RIGHT).f());
                            }
                            dataChanged = true;
                        }
                        if (heightAfter != heightBefore) {
                            child.M0(heightAfter);
                            if (hasMatchHeight && child.r() > finalHeight) {
                                finalHeight = Math.max(finalHeight, child.r() + child.o(w.d_2.a_2.BOTTOM).f());
                            }
                            dataChanged = true;
                        }
                        dataChanged |= ((w.l_2) child).G1();
                    }
                }

                // At most two rounds: the first uses firstPass, the second repeatPass. A layout
                // pass reruns after a round only when something changed, otherwise the loop stops,
                // so runPass runs at most three times per call.
                for (int i = 0; i < 2; i++) {
                    for (int index = 0; index < matchCount; ++index) {
                        w.e_2 child = widgets.get(index);
                        if (child instanceof w.i_2 && !(child instanceof w.l_2)) {
                            continue;
                        }
                        if (child instanceof w.h_2) {
                            continue;
                        }
                        if (child.V() == 8) {
                            continue;
                        }
                        // On the direct path, children whose e.e.j and f.e.j are both set are not
                        // measured again.
                        if (hasFullDepend && child.e.e.j && child.f.e.j) {
                            continue;
                        }
                        if (child instanceof w.l_2) {
                            continue;
                        }
                        int widthBefore = child.W();
                        int heightBefore = child.x();
                        int baselineBefore = child.p();
                        int pass = MeasureResult.firstPass;
                        if (i == 1) {
                            pass = MeasureResult.repeatPass;
                        }
                        dataChanged |= measureWidget(measurer, child, pass);
                        int widthAfter = child.W();
                        int heightAfter = child.x();
                        if (widthAfter != widthBefore) {
                            child.l1(widthAfter);

                            if (hasMatchWidth && child.M() > finalWidth) {
                                finalWidth = Math.max(finalWidth, child.M() + child.o(w.d_2.a_2.RIGHT).f());
                            }
                            dataChanged = true;
                        }
                        if (heightAfter != heightBefore) {
                            child.M0(heightAfter);
                            if (hasMatchHeight && child.r() > finalHeight) {
                                finalHeight = Math.max(finalHeight, child.r() + child.o(w.d_2.a_2.BOTTOM).f());
                            }
                            dataChanged = true;
                        }
                        // A baseline change counts only when Z() is true.
                        if (child.Z()) {
                            int baselineAfter = child.p();
                            if (baselineBefore != baselineAfter) {
                                dataChanged = true;
                            }
                        }
                    }
                    if (dataChanged) {
                        runPass(layout, "intermediate pass", i + 1, originalW, originalH);
                        dataChanged = false;
                    } else {
                        break;
                    }
                }
            }

            // Puts back the value read by L1() before measuring began.
            layout.Y1(savedLayoutPass);
        }
        return 0L;
    }

    public void collectMatchWidgets(w.f_2 layout) {
        // Clearing first keeps children from an earlier call out of the list.
        widgets.clear();
        int widgetCount = layout.L0.size();

        for (int i = 0; i < widgetCount; ++i) {
            w.e_2 child = layout.L0.get(i);
            // A child is collected when either axis is MATCH_CONSTRAINT, in the same order as L0.
            if ((child.A() == w.e_2.b_2.MATCH_CONSTRAINT) || child.T() == w.e_2.b_2.MATCH_CONSTRAINT) {
                widgets.add(child);
            }
        }
        layout.O1();
    }
}
