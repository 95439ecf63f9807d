/*
 * Processor that takes a dispatcher from argument 0 and an optional integer offset from argument
 * 1, then forwards the message to that dispatcher.
 */
package unnamed;

public final class ArgRoutingProcessor extends Processor {

    public static final ArgRoutingProcessor INSTANCE = new ArgRoutingProcessor(0, 2, 1);

    public ArgRoutingProcessor(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override
    public final void process(
            OperationArgs builder,
            NodeTarget target,
            MessageType messageType,
            MessageAttributes attributes,
            DispatchCallback callback
    ) {

        IntArgument argValue = (IntArgument) builder.getObject(1);

        int offset = 0;
        if (argValue != null) offset = argValue.value;
        // Only a positive offset wraps the target: offset 3 gives an OffsetTarget over the
        // original, while zero, a negative value or a missing argument leave the target as it is.
        target = offset > 0 ? new OffsetTarget(target, offset) : target;

        Dispatcher dispatcher = (Dispatcher) builder.getObject(0);

        // A null callback stays null; any other callback is wrapped together with the message
        // type.
        DispatchCallback newCallback = callback != null ? new TypedDispatchCallback(callback, messageType) : null;

        dispatcher.dispatch(target, messageType, attributes, newCallback);
    }
}
