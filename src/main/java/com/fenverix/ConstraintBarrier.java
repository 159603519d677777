/*
 * Places a barrier line just past a set of children, on one of four sides: 0 left and 2 top take
 * the smallest edge, 1 right and 3 bottom take the largest. computeBarrier works the position out
 * directly once every counted child is resolved on the barrier's axis, and sets computed.
 * addToSolver either pins the solver variables to that computed position or, when it is unknown,
 * emits per-child inequalities and weak equalities. The computed flag is shared state: it feeds
 * both resolved checks and is cleared by addToSolver after use. Only children that are included
 * count, unless allChildren is true.
 */
package com.fenverix;

public class ConstraintBarrier extends CompositeNode {

    public int side = 0;
    public boolean allChildren = true;
    public int margin = 0;
    public boolean computed = false;

    public ConstraintBarrier() {
    }

    public boolean computeBarrier() {

        // Any counted child not yet resolved on the barrier's axis makes the method return false
        // with no state changed; a side outside 0..3 skips this check.
        boolean isResolved = true;
        for (int i = 0; i < this.childCount; i++) {
            ViewTarget child = this.children[i];
            if (this.allChildren || child.isIncluded()) {
                if ((this.side == 0 || this.side == 1) && !child.isHorizontallyResolved()) {
                    isResolved = false;
                } else if ((this.side == 2 || this.side == 3) && !child.isVerticallyResolved()) {
                    isResolved = false;
                }
            }
        }

        if (!isResolved) {
            return false;
        }

        // This check runs after the resolve loop, which passes trivially when there are no
        // children, so an empty barrier never reports itself computed.
        if (this.childCount <= 0) {
            return false;
        }

        boolean barrierValueDefined = false;
        int barrierValue = 0;
        int value = 0;

        for (int i = 0; i < this.childCount; i++) {
            ViewTarget child = this.children[i];

            if (this.allChildren || child.isIncluded()) {
                // The first counted child seeds barrierValue, so the min or max starts from a real
                // edge instead of 0; otherwise a min over positive left edges would always give 0.
                if (!barrierValueDefined) {
                    if (this.side == 0) {
                        barrierValue = child.getAnchor(ConstraintAnchor.Side.LEFT).getValue();
                    } else if (this.side == 1) {
                        barrierValue = child.getAnchor(ConstraintAnchor.Side.RIGHT).getValue();
                    } else if (this.side == 2) {
                        barrierValue = child.getAnchor(ConstraintAnchor.Side.TOP).getValue();
                    } else if (this.side == 3) {
                        barrierValue = child.getAnchor(ConstraintAnchor.Side.BOTTOM).getValue();
                    }

                    barrierValueDefined = true;
                }
                if (this.side == 0) {
                    value = child.getAnchor(ConstraintAnchor.Side.LEFT).getValue();
                    barrierValue = Math.min(barrierValue, value);
                } else if (this.side == 2) {
                    value = child.getAnchor(ConstraintAnchor.Side.TOP).getValue();
                    barrierValue = Math.min(barrierValue, value);
                } else if (this.side == 1) {
                    value = child.getAnchor(ConstraintAnchor.Side.RIGHT).getValue();
                    barrierValue = Math.max(barrierValue, value);
                } else if (this.side == 3) {
                    value = child.getAnchor(ConstraintAnchor.Side.BOTTOM).getValue();
                    barrierValue = Math.max(barrierValue, value);
                }
            }
        }
        // The margin is added on every side. For example, side 0 with left edges 40, 25 and 60 and
        // margin 8 gives 25 + 8 = 33; side 1 with right edges 100 and 140 and margin 8 gives 148.
        // If no child is counted, the result is just the margin.
        barrierValue += this.margin;
        // Sides 0 and 1 set the horizontal position; any other side value, including one out of
        // range, goes to the vertical branch.
        if (this.side == 0 || this.side == 1) {
            applyHorizontal(barrierValue, barrierValue);
        } else {
            applyVertical(barrierValue, barrierValue);
        }

        // Both resolved queries now report true until addToSolver clears the flag.
        this.computed = true;
        return true;
    }

    public boolean isAllChildren() {
        return allChildren;
    }

    public int getSide() {
        return side;
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Gives 0 for the horizontal sides (0 and 1), 1 for the vertical sides (2 and 3), and -1 for
     * any other side value.
     */
    public int getOrientation() {
        if (this.side == 0 || this.side == 1) {
            return 0;
        } else if (this.side == 2 || this.side == 3) {
            return 1;
        }
        return -1;
    }

    /**
     * Marks each counted child as resolved on axis 0 or 1, matching getOrientation; a side out of
     * range marks nothing.
     */
    public void markChildren() {
        for (int i = 0; i < this.childCount; i++) {
            ViewTarget child = this.children[i];
            if (this.allChildren || child.isIncluded()) {
                if (this.side == 0 || this.side == 1) {
                    child.resolve(0, true);
                } else if (this.side == 2 || this.side == 3) {
                    child.resolve(1, true);
                }
            }
        }
    }

    public void setAllChildren(boolean allChildren) {
        this.allChildren = allChildren;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Always reports the barrier as included, whatever its own state.
     */
    @Override
    public boolean isIncluded() {
        return true;
    }

    /**
     * Both axes follow the same flag, so the barrier counts as resolved only between a successful
     * computeBarrier and the next addToSolver.
     */
    @Override
    public boolean isVerticallyResolved() {
        return this.computed;
    }

    @Override
    public boolean isHorizontallyResolved() {
        return this.computed;
    }

    @Override
    public void addToSolver(LinearSystem system, boolean capture) {
        // The anchors array is filled in the order left, top, right, bottom before each entry gets
        // a fresh variable from the system. anchors[side] below is indexed in this order.
        this.anchors[0] = this.left;
        this.anchors[1] = this.top;
        this.anchors[2] = this.right;
        this.anchors[3] = this.bottom;

        for (int i = 0; i < this.anchors.length; i++) {
            ConstraintAnchor anchor = this.anchors[i];
            anchor.solverVariable = system.createObjectVariable(anchor);
        }

        // For a side outside 0..3, only the variables are created and no constraints are added.
        if (this.side >= 0 && this.side < 4) {

            ConstraintAnchor anchor = this.anchors[this.side];

            // The position is computed here if no earlier pass set it, so a resolvable barrier
            // skips the constraint path.
            if (!computed) {
                computeBarrier();
            }

            if (this.computed) {
                // The flag is reset so the next solver pass recomputes the position instead of
                // reusing this one.
                this.computed = false;

                // With a known position, the left and top variables are fixed to x for the
                // horizontal sides, and the right and bottom variables to y for the vertical
                // sides.
                if (this.side == 0 || this.side == 1) {
                    system.addSolverVariable(this.left.solverVariable, this.x);
                    system.addSolverVariable(top.solverVariable, this.x);
                } else if (this.side == 2 || this.side == 3) {
                    system.addSolverVariable(this.right.solverVariable, this.y);
                    system.addSolverVariable(bottom.solverVariable, this.y);
                }
            } else {

                // a child that stretches between two connected anchors keeps the bounds from being strict
                boolean found = false;
                // The search stops at the first counted child whose axis behaviour is
                // MATCH_CONSTRAINT with both of the checked anchors targeted. It checks left and
                // top for sides 0 and 1, and right and bottom for sides 2 and 3.
                for (int i = 0; i < this.childCount; i++) {
                    ViewTarget child = children[i];
                    if (this.allChildren || child.isIncluded()) {
                        if (this.side == 0 || this.side == 1) {
                            if (child.getHorizontalDimensionBehaviour() == ViewTarget.DimensionBehaviour.MATCH_CONSTRAINT && child.left.target != null && child.top.target != null) {
                                found = true;
                                break;
                            }
                        } else if ((this.side == 2 || this.side == 3)
                                && child.getVerticalDimensionBehaviour() == ViewTarget.DimensionBehaviour.MATCH_CONSTRAINT && child.right.target != null && child.bottom.target != null) {
                            found = true;
                            break;
                        }
                    }
                }

                // Checks whether the barrier's own anchors are connected: left or top for sides 0
                // and 1, right or bottom for sides 2 and 3.
                boolean connectedToWidget = left.isConnected() || top.isConnected();
                boolean connectedToOpposite = right.isConnected() || bottom.isConnected();
                boolean useRelaxedEquality;

                // Relaxed equality applies only when no stretching child was found and the barrier
                // is connected on the anchor pair that belongs to its side.
                if (!found && ((this.side == 0 && connectedToWidget)
                        || (this.side == 2 && connectedToOpposite)
                        || (this.side == 1 && connectedToWidget)
                        || (this.side == 3 && connectedToOpposite))) {
                    useRelaxedEquality = true;
                } else {
                    useRelaxedEquality = false;
                }

                // The strength is 4 by default and 5 when relaxed; it is used for every per-child
                // equality below.
                int strength = 4;
                if (useRelaxedEquality) {
                    strength = 5;
                }

                for (int i = 0; i < this.childCount; i++) {
                    ViewTarget child = this.children[i];
                    if (this.allChildren || child.isIncluded()) {
                        // Each counted child gets a new variable for its anchor at the side index,
                        // replacing any variable it held before.
                        SolverVariable childAnchor = system.createObjectVariable(child.anchors[this.side]);
                        child.anchors[this.side].solverVariable = childAnchor;

                        // This local margin hides the field of the same name. It picks up the
                        // child's own anchor margin only when that anchor targets this barrier,
                        // and is 0 otherwise.
                        int margin = 0;
                        ConstraintAnchor anchorRef = child.anchors[this.side].target;
                        if (anchorRef != null) {
                            if (anchorRef.owner == this) {
                                margin = margin + child.anchors[this.side].margin;
                            }
                        }
                        // Sides 0 and 2 use a lower-than bound with offset field margin minus
                        // child margin; sides 1 and 3 use a greater-than bound with their sum. For
                        // example, field margin 8 and child margin 3 give offsets 5 and 11. The
                        // found flag is passed through to both.
                        if (this.side == 0 || this.side == 2) {
                            system.addLowerThan(
                                    anchor.solverVariable,
                                    childAnchor,
                                    (this.margin - margin),
                                    found
                            );
                        } else {
                            system.addGreaterThan(
                                    anchor.solverVariable,
                                    childAnchor,
                                    margin + this.margin,
                                    found
                            );
                        }

                        // The equality uses margin + this.margin on every side, so with the
                        // example above its offset is 11 even where the bound above used 5.
                        system.addEqualityWithStrength(
                                anchor.solverVariable,
                                childAnchor,
                                margin + this.margin,
                                strength
                        );
                    }
                }
                // The barrier's own variables are tied together at strength 8 and to the widget's
                // anchors at strengths 4 and 0. Sides 0 and 1 use left and top, and sides 2 and 3
                // use right and bottom.
                if (this.side == 0) {
                    system.addEqualityWithStrength(top.solverVariable, this.left.solverVariable, 0, 8);
                    system.addEqualityWithStrength(this.left.solverVariable, this.widget.top.solverVariable, 0, 4);
                    system.addEqualityWithStrength(this.left.solverVariable, this.widget.left.solverVariable, 0, 0);
                } else if (this.side == 1) {
                    system.addEqualityWithStrength(this.left.solverVariable, top.solverVariable, 0, 8);
                    system.addEqualityWithStrength(this.left.solverVariable, this.widget.left.solverVariable, 0, 4);
                    system.addEqualityWithStrength(this.left.solverVariable, this.widget.top.solverVariable, 0, 0);
                } else if (this.side == 2) {
                    system.addEqualityWithStrength(bottom.solverVariable, this.right.solverVariable, 0, 8);
                    system.addEqualityWithStrength(this.right.solverVariable, this.widget.bottom.solverVariable, 0, 4);
                    system.addEqualityWithStrength(this.right.solverVariable, this.widget.right.solverVariable, 0, 0);
                } else if (this.side == 3) {
                    system.addEqualityWithStrength(this.right.solverVariable, bottom.solverVariable, 0, 8);
                    system.addEqualityWithStrength(this.right.solverVariable, this.widget.right.solverVariable, 0, 4);
                    system.addEqualityWithStrength(this.right.solverVariable, this.widget.bottom.solverVariable, 0, 0);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Produces "[Barrier] name {a, b}", listing every child by debug name whether or not it is
        // included, with ", " before each child after the first.
        String result = "[Barrier] " + getDebugName() + " {";
        for (int i = 0; i < childCount; i++) {
            ViewTarget child = children[i];
            if (i > 0) {
                result += ", ";
            }
            result += child.getDebugName();
        }
        result += "}";
        return result;
    }
}
