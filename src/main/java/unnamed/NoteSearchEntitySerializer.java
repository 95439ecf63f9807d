/*
 * Encodes and decodes NoteSearchEntity as four string elements, noteId, title, body and
 * transcript, at indices 0 to 3 of one descriptor built in the static block. serialize writes all
 * four in index order. deserialize accepts them in any order and records which ones arrived in a
 * bit mask that it passes to the entity constructor.
 */
package unnamed;

public final class NoteSearchEntitySerializer implements FieldSerializer {
	public static final NoteSearchEntitySerializer instance = new NoteSearchEntitySerializer();
	private static final DescriptorType descriptor;

	static {
		// The order of the addElement calls fixes the element indices that deserialize, serialize
		// and childSerializers all rely on.
		DescriptorBuilder builder = new DescriptorBuilder("app.dori.database.NoteSearchEntity", instance, 4);
		builder.addElement("noteId", false);
		builder.addElement("title", false);
		builder.addElement("body", false);
		builder.addElement("transcript", false);
		descriptor = builder;
	}

	@Override
	public final Object deserialize(ValueDecoder decoder) {
		DescriptorType descriptor = NoteSearchEntitySerializer.descriptor;
		ElementDecoder reader = decoder.begin(descriptor);
		int mask = 0;
		String noteId = null;
		String title = null;
		String body = null;
		String transcript = null;
		boolean reading = true;

		while (reading) {
			// Indices arrive until the reader returns -1; an index repeated in the input
			// overwrites the earlier value, and an index above 3 raises UnknownIndexException.
			int index = reader.nextIndex(descriptor);
			if (index != -1) {
				if (index != 0) {
					if (index != 1) {
						if (index != 2) {
							if (index != 3) {
								throw new UnknownIndexException(index);
							}

							transcript = reader.readString(descriptor, 3);
							// Bit n of mask is set when element n was read, so a payload with only
							// noteId and body gives mask 1 | 4 = 5.
							mask |= 8;
							continue;
						}

						body = reader.readString(descriptor, 2);
						mask |= 4;
						continue;
					}

					title = reader.readString(descriptor, 1);
					mask |= 2;
					continue;
				}

				noteId = reader.readString(descriptor, 0);
				mask |= 1;
				continue;
			}

			reading = false;
		}

		reader.end(descriptor);
		return new NoteSearchEntity(mask, noteId, title, body, transcript);
	}

	@Override
	public final ValueSerializer[] childSerializers() {
		ValueSerializer[] serializers = new ValueSerializer[4];
		StringSerializers strings = StringSerializers.INSTANCE;
		serializers[0] = strings;
		serializers[1] = strings;
		serializers[2] = strings;
		serializers[3] = strings;
		return serializers;
	}

	@Override
	public final void serialize(ValueEncoder encoder, Object value) {
		NoteSearchEntity entity = (NoteSearchEntity) value;
		DescriptorType descriptor = NoteSearchEntitySerializer.descriptor;
		ElementEncoder writer = encoder.begin(descriptor);
		writer.writeString(descriptor, 0, entity.noteId);
		writer.writeString(descriptor, 1, entity.title);
		writer.writeString(descriptor, 2, entity.body);
		writer.writeString(descriptor, 3, entity.transcript);
		writer.end(descriptor);
	}

	@Override
	public final DescriptorType getDescriptor() {
		return descriptor;
	}
}
