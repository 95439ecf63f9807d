/*
 * Collects registrations into an EntryList. The constructor creates the list first and then passes
 * itself to the given callback, which can fill the list through the register methods before the
 * constructor returns. Each registration wraps its arguments in an EventRepository and stores it
 * under an integer key.
 */
package unnamed;

public final class ContentRegistrar {
    public final EntryList entries;

    public ContentRegistrar(Function1 function1) {
        EntryList list = new EntryList(4);
        this.entries = list;
        // The list has to exist before this call, because the callback may register entries
        // through this object.
        function1.invoke(this);
    }

    public final void register(Object obj, String str, ComposableContent composableContent) {
        // A null key stays null rather than being wrapped, while the string is always wrapped.
        TaggedValue taggedValue = obj != null ? new TaggedValue(4, obj) : null;
        TaggedValue taggedValue2 = new TaggedValue(4, str);
        ContentWrapper contentWrapper = new ContentWrapper(2, composableContent);
        ComposableContent composableContent2 = new ComposableContent(-857469575, true, contentWrapper);
        EventRepository event = new EventRepository(taggedValue, taggedValue2, composableContent2);
        this.entries.put(1, event);
    }

    public final void registerPair(int i, Function1 function1, Function1 function12, ComposableContent composableContent) {
        EventRepository event = new EventRepository(function1, function12, composableContent);
        EntryList entryList = this.entries;
        entryList.put(i, event);
    }

    public static void add(ContentRegistrar contentRegistrar, String str, ComposableContent composableContent, int i) {
        // Bit 1 of the mask drops the string and registers with a null key. The second string is
        // always null.
        contentRegistrar.register((i & 1) != 0 ? null : str, null, composableContent);
    }

    public static void addWithKey(ContentRegistrar contentRegistrar, int i, Function1 function1, ComposableContent composableContent, int i2) {
        // Bit 2 of the mask drops the first function. The second function slot always gets
        // LazyDefaults.CONTENT_TYPE.
        contentRegistrar.registerPair(i, (i2 & 2) != 0 ? null : function1, LazyDefaults.CONTENT_TYPE, composableContent);
    }
}
