/*
 * Serializes and deserializes CommandConversation as a structure of six optional elements, all
 * described in a static descriptor. Decoding reads elements in whatever order the decoder yields
 * their indices, until it gets -1. It records a bit in a mask for each element seen, so the
 * constructor can default the absent ones. Encoding writes an element only when the encoder's e
 * check asks for defaults or the value differs from its default: version 1, null for the nullable
 * elements, and the empty map oj0.e for dateClocks. The b method lists the child serializers in
 * the same index order.
 */
package unnamed;

import java.util.Map;

public final class CommandConversationSerializer implements xw0 {
    public static final CommandConversationSerializer INSTANCE = new CommandConversationSerializer();
    private static final vv2 descriptor;

    static {
        // The element order here defines indices 0 to 5. These must stay aligned with the switch
        // in a, the writes in c and the array in b.
        xb2 xb = new xb2("app.dori.voice.CommandConversation", INSTANCE, 6);
        xb.l("version", true);
        xb.l("clarification", true);
        xb.l("replyTo", true);
        xb.l("candidateContext", true);
        xb.l("dateClocks", true);
        xb.l("selection", true);
        descriptor = xb;
    }

    @Override // unnamed.xw0
    public final vv2 d() {
        return descriptor;
    }

    @Override // unnamed.xw0
    public final Object a(l80 decoder) {
        vv2 serialDescriptor = descriptor;
        r00 beginStructure = decoder.b(serialDescriptor);
        nf1[] childSerializers = CommandConversation.$childSerializers;
        // Bit n of the mask marks element n as read. For example, reading only version and
        // dateClocks gives 1 | 16 = 17.
        int mask = 0;
        int version = 0;
        Clarification clarification = null;
        ReplyTo replyTo = null;
        xa1 candidateContext = null;
        Map dateClocks = null;
        Selection selection = null;
        boolean reading = true;
        while (reading) {
            int j = beginStructure.j(serialDescriptor);
            switch (j) {
                // An index of -1 from the decoder ends the loop.
                case -1:
                    reading = false;
                    continue;
                case 0:
                    version = beginStructure.w(serialDescriptor, 0);
                    mask |= 1;
                    continue;
                case 1:
                    // The previously read value is passed back in, so a repeated index replaces or
                    // merges into it as the decoder decides.
                    clarification = (Clarification) beginStructure.i(serialDescriptor, 1, ClarificationSerializer.INSTANCE, clarification);
                    mask |= 2;
                    continue;
                case 2:
                    replyTo = (ReplyTo) beginStructure.i(serialDescriptor, 2, ReplyToSerializer.INSTANCE, replyTo);
                    mask |= 4;
                    continue;
                case 3:
                    candidateContext = (xa1) beginStructure.i(serialDescriptor, 3, ab1.a, candidateContext);
                    mask |= 8;
                    continue;
                case 4:
                    // dateClocks is the only element read with v. Its serializer comes unwrapped
                    // from the class's lazily held child serializers, matching b, where only this
                    // entry lacks ko2.s0.
                    dateClocks = (Map) beginStructure.v(serialDescriptor, 4, (ub1) childSerializers[4].getValue(), dateClocks);
                    mask |= 16;
                    continue;
                case 5:
                    selection = (Selection) beginStructure.i(serialDescriptor, 5, SelectionSerializer.INSTANCE, selection);
                    mask |= 32;
                    continue;
                default:
                    // An index outside 0 to 5 throws oa1 carrying that index.
                    throw new oa1(j);
            }
        }
        // The structure is closed before the object is built, so the decoder sees a complete
        // structure even when elements were missing.
        beginStructure.a(serialDescriptor);
        return new CommandConversation(mask, version, clarification, replyTo, candidateContext, dateClocks, selection);
    }

    @Override // unnamed.xw0
    public final ub1[] b() {
        nf1[] childSerializers = CommandConversation.$childSerializers;
        // e71.a handles the int version. The four other nullable-object elements are wrapped with
        // ko2.s0.
        return new ub1[]{e71.a, ko2.s0(ClarificationSerializer.INSTANCE), ko2.s0(ReplyToSerializer.INSTANCE), ko2.s0(ab1.a),
                (ub1) childSerializers[4].getValue(), ko2.s0(SelectionSerializer.INSTANCE)};
    }

    @Override // unnamed.xw0
    public final void c(uj0 encoder, Object obj) {
        CommandConversation conversation = (CommandConversation) obj;
        Selection selection = conversation.selection;
        Map map = conversation.dateClocks;
        xa1 candidateContext = conversation.candidateContext;
        ReplyTo replyTo = conversation.replyTo;
        Clarification clarification = conversation.clarification;
        int version = conversation.version;
        vv2 serialDescriptor = descriptor;
        s00 beginStructure = encoder.b(serialDescriptor);
        nf1[] childSerializers = CommandConversation.$childSerializers;
        // When e is false and every value equals its default (version 1, nulls, oj0.e), the
        // encoded structure has no elements.
        if (beginStructure.e(serialDescriptor) || version != 1) {
            beginStructure.j(0, version, serialDescriptor);
        }
        if (beginStructure.e(serialDescriptor) || clarification != null) {
            beginStructure.u(serialDescriptor, 1, ClarificationSerializer.INSTANCE, clarification);
        }
        if (beginStructure.e(serialDescriptor) || replyTo != null) {
            beginStructure.u(serialDescriptor, 2, ReplyToSerializer.INSTANCE, replyTo);
        }
        if (beginStructure.e(serialDescriptor) || candidateContext != null) {
            beginStructure.u(serialDescriptor, 3, ab1.a, candidateContext);
        }
        // The map is compared by value to oj0.e, the same empty map CommandAnswerTask falls back
        // to.
        if (beginStructure.e(serialDescriptor) || !g81.s(map, oj0.e)) {
            beginStructure.s(serialDescriptor, 4, (ub1) childSerializers[4].getValue(), map);
        }
        if (beginStructure.e(serialDescriptor) || selection != null) {
            beginStructure.u(serialDescriptor, 5, SelectionSerializer.INSTANCE, selection);
        }
        beginStructure.a(serialDescriptor);
    }
}
