/*
 * Immutable action record built from a bit mask of present fields: type, id and evidence are
 * required, and each optional field missing from the mask takes a fixed default. Equality and
 * hashing cover all twenty fields. The static serializers array supplies lazily created
 * serializers for the two list fields.
 */
package unnamed;

import java.util.List;

public final class Action {
	public static final ActionCompanion Companion = new ActionCompanion();
	/**
	 * One slot per field in declaration order, type at 0 through dateAnchor at 19; only slot 3
	 * (dependsOn) and slot 17 (blocks) hold lazy providers, built in PUBLICATION mode, and the
	 * rest stay null.
	 */
	public static final LazyRef[] serializers;
	public final String type;
	public final String id;
	public final Evidence evidence;
	public final List dependsOn;
	public final String title;
	public final String itemName;
	public final String systemKind;
	public final DateSpec date;
	public final String kind;
	public final String person;
	public final String folderRef;
	public final String rrule;
	public final int durationMinutes;
	public final String body;
	public final String targetId;
	public final Long expectedRevision;
	public final String question;
	public final List blocks;
	public final Integer reminderMinutes;
	public final String dateAnchor;

	static {
		ListSerializerProvider provider = new ListSerializerProvider(0);
		LazyThreadSafety mode = LazyThreadSafety.PUBLICATION;
		serializers = new LazyRef[]{null, null, null, LazyFactory.create(mode, provider), null, null, null, null, null, null, null,
				null, null, null, null, null, null, LazyFactory.create(mode, new ListSerializerProvider(1)), null, null};
	}

	/**
	 * Bit n of mask corresponds to parameter n after mask, from type at bit 0 to dateAnchor at bit
	 * 19 (0x80000); a present field takes its argument as given, even a null one.
	 */
	public Action(int mask, String type, String id, Evidence evidence, List dependsOn, String title, String itemName, String systemKind,
			DateSpec date, String kind, String person, String folderRef, String rrule, int durationMinutes, String body, String targetId,
			Long expectedRevision, String question, List blocks, Integer reminderMinutes, String dateAnchor) {
		// Each bit of the mask marks a field that was present; the first three are required
		if (7 != (mask & 7)) {
			// The failure is reported with the mask, the required bits 7 and the serializer's
			// descriptor; mask 11 (binary 1011) gives 11 & 7 = 3, so it fails. The throw that
			// follows ends this path in any case.
			FocusUtils.throwInvalidSelection(mask, 7, ActionSerializer.instance.getDescriptor());
			throw null;
		}

		this.type = type;
		this.id = id;
		this.evidence = evidence;
		// A missing dependsOn and a missing blocks both receive this one shared empty list rather
		// than null.
		NoItems empty = NoItems.INSTANCE;
		if ((mask & 8) == 0) {
			this.dependsOn = empty;
		} else {
			this.dependsOn = dependsOn;
		}

		if ((mask & 0x10) == 0) {
			this.title = null;
		} else {
			this.title = title;
		}

		if ((mask & 0x20) == 0) {
			this.itemName = null;
		} else {
			this.itemName = itemName;
		}

		if ((mask & 0x40) == 0) {
			this.systemKind = null;
		} else {
			this.systemKind = systemKind;
		}

		if ((mask & 0x80) == 0) {
			this.date = null;
		} else {
			this.date = date;
		}

		// A missing kind defaults to "EVENT" rather than null.
		if ((mask & 0x100) == 0) {
			this.kind = "EVENT";
		} else {
			this.kind = kind;
		}

		if ((mask & 0x200) == 0) {
			this.person = null;
		} else {
			this.person = person;
		}

		if ((mask & 0x400) == 0) {
			this.folderRef = null;
		} else {
			this.folderRef = folderRef;
		}

		if ((mask & 0x800) == 0) {
			this.rrule = null;
		} else {
			this.rrule = rrule;
		}

		// durationMinutes is bit 12: mask 0x1007 keeps the argument, while 0x0007 gives 60
		// whatever value was passed.
		this.durationMinutes = (mask & 0x1000) == 0 ? 60 : durationMinutes;
		if ((mask & 0x2000) == 0) {
			this.body = null;
		} else {
			this.body = body;
		}

		if ((mask & 0x4000) == 0) {
			this.targetId = null;
		} else {
			this.targetId = targetId;
		}

		if ((0x8000 & mask) == 0) {
			this.expectedRevision = null;
		} else {
			this.expectedRevision = expectedRevision;
		}

		if ((0x10000 & mask) == 0) {
			this.question = null;
		} else {
			this.question = question;
		}

		if ((0x20000 & mask) == 0) {
			this.blocks = empty;
		} else {
			this.blocks = blocks;
		}

		if ((0x40000 & mask) == 0) {
			this.reminderMinutes = null;
		} else {
			this.reminderMinutes = reminderMinutes;
		}

		// dateAnchor is bit 19; without that bit the field is "command", so a missing bit never
		// leaves it null.
		this.dateAnchor = (mask & 0x80000) == 0 ? "command" : dateAnchor;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getType() {
		return this.type;
	}

	@Override
	public final boolean equals(Object other) {
		// Compares all twenty fields in declaration order and stops at the first difference;
		// durationMinutes is the only primitive, so it is compared with !=.
		if (this == other) {
			return true;
		} else if (!(other instanceof Action)) {
			return false;
		}

		Action action = (Action) other;
		if (!Equality.areEqual(this.type, action.type)) {
			return false;
		} else if (!Equality.areEqual(this.id, action.id)) {
			return false;
		} else if (!Equality.areEqual(this.evidence, action.evidence)) {
			return false;
		} else if (!Equality.areEqual(this.dependsOn, action.dependsOn)) {
			return false;
		} else if (!Equality.areEqual(this.title, action.title)) {
			return false;
		} else if (!Equality.areEqual(this.itemName, action.itemName)) {
			return false;
		} else if (!Equality.areEqual(this.systemKind, action.systemKind)) {
			return false;
		} else if (!Equality.areEqual(this.date, action.date)) {
			return false;
		} else if (!Equality.areEqual(this.kind, action.kind)) {
			return false;
		} else if (!Equality.areEqual(this.person, action.person)) {
			return false;
		} else if (!Equality.areEqual(this.folderRef, action.folderRef)) {
			return false;
		} else if (!Equality.areEqual(this.rrule, action.rrule)) {
			return false;
		} else if (this.durationMinutes != action.durationMinutes) {
			return false;
		} else if (!Equality.areEqual(this.body, action.body)) {
			return false;
		} else if (!Equality.areEqual(this.targetId, action.targetId)) {
			return false;
		} else if (!Equality.areEqual(this.expectedRevision, action.expectedRevision)) {
			return false;
		} else if (!Equality.areEqual(this.question, action.question)) {
			return false;
		} else if (!Equality.areEqual(this.blocks, action.blocks)) {
			return false;
		} else if (!Equality.areEqual(this.reminderMinutes, action.reminderMinutes)) {
			return false;
		} else {
			return Equality.areEqual(this.dateAnchor, action.dateAnchor);
		}
	}

	@Override
	public final int hashCode() {
		// Folds every field in declaration order with multiplier 31, the same fields equals
		// compares, so equal actions hash alike. type, evidence and dateAnchor are dereferenced
		// directly and must be non-null. Null optional fields add 0.
		int withId = HashUtil.hashString(this.type.hashCode() * 31, 31, this.id);
		int withDependsOn = HashUtil.hashList((this.evidence.hashCode() + withId) * 31, 31, this.dependsOn);
		String title = this.title;
		int withTitle = (withDependsOn + (title == null ? 0 : title.hashCode())) * 31;
		String itemName = this.itemName;
		int withName = (withTitle + (itemName == null ? 0 : itemName.hashCode())) * 31;
		String systemKind = this.systemKind;
		int withSystemKind = (withName + (systemKind == null ? 0 : systemKind.hashCode())) * 31;
		DateSpec date = this.date;
		int withKind = HashUtil.hashString((withSystemKind + (date == null ? 0 : date.hashCode())) * 31, 31, this.kind);
		String person = this.person;
		int withPerson = (withKind + (person == null ? 0 : person.hashCode())) * 31;
		String folderRef = this.folderRef;
		int withFolderRef = (withPerson + (folderRef == null ? 0 : folderRef.hashCode())) * 31;
		String rrule = this.rrule;
		int withRrule = (withFolderRef + (rrule == null ? 0 : rrule.hashCode())) * 31;
		int withDuration = HashCombiner.hashInt(this.durationMinutes, withRrule, 31);
		String body = this.body;
		int withBody = (withDuration + (body == null ? 0 : body.hashCode())) * 31;
		String targetId = this.targetId;
		int withTargetId = (withBody + (targetId == null ? 0 : targetId.hashCode())) * 31;
		Long expectedRevision = this.expectedRevision;
		int withRevision = (withTargetId + (expectedRevision == null ? 0 : expectedRevision.hashCode())) * 31;
		String question = this.question;
		int withBlocks = HashUtil.hashList((withRevision + (question == null ? 0 : question.hashCode())) * 31, 31, this.blocks);
		Integer reminderMinutes = this.reminderMinutes;
		int withReminder = (withBlocks + (reminderMinutes != null ? reminderMinutes.hashCode() : 0)) * 31;
		// dateAnchor is added last without a further multiply, because withReminder already
		// includes the final factor of 31.
		return this.dateAnchor.hashCode() + withReminder;
	}

	@Override
	public final String toString() {
		// Builds the text in field order through the HashCombiner helpers; itemName is printed
		// under the label name.
		StringBuilder builder = HashCombiner.builderOf("Action(type=", this.type, ", id=", this.id, ", evidence=");
		builder.append(this.evidence);
		builder.append(", dependsOn=");
		builder.append(this.dependsOn);
		builder.append(", title=");
		HashCombiner.appendPairs(builder, this.title, ", name=", this.itemName, ", systemKind=");
		builder.append(this.systemKind);
		builder.append(", date=");
		builder.append(this.date);
		builder.append(", kind=");
		HashCombiner.appendPairs(builder, this.kind, ", person=", this.person, ", folderRef=");
		HashCombiner.appendPairs(builder, this.folderRef, ", rrule=", this.rrule, ", durationMinutes=");
		return builder.append(this.durationMinutes).append(", body=").append(this.body).append(", targetId=").append(this.targetId)
				.append(", expectedRevision=").append(this.expectedRevision).append(", question=").append(this.question)
				.append(", blocks=").append(this.blocks).append(", reminderMinutes=").append(this.reminderMinutes)
				.append(", dateAnchor=").append(this.dateAnchor).append(")").toString();
	}
}
