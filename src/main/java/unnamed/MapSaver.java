/*
 * Composes content under a per-key save registry backed by a map of previously saved values. For
 * each key, b checks the key with keyCheck and remembers an eq2 entry built from the map's
 * restored values. It provides that entry to the content through dq2.a and gm1.a, then installs an
 * effect tied to this saver, the key and the entry. SAVER is a static k92 built from two helper
 * objects.
 */
package unnamed;

import java.util.Map;

public final class MapSaver implements zp2 {
    public final Map map;
    public final eu1 registry;
    public final fz0 keyCheck;
    public bq2 saveState;
    public static final k92 SAVER;

    static {
        c31 arrangement = new c31(13);
        mj2 alignment = new mj2(7);
        SAVER = new k92(8, arrangement, alignment);
    }

    public MapSaver(Map map) {
        super();
        this.map = map;
        this.registry = new eu1();
        this.keyCheck = new fz0(17, this);
    }

    @Override
    public final void b(Object key, kz content, gw0 composer, int changed) {
        composer.Y(533563200);
        int changed2;
        // For each parameter whose bits in changed are 0, the composer compares it: key yields 4
        // or 2, content 32 or 16, this 256 or 128.
        if ((changed & 6) == 0) {
            changed2 = (composer.h(key) ? 4 : 2) | changed;
        } else {
            changed2 = changed;
        }
        if ((changed & 0x30) == 0) {
            int modified = composer.h(content) ? 32 : 16;
            changed2 |= modified;
        }
        if ((changed & 0x180) == 0) {
            int modified = composer.h(this) ? 256 : 128;
            changed2 |= modified;
        }
        int changed3 = changed2 & 1;
        // 0x92 is 2|16|128, the pattern for all three inputs unchanged. For example, changed2 of
        // 0x92 lets composer.N skip, while 0x96 (key changed) runs the body.
        if (composer.N(changed3, (changed2 & 0x93) != 0x92)) {
            composer.Z(key);
            Object value = composer.K();
            rg composerKt = l00.a;
            // On first composition for this key, an unsupported key is reported through ud1.r and
            // the method returns.
            if (value == composerKt) {
                fz0 checkInput = this.keyCheck;
                Boolean isValid = (Boolean)checkInput.l(key);
                if (!isValid.booleanValue()) {
                    ud1.r("Type of the key ", key, " is not supported. On Android you can only use types which can be stored inside the Bundle.");
                    return;
                }
                Map currentMap = this.map;
                Map restored = (Map)currentMap.get(key);
                cq2 canBeSavedMap = new cq2(restored, checkInput);
                eq2 stillValidEntry = new eq2(canBeSavedMap);
                composer.h0(stillValidEntry);
                value = stillValidEntry;
            }
            eq2 registryEntry = (eq2)value;
            a53 localRegistry = dq2.a;
            qg2 providedRegistry = localRegistry.a(registryEntry);
            qg2 providedKey = gm1.a.a(registryEntry);
            qg2[] providedValues = new qg2[]{providedRegistry, providedKey};
            int index = changed2 & 0x70;
            ih3.f(providedValues, content, composer, index | 8);
            // The effect object is rebuilt when this, key or the entry changes.
            boolean inputsChanged = composer.h(this) | composer.h(key) | composer.h(registryEntry);
            Object currentValue = composer.K();
            if (inputsChanged || currentValue == composerKt) {
                m3 disposableEffectResult = new m3(this, key, registryEntry, 27);
                composer.h0(disposableEffectResult);
                currentValue = disposableEffectResult;
            }
            iv0 sideEffectFn = (iv0)(currentValue);
            gl.a(nj3.a, sideEffectFn, composer);
            if (composer.y && composer.G.i == composer.z) {
                composer.z = -1;
                composer.y = false;
            }
            composer.p(false);
        }
        else {
            composer.Q();
        }
        // Registers a restart lambda with the same arguments so this scope can be recomposed on
        // its own.
        zh2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            e8 save = new e8(this, key, content, changed, 14);
            scopeUpdate.d = save;
        }
    }
}
