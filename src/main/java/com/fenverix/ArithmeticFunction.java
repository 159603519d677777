/*
 * Evaluates arithmetic operator calls by name for the interpreter. The constructor registers the
 * operations this handler accepts in the inherited operations collection. evaluate maps the
 * operator string to an Operation, checks the argument count, and evaluates each argument through
 * the scope. It then combines the results as doubles, and any unmatched operation goes to the base
 * class's unsupportedOperation.
 */
package com.fenverix;

import java.util.List;

public final class ArithmeticFunction extends OperationHandler {
    public ArithmeticFunction() {
        super();
        this.operations.add(Operation.ADD);
        this.operations.add(Operation.DIVIDE);
        this.operations.add(Operation.MODULUS);
        this.operations.add(Operation.MULTIPLY);
        this.operations.add(Operation.NEGATE);
        this.operations.add(Operation.POST_DECREMENT);
        this.operations.add(Operation.POST_INCREMENT);
        this.operations.add(Operation.PRE_DECREMENT);
        this.operations.add(Operation.PRE_INCREMENT);
        this.operations.add(Operation.SUBTRACT);
    }

    @Override  
    public final JsValue evaluate(String str, Scope2 scope, List<JsValue> list) {
        Operation addOperation = Operation.ADD;

        // The cases are Operation ordinals, so reordering the enum's constants changes which
        // branch each operator reaches.
        switch (EvalUtils.toOperation(str).ordinal()) {
            case 0:
                EvalUtils.checkArgCount(Operation.ADD.name(), 2, list);
                // Both operands are evaluated left to right before the type check, so each side's
                // effects happen even when the result is concatenation.
                JsValue left = scope.evaluate(list.get(0));
                JsValue right = scope.evaluate(list.get(1));
                // Concatenates when either side is textual, otherwise adds numerically.
                if ((left instanceof ImmutableValue) || (left instanceof JsString)
                        || (right instanceof ImmutableValue) || (right instanceof JsString)) {
                    return new JsString(String.valueOf(left.getString())
                                .concat(String.valueOf(right.getString())));
                }
                return new JsNumber(Double.valueOf(left.getDouble().doubleValue()
                        + right.getDouble().doubleValue()));
            case 21:
                EvalUtils.checkArgCount(Operation.DIVIDE.name(), 2, list);
                // Double division never throws: 1 / 0 gives Infinity and 0 / 0 gives NaN.
                return new JsNumber(
                        Double.valueOf(scope.evaluate(list.get(0)).getDouble().doubleValue()
                                / scope.evaluate(list.get(1)).getDouble().doubleValue()));
            case 44:
                EvalUtils.checkArgCount(Operation.MODULUS.name(), 2, list);
                // Double remainder keeps the dividend's sign, so -7 % 3 gives -1.0.
                return new JsNumber(
                        Double.valueOf(scope.evaluate(list.get(0)).getDouble().doubleValue()
                                % scope.evaluate(list.get(1)).getDouble().doubleValue()));
            case 45:
                EvalUtils.checkArgCount(Operation.MULTIPLY.name(), 2, list);
                return new JsNumber(
                        Double.valueOf(scope.evaluate(list.get(0)).getDouble().doubleValue()
                                * scope.evaluate(list.get(1)).getDouble().doubleValue()));
            case 46:
                EvalUtils.checkArgCount(Operation.NEGATE.name(), 1, list);
                return new JsNumber(Double.valueOf(-scope.evaluate(list.get(0)).getDouble().doubleValue()));
            case 52:
            case 53:
                // The count check reports the operator string as received, since two operations
                // share this branch.
                EvalUtils.checkArgCount(str, 2, list);
                // The first argument's value is captured before the second is evaluated, so the
                // caller gets the value from before the second argument's effects.
                JsValue result = scope.evaluate(list.get(0));
                scope.evaluate(list.get(1));
                return result;
            case 55:
            case 56:
                EvalUtils.checkArgCount(str, 1, list);
                // The evaluated argument is returned unchanged, with no arithmetic applied here.
                return scope.evaluate(list.get(0));
            case 59:
                EvalUtils.checkArgCount(Operation.SUBTRACT.name(), 2, list);
                JsValue minuend = scope.evaluate(list.get(0));
                JsValue subtrahend = scope.evaluate(list.get(1));
                // Subtraction is done as the minuend plus the negated subtrahend: 5 and 3 give 5 +
                // (-3) = 2.0.
                return new JsNumber(
                        Double.valueOf(minuend.getDouble().doubleValue()
                                + new JsNumber(Double.valueOf(-subtrahend.getDouble().doubleValue())).getDouble().doubleValue()));
            default:
                return super.unsupportedOperation(str);
        }
    }
}
