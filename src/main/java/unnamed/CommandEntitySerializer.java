/*
 * Reads and writes Command objects as a 19-element structure described by the static descriptor.
 * The order in which elements are registered fixes the indices that every switch case and write
 * call uses. Decoding in a loops over element indices until -1, stores each value in a local and
 * sets the matching bit in a presence mask. That mask is passed first to the Command constructor.
 * Encoding in c always writes elements 0 to 5 and 14, and skips the others when they hold their
 * default value unless composite.e on the descriptor returns true; b lists per-element serializers
 * in the same index order.
 */
package unnamed;

public final class CommandEntitySerializer
implements xw0 {
    /**
     * The static block passes this instance to the descriptor builder, so it must be initialised
     * first; Java runs static initialisers in textual order, which guarantees that here.
     */
    public static final CommandEntitySerializer INSTANCE = new CommandEntitySerializer();
    /**
     * Assigned once in the static block and returned by d; a, b and c all read it.
     */
    private static final vv2 descriptor;

    @Override
    public final Object a(l80 decoder) {
        vv2 sdesc = descriptor;
        r00 composite = decoder.b(sdesc);
        String proposal = null;
        String attachmentId = null;
        String conversationJson = null;
        String requestServerUrl = null;
        String requestDeviceId = null;
        String noteId = null;
        String mode = null;
        String capturedAt = null;
        String zone = null;
        String locale = null;
        String transcript = null;
        String id = null;
        String state = null;
        long updatedAt = 0L;
        // one bit per element that was read
        int present = 0;
        boolean reading = true;
        // Primitive locals start at 0 and false, not at the values the encoder treats as defaults
        // (generation 1, birthdayReminderMinutes 540), so present is what records whether an
        // element was actually read.
        int generation = 0;
        boolean cancelled = false;
        int birthdayReminderMinutes = 0;
        String requestJson = null;
        String error = null;
        while (reading) {
            // Elements may arrive in any order and any of them may be absent; the loop stops when
            // index is -1.
            int index = composite.j(sdesc);
            switch (index) {
                case -1: {
                    reading = false;
                    continue;
                }
                case 0: {
                    id = composite.p(sdesc, 0);
                    present |= 1;
                    continue;
                }
                case 1: {
                    noteId = composite.p(sdesc, 1);
                    present |= 2;
                    continue;
                }
                case 2: {
                    mode = composite.p(sdesc, 2);
                    present |= 4;
                    continue;
                }
                case 3: {
                    capturedAt = composite.p(sdesc, 3);
                    present |= 8;
                    continue;
                }
                case 4: {
                    zone = composite.p(sdesc, 4);
                    present |= 0x10;
                    continue;
                }
                case 5: {
                    locale = composite.p(sdesc, 5);
                    present |= 0x20;
                    continue;
                }
                case 6: {
                    transcript = composite.p(sdesc, 6);
                    present |= 0x40;
                    continue;
                }
                case 7: {
                    generation = composite.w(sdesc, 7);
                    present |= 0x80;
                    continue;
                }
                case 8: {
                    cancelled = composite.s(sdesc, 8);
                    present |= 0x100;
                    continue;
                }
                case 9: {
                    state = composite.p(sdesc, 9);
                    present |= 0x200;
                    continue;
                }
                case 10: {
                    // The seven nullable string elements (10 to 12 and 15 to 18) go through i with
                    // n53.a and the local's current value; a local stays null when its element
                    // never arrives.
                    proposal = (String)composite.i(sdesc, 10, n53.a, proposal);
                    present |= 0x400;
                    continue;
                }
                case 11: {
                    requestJson = (String)composite.i(sdesc, 11, n53.a, requestJson);
                    present |= 0x800;
                    continue;
                }
                case 12: {
                    error = (String)composite.i(sdesc, 12, n53.a, error);
                    present |= 0x1000;
                    continue;
                }
                case 13: {
                    birthdayReminderMinutes = composite.w(sdesc, 13);
                    present |= 0x2000;
                    continue;
                }
                case 14: {
                    // updatedAt is a long; if it is absent it stays 0L and bit 0x4000 stays clear.
                    updatedAt = composite.A(sdesc, 14);
                    present |= 0x4000;
                    continue;
                }
                case 15: {
                    requestServerUrl = (String)composite.i(sdesc, 15, n53.a, requestServerUrl);
                    present |= 0x8000;
                    continue;
                }
                case 16: {
                    requestDeviceId = (String)composite.i(sdesc, 16, n53.a, requestDeviceId);
                    present |= 0x10000;
                    continue;
                }
                case 17: {
                    conversationJson = (String)composite.i(sdesc, 17, n53.a, conversationJson);
                    present |= 0x20000;
                    continue;
                }
                case 18: {
                    attachmentId = (String)composite.i(sdesc, 18, n53.a, attachmentId);
                    present |= 0x40000;
                    continue;
                }
                default: {
                    // Any index other than -1 or 0 to 18 ends decoding by throwing oa1 with that
                    // index.
                    throw new oa1(index);
                }
            }
        }
        composite.a(sdesc);
        // Example: input carrying only elements 0 to 5 and updatedAt gives present = 0x3F | 0x4000
        // = 0x403F.
        return new Command(present, id, noteId, mode, capturedAt, zone, locale, transcript, generation, cancelled, state, proposal, requestJson, error, birthdayReminderMinutes, updatedAt, requestServerUrl, requestDeviceId, conversationJson, attachmentId);
    }

    @Override
    public final ub1[] b() {
        // Array positions must match descriptor indices: e71.a at 7 and 13 covers the two int
        // elements read with w, xk.a at 8 the boolean read with s, gn1.a at 14 the long read with
        // A, and the seven ko2.s0 wrappers sit at the nullable string indices.
        n53 stringSerializer = n53.a;
        ub1 proposalSerializer = ko2.s0(stringSerializer);
        ub1 requestJsonSerializer = ko2.s0(stringSerializer);
        ub1 errorSerializer = ko2.s0(stringSerializer);
        ub1 requestServerUrlSerializer = ko2.s0(stringSerializer);
        ub1 requestDeviceIdSerializer = ko2.s0(stringSerializer);
        ub1 conversationJsonSerializer = ko2.s0(stringSerializer);
        ub1 attachmentIdSerializer = ko2.s0(stringSerializer);
        return new ub1[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, e71.a, xk.a, stringSerializer, proposalSerializer, requestJsonSerializer, errorSerializer, e71.a, gn1.a, requestServerUrlSerializer, requestDeviceIdSerializer, conversationJsonSerializer, attachmentIdSerializer};
    }

    @Override
    public final void c(uj0 encoder, Object object) {
        Command self = (Command)object;
        // getClass() throws NullPointerException when object is null, before anything is written.
        self.getClass();
        vv2 sdesc = descriptor;
        s00 composite = encoder.b(sdesc);
        composite.o(sdesc, 0, self.id);
        composite.o(sdesc, 1, self.noteId);
        composite.o(sdesc, 2, self.mode);
        composite.o(sdesc, 3, self.capturedAt);
        composite.o(sdesc, 4, self.zone);
        composite.o(sdesc, 5, self.locale);
        // Elements 6 to 13 are skipped when they equal their defaults: state "queued", generation
        // 1, cancelled false, the three nullable strings null and birthdayReminderMinutes 540. For
        // example, a queued command with generation 1 writes neither element 7 nor element 9
        // unless composite.e returns true.
        if (composite.e(sdesc) || !g81.s(self.transcript, "")) {
            composite.o(sdesc, 6, self.transcript);
        }
        if (composite.e(sdesc) || self.generation != 1) {
            composite.j(7, self.generation, sdesc);
        }
        if (composite.e(sdesc) || self.cancelled) {
            composite.p(sdesc, 8, self.cancelled);
        }
        if (composite.e(sdesc) || !g81.s(self.state, "queued")) {
            composite.o(sdesc, 9, self.state);
        }
        if (composite.e(sdesc) || self.proposal != null) {
            composite.u(sdesc, 10, n53.a, self.proposal);
        }
        if (composite.e(sdesc) || self.requestJson != null) {
            composite.u(sdesc, 11, n53.a, self.requestJson);
        }
        if (composite.e(sdesc) || self.error != null) {
            composite.u(sdesc, 12, n53.a, self.error);
        }
        if (composite.e(sdesc) || self.birthdayReminderMinutes != 540) {
            composite.j(13, self.birthdayReminderMinutes, sdesc);
        }
        // updatedAt is written unconditionally, which matches its false flag in the descriptor.
        composite.k(sdesc, 14, self.updatedAt);
        // Unlike elements 6 to 13, these four are left out whenever they are null, without
        // consulting composite.e, so they are never written as explicit nulls.
        if (self.requestServerUrl != null) {
            composite.u(sdesc, 15, n53.a, self.requestServerUrl);
        }
        if (self.requestDeviceId != null) {
            composite.u(sdesc, 16, n53.a, self.requestDeviceId);
        }
        if (self.conversationJson != null) {
            composite.u(sdesc, 17, n53.a, self.conversationJson);
        }
        if (self.attachmentId != null) {
            composite.u(sdesc, 18, n53.a, self.attachmentId);
        }
        composite.a(sdesc);
    }

    @Override
    public final vv2 d() {
        return descriptor;
    }

    static {
        String serialName = "app.dori.database.CommandEntity";
        // 19 is the element count, matching the 19 l calls below and the 19 serializers returned
        // by b.
        xb2 generated = new xb2(serialName, INSTANCE, 19);
        xb2 builder = generated;
        String firstElement = "id";
        // Each l call takes the next index, so this call order defines indices 0 to 18 as used by
        // a and c. The flag is true exactly for the elements c may leave out (6 to 13 and 15 to
        // 18) and false for those it always writes (0 to 5 and 14).
        builder.l(firstElement, false);
        builder.l("noteId", false);
        builder.l("mode", false);
        builder.l("capturedAt", false);
        builder.l("zone", false);
        builder.l("locale", false);
        builder.l("transcript", true);
        builder.l("generation", true);
        builder.l("cancelled", true);
        builder.l("state", true);
        builder.l("proposal", true);
        builder.l("requestJson", true);
        builder.l("error", true);
        builder.l("birthdayReminderMinutes", true);
        builder.l("updatedAt", false);
        builder.l("requestServerUrl", true);
        builder.l("requestDeviceId", true);
        builder.l("conversationJson", true);
        builder.l("attachmentId", true);
        // descriptor is set only after all 19 elements are registered.
        descriptor = generated;
    }
}
