/*
 * Action selected by kind: 0 sets target's value to 0.0f and returns mr3.a, and every other kind
 * returns target.getValue() without changing it.
 */
package unnamed;

public final class KindedThunk implements Action2 {
    public final int kind;
    public final Text2 target;

    public KindedThunk(Text2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0 : {
                this.target.setValue(0.0f);
                return mr3.a;
            }
            case 1 : {
                return this.target.getValue();
            }
            default : return this.target.getValue();
        }
    }
}
