/*
 * Decides whether an existing ResultState can be kept for a Request or must be replaced. A mutable
 * request reuses an ErrorResult by writing its value into the result's state in place. A
 * non-mutable request with a value reuses a CachedResult holding an equal value. A request with a
 * function reuses a KeyResult holding that same function instance. In every other case a new
 * holder matching the request is built.
 */
package unnamed;

public abstract class ResourceStateHolder {
    public final SourceHolder source;

    public ResourceStateHolder(Action2 action2) {
        this.source = new SourceHolder(action2);
    }

    public ResultState getSource() {
        return this.source;
    }

    public abstract Request buildRequest(Object obj);

    /**
     * Builds a non-mutable request that carries only a function, so resolve turns it into a
     * KeyResult.
     */
    public final Request newRequest(Function1 function1) {
        return new Request(this, null, false, null, function1, false);
    }

    public final ResultState resolve(Request request, ResultState resultState) {
        ValueWrapper valueWrapper;
        ErrorResult errorResult;
        boolean isErrorResult = resultState instanceof ErrorResult;
        ResultState reused = null;
        if (isErrorResult) {
            if (request.isMutable) {
                errorResult = (ErrorResult) resultState;
                errorResult.state.setValue(request.getValue());
                reused = errorResult;
                return reused;
            }
        } else {
            if (resultState instanceof CachedResult) {
                // A CachedResult is reused only when the request supplies a value and that value
                // is equal to the cached one; otherwise a new CachedResult is built.
                if ((request.hasExplicitValue || request.rawValue != null) && !request.isMutable) {
                    Object obj = request.getValue();
                    CachedResult cachedResult = (CachedResult) resultState;
                    if (Equality.areEqual(obj, cachedResult.value)) {
                        reused = cachedResult;
                        return reused;
                    }
                }
            } else if (resultState instanceof KeyResult) {
                Function1 function1 = request.function;
                KeyResult keyResult = (KeyResult) resultState;
                // Uses reference identity, not equals, so a new lambda instance with the same
                // behaviour still gets a new KeyResult.
                if (function1 == keyResult.function) {
                    reused = keyResult;
                    return reused;
                }
            }
        }
        // nothing reusable: build a new holder for the request
        if (request.isMutable) {
            Object object = request.rawValue;
            ValuePolicy policy = request.policy;
            // A mutable request without a policy falls back to ValuePolicy.DEFAULT.
            if (policy == null) {
                policy = ValuePolicy.DEFAULT;
            }
            valueWrapper = new ValueWrapper(object, policy);
            errorResult = new ErrorResult(valueWrapper);
            reused = errorResult;
            return reused;
        }
        Function1 function12 = request.function;
        if (function12 != null) {
            KeyResult keyResult2 = new KeyResult(function12);
            reused = keyResult2;
            return reused;
        } else {
            Object value = request.getValue();
            CachedResult cachedResult2 = new CachedResult(value);
            reused = cachedResult2;
            return reused;
        }
    }
}
