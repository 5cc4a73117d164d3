/*
 * Registers a delay clause with a select. A delay of zero or less completes the select at once
 * with the unit value. A positive delay schedules a SelectCallback on the delay found for the
 * select's context, and the returned handle is stored in disposable so it can be cancelled.
 */
package unnamed;

public final class RegisterSelectFunction extends FunctionReferenceBase implements TriFunction {

    public static final RegisterSelectFunction INSTANCE = new RegisterSelectFunction(3, DelayClause.class, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object invoke(Object clause, Object select, Object param) {
        DelayClause delayClause = (DelayClause) clause;
        SelectState selectState = (SelectState) select;
        long timeMillis = delayClause.timeMillis;
        KotlinUnit kotlinUnit = KotlinUnit.INSTANCE;
        // For example, a timeMillis of 0 or -5 sets the result immediately and schedules nothing.
        if (timeMillis <= 0L) {
            selectState.result = kotlinUnit;
            return kotlinUnit;
        }
        SelectCallback selectCallback = new SelectCallback(selectState, delayClause, (byte) 8);
        ExecutionContext context = selectState.context;
        selectState.disposable = ThemeUtils.getDelay(context).invokeOnTimeout(timeMillis, selectCallback, context);
        return kotlinUnit;
    }

    public RegisterSelectFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
