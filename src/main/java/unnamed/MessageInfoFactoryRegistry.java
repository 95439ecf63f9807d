/*
 * Combines several factories behind one interface. Each query goes to the first factory in array
 * order that supports the type, and isSupported is true when any factory does.
 */
package unnamed;

public final class MessageInfoFactoryRegistry implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override // unnamed.MessageInfoFactory
    public MessageInfo factoryFor(Class<?> messageType) {
        for (final MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(messageType)) {
                return factory.factoryFor(messageType);
            }
        }
        // Reached when the array is empty or no factory supports the type. A null array fails
        // earlier, in the loop.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }

    @Override // unnamed.MessageInfoFactory
    public boolean isSupported(Class<?> messageType) {
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
