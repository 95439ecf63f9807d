/*
 * A Converter built from two functions. encode passes the scope and value to the encoder function,
 * decode passes the value to the decoder function, and both return the function's result
 * unchanged.
 */
package unnamed;

public final class BidirectionalConverter implements Converter {
    public final Function2 encoder;
    public final Function1 decoder;

    public BidirectionalConverter(Function2 encoder, Function1 decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    @Override
    public final Object encode(ConversionScope encoder, Object value) {
        // The parameter named encoder is the ConversionScope; this.encoder is the function.
        Function2 function = this.encoder;
        
        Object result = function.invoke(encoder, value);
        return result;
    }

    @Override
    public final Object decode(Object value) {
        Function1 function = this.decoder;
        
        Object result = function.invoke(value);
        return result;
    }
}
