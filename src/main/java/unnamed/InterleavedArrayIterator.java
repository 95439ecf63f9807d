/*
 * Reads the flat array f two slots per call, with h as the cursor.
 */
package unnamed;

// Walks an array holding pairs side by side; kind picks the whole pair, the first or the second element.
public final class InterleavedArrayIterator extends lo3 {
    public final int kind;
    

    public InterleavedArrayIterator(int kind) {
        super(0);
        this.kind = kind;

    }

    @Override
    public final Object next() {
        switch (kind) {
        
        case 0: {
        	// Every kind moves h forward by 2, so a six-slot array yields three items, starting at
        	// index 0.
        	int idx  = this.h;
        	this.h = idx + 2;
        	return new IndexedPair(1, this.f[idx], this.f[idx + 1]);
        }
        case 1: {
        	int idx  = this.h;
        	this.h = idx + 2;
        	return this.f[idx];
        }
        default: {
        	int idx  = this.h;
        	this.h = idx + 2;
        	return this.f[idx + 1];
        }
        }
    }
}
