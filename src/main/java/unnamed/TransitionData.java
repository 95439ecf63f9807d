/*
 * An immutable set of fade, slide, size-change and scale specs, together with a hold flag and an
 * effects map. It provides value-based equals, hashCode and toString. The masked constructor picks
 * defaults from bits of i and then delegates to the full constructor.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData{
    public final FadeSpec fade;
    public final SlideSpec slide;
    public final ChangeSizeSpec changeSize;
    public final ScaleSpec scale;
    public final boolean hold;
    public final Map effectsMap;

    // Bits of i mark the arguments that fall back to their defaults.
    public TransitionData(FadeSpec fadeSpec, SlideSpec slideSpec, ChangeSizeSpec changeSizeSpec, ScaleSpec scaleSpec, LinkedHashMap linkedHashMap, int i){
        // Bits 1, 2, 4 and 8 null out fade, slide, changeSize and scale. hold is true unless bit
        // 32 is set. Bit 64 replaces the map with EmptyMap.INSTANCE. Bit 16 is never read. For
        // example, i = 9 gives a null fade and scale with hold true.
        this((i & 1) != 0 ? null : fadeSpec, (i & 2) != 0 ? null : slideSpec, (i & 4) != 0 ? null : changeSizeSpec, (i & 8) != 0 ? null : scaleSpec,
                (i & 32) == 0, (i & 64) != 0 ? EmptyMap.INSTANCE : linkedHashMap);
    }

    public TransitionData(FadeSpec fade, SlideSpec slide, ChangeSizeSpec changeSize, ScaleSpec scale, boolean hold, Map effectsMap){
        this.fade = fade;
        this.slide = slide;
        this.changeSize = changeSize;
        this.scale = scale;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }

    public final boolean equals(Object obj){
        // The same instance skips every field check and returns true.
        if (this != obj){
            if (!(obj instanceof TransitionData)){
                return false;
            }

            TransitionData data = (TransitionData)obj;
            if (!Objects2.areEqual(fade, data.fade)){
                return false;
            }

            if (!Objects2.areEqual(slide, data.slide)){
                return false;
            }

            if (!Objects2.areEqual(changeSize, data.changeSize)){
                return false;
            }

            if (!Objects2.areEqual(scale, data.scale)){
                return false;
            }

            // hold is compared by value; the specs and the map use Objects2.areEqual, which
            // accepts null specs.
            if (hold != data.hold){
                return false;
            }

            if (!Objects2.areEqual(effectsMap, data.effectsMap)){
                return false;
            }

        }

        return true;
    }

    public final int hashCode(){
        FadeSpec fadeSpec = fade;
        // Null specs count as 0, and each step multiplies by 31. For example, with all specs null
        // and hold false, the running value stays 0 before addBoolean.
        int i = (fadeSpec == null ? 0 : fadeSpec.hashCode()) * 31;
        SlideSpec slideSpec = slide;
        i = (i + (slideSpec == null ? 0 : slideSpec.hashCode())) * 31;
        ChangeSizeSpec changeSizeSpec = changeSize;
        i = (i + (changeSizeSpec == null ? 0 : changeSizeSpec.hashCode())) * 31;
        ScaleSpec scaleSpec = scale;
        // Multiplying by 961 (31^2) before adding hold leaves a slot with no field hashed into it.
        // This matches veil, which toString always prints as null.
        i = Hashing.addBoolean((i + (scaleSpec == null ? 0 : scaleSpec.hashCode())) * 961, 31, hold);
        // effectsMap must be non-null here. The masked constructor supplies EmptyMap.INSTANCE when
        // bit 64 is set.
        return effectsMap.hashCode() + i;
    }

    public final String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("TransitionData(fade=");
        sb.append(fade);
        sb.append(", slide=");
        sb.append(slide);
        sb.append(", changeSize=");
        sb.append(changeSize);
        sb.append(", scale=");
        sb.append(scale);
        sb.append(", veil=");
        sb.append("null");
        sb.append(", hold=");
        sb.append(hold);
        sb.append(", effectsMap=");
        sb.append(effectsMap);
        sb.append(')');
        return sb.toString();
    }

}
