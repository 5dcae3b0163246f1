/*
 * Checks that ConstraintMeasurer, given the same arguments as the library's
 * BasicMeasure.solverMeasure, leaves both children with the same sizes the library gives them.
 * Measuring writes sizes into the widgets, so container() builds a fresh, identical tree for each
 * side. sizes() then reads both children back in the order they were added. The test runs both
 * measurers with optimisation off and the container's 400x300 bounds, compares the two results,
 * and checks them against fixed numbers.
 */
package layout.measure;

import static org.junit.Assert.assertArrayEquals;

import androidx.constraintlayout.core.widgets.ConstraintAnchor.Type;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Optimizer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

import org.junit.Test;

public class ConstraintMeasurerTest {
    /**
     * Passed as the mode for both width and height in the measure calls, each paired with the
     * container's own size (400 and 300).
     */
    private static final int EXACTLY = 1073741824;

    /** A 400x300 container: a fixed 100x50 child at the top left, and below it a child whose width matches the constraints (10 from each side). */
    private static ConstraintWidgetContainer container() {
        ConstraintWidgetContainer c = new ConstraintWidgetContainer(0, 0, 400, 300);
        ConstraintWidget fixed = new ConstraintWidget(100, 50);
        // Width 0 is only a starting value: with MATCH_CONSTRAINT set below, the test expects 400
        // - 10 - 10 = 380.
        ConstraintWidget match = new ConstraintWidget(0, 40);
        c.add(fixed);
        c.add(match);
        fixed.connect(Type.LEFT, c, Type.LEFT);
        fixed.connect(Type.TOP, c, Type.TOP);
        match.connect(Type.LEFT, c, Type.LEFT, 10);
        match.connect(Type.RIGHT, c, Type.RIGHT, 10);
        // This places the second child under the first. It sets only the vertical position, so its
        // height stays 40.
        match.connect(Type.TOP, fixed, Type.BOTTOM);
        match.setHorizontalDimensionBehaviour(DimensionBehaviour.MATCH_CONSTRAINT);
        // This is the same level both measure calls are given, so the container setting and the
        // call argument agree.
        c.setOptimizationLevel(Optimizer.OPTIMIZATION_NONE);
        // As a host view would: its own size, or for a match-constraint width the width it is given.
        c.setMeasurer(new BasicMeasure.Measurer() {
            @Override
            public void measure(ConstraintWidget widget, BasicMeasure.Measure m) {
                // When the solver asks a match-constraint width for its own size, 0 is reported so
                // that the constraints decide it. Otherwise the offered horizontalDimension is
                // echoed back. Height is always echoed, giving 50 and 40.
                boolean own = m.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
                        && m.measureStrategy == BasicMeasure.Measure.SELF_DIMENSIONS;
                m.measuredWidth = own ? 0 : m.horizontalDimension;
                m.measuredHeight = m.verticalDimension;
            }

            @Override
            public void didMeasures() {
            }
        });
        return c;
    }

    private static int[] sizes(ConstraintWidgetContainer c) {
        // Index 0 is the fixed child and index 1 the match-constraint child, following the add
        // order in container().
        ConstraintWidget a = c.getChildren().get(0), b = c.getChildren().get(1);
        return new int[] {a.getWidth(), a.getHeight(), b.getWidth(), b.getHeight()};
    }

    @Test
    public void measuresFixedAndMatchConstraintChildrenAsTheLibraryDoes() {
        ConstraintWidgetContainer ours = container();
        // The arguments are identical to the library call below, so any difference in the sizes
        // comes from the measurer alone.
        new ConstraintMeasurer(ours).measure(ours, Optimizer.OPTIMIZATION_NONE, 0, 0, EXACTLY, 400, EXACTLY, 300, 0, 0);
        ConstraintWidgetContainer library = container();
        new BasicMeasure(library).solverMeasure(library, Optimizer.OPTIMIZATION_NONE, 0, 0, EXACTLY, 400, EXACTLY, 300, 0, 0);

        assertArrayEquals(sizes(library), sizes(ours));
        // For the second child, 380 = 400 minus the 10 margin on each side; 40 is its unchanged
        // height.
        assertArrayEquals(new int[] {100, 50, 380, 40}, sizes(ours));
    }
}
