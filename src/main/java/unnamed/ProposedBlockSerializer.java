/*
 * Converts ChecklistItem values to and from a structured format with three elements: a required
 * string, text, and two optional booleans, checklist and checked. deserialize reads elements in
 * any order until the decoder signals the end. It records which elements arrived in a bitmask
 * passed to the ChecklistItem constructor. serialize always writes text, and writes each boolean
 * only when it is true or the encoder asks for defaults.
 */
package unnamed;

public final class ProposedBlockSerializer implements GeneratedSerializer {
	public static final ProposedBlockSerializer INSTANCE = new ProposedBlockSerializer();

	private static final DescriptorType descriptor;

	static {
		// INSTANCE is declared above this block, so it is already set when the descriptor is built
		// with it. false marks text as required, and true marks the booleans as optional.
		ProposedBlockSerializer instance = INSTANCE;
		ClassDescriptorBuilder builder = new ClassDescriptorBuilder("app.dori.actions.ProposedBlock", (GeneratedSerializer) instance, 3);
		builder.addElement("text", false);
		builder.addElement("checklist", true);
		builder.addElement("checked", true);
		descriptor = builder;
	}

	@Override
	public Object deserialize(Decoder decoder) {
		DescriptorType descriptor = getDescriptor();
		ElementDecoder composite = decoder.beginStructure((DescriptorType) descriptor);

		String text = null;
		boolean checklist = false;
		boolean checked = false;
		int seenMask = 0;
		int reading = 1;
		while (reading != 0) {
			// -1 ends the loop. Indices 0, 1 and 2 set mask bits 1, 2 and 4, and any other index
			// throws UnknownFieldException. For input holding only text and checked the mask is 5,
			// and checklist stays false.
			int index = composite.decodeElementIndex((DescriptorType) descriptor);
			if (index != -1) {
				if (index != 0) {
					if (index != 1) {
						if (index != 2) {
							throw new UnknownFieldException(index);
						}

						checked = composite.decodeBooleanElement((DescriptorType) descriptor, 2);
						seenMask |= 4;
					} else {
						checklist = composite.decodeBooleanElement((DescriptorType) descriptor, 1);
						seenMask |= 2;
					}
				} else {
					text = composite.decodeStringElement((DescriptorType) descriptor, 0);
					seenMask |= 1;
				}
			} else {
				reading = 0;
			}
		}

		composite.endStructure((DescriptorType) descriptor);
		return new ChecklistItem(seenMask, text, checklist, checked);
	}

	@Override
	public KSerializer[] childSerializers() {
		return new KSerializer[]{StringSerializers.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
	}

	@Override
	public void serialize(ValueEncoder encoder, Object value) {
		ChecklistItem item = (ChecklistItem) value;
		item.getClass();

		DescriptorType descriptor = getDescriptor();
		ElementEncoder output = encoder.beginStructure((DescriptorType) descriptor);
		output.encodeStringElement((DescriptorType) descriptor, 0, item.text);

		// A false boolean is skipped unless defaults are requested, which matches the false that
		// deserialize uses when the element is absent.
		if (output.shouldEncodeElementDefault((DescriptorType) descriptor) || item.checklist) {
			output.encodeBooleanElement((DescriptorType) descriptor, 1, item.checklist);
		}
		if (output.shouldEncodeElementDefault((DescriptorType) descriptor) || item.checked) {
			output.encodeBooleanElement((DescriptorType) descriptor, 2, item.checked);
		}

		output.endStructure((DescriptorType) descriptor);
	}

	@Override
	public DescriptorType getDescriptor() {
		return descriptor;
	}
}
