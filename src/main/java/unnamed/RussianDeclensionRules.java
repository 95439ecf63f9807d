/*
 * Builds three fixed rule sets once, at class initialization, for last, first and middle names.
 * Each set is a NameRules made from two arrays of DeclensionRule: a table of specific words and a
 * table of word endings. Every entry pairs Russian letter strings with exactly five replacement
 * strings. Each entry comes from one of three factories that differ only in the integer code they
 * pass. Nothing here looks words up; matching and applying the strings is left to NameRules and
 * DeclensionRule.
 */
package unnamed;

public abstract class RussianDeclensionRules {
    /**
     * Must stay above the static block. It is set by a method call rather than being a
     * compile-time constant, and static initializers run in text order, so a block placed first
     * would copy null into the unchanged array.
     */
    public static final String separator = Character.toString('.');

    /**
     * The three sets are assigned once in the static block below and shared through these final
     * fields.
     */
    public static final NameRules lastNameRules;
    public static final NameRules firstNameRules;
    public static final NameRules middleNameRules;

    static {
        // Five separators, the same length as every replacement array, used wherever a word keeps
        // all five forms. This one array object is passed to many rules.
        String[] unchanged = {separator, separator, separator, separator, separator};
        // All surname word entries use code 3. Only the group 'вий', 'сой', 'цой', 'хой' has
        // replacements; the rest stay unchanged.
        DeclensionRule[] lastNameExceptions = {
                createTypeThree(new String[]{"бонч", "абдул", "белиц", "гасан", "дюссар", "дюмон", "книппер", "корвин", "ван", "шолом", "тер", "призван", "мелик", "вар", "фон"}, unchanged),
                createTypeThree(new String[]{"дюма", "тома", "дега", "люка", "ферма", "гамарра", "петипа", "шандра", "скаля", "каруана"}, unchanged),
                createTypeThree(new String[]{"гусь", "ремень", "камень", "онук", "богода", "нечипас", "долгопалец", "маненок", "рева", "кива"}, unchanged),
                createTypeThree(new String[]{"вий", "сой", "цой", "хой"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeThree(new String[]{"я"}, unchanged)};
        // Surname endings run from one to four letters. The same ending can appear under different
        // codes with different replacements. For example, 'б' under code 2 keeps every form, while
        // under code 1 it takes 'а', 'у', 'а', 'ом', 'е'. Such entries differ only in code and
        // replacements.
        DeclensionRule[] lastNameSuffixes = {
                createTwo(new String[]{"б", "в", "г", "д", "ж", "з", "й", "к", "л", "м", "н", "п", "р", "с", "т", "ф", "х", "ц", "ч", "ш", "щ", "ъ", "ь"}, unchanged),
                createTypeThree(new String[]{"гава", "орота"}, unchanged),
                createTwo(new String[]{"ска", "цка"}, new String[]{"-ой", "-ой", "-ую", "-ой", "-ой"}),
                createTwo(new String[]{"чая"}, new String[]{"--ей", "--ей", "--ую", "--ей", "--ей"}),
                createTwo(new String[]{"цкая", "ская", "ная", "ая"}, new String[]{"--ой", "--ой", "--ую", "--ой", "--ой"}),
                createTwo(new String[]{"яя"}, new String[]{"--ей", "--ей", "--юю", "--ей", "--ей"}),
                createTwo(new String[]{"на"}, new String[]{"-ой", "-ой", "-у", "-ой", "-ой"}),
                createTypeOne(new String[]{"иной"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeOne(new String[]{"уй"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeThree(new String[]{"ца"}, new String[]{"-ы", "-е", "-у", "-ей", "-е"}),
                createTypeOne(new String[]{"рих"}, new String[]{"а", "у", "а", "ом", "е"}),
                createTypeThree(new String[]{"ия"}, unchanged),
                createTypeThree(new String[]{"иа", "аа", "оа", "уа", "ыа", "еа", "юа", "эа"}, unchanged),
                createTypeOne(new String[]{"их", "ых"}, unchanged),
                createTypeThree(new String[]{"о", "е", "э", "и", "ы", "у", "ю"}, unchanged),
                createTwo(new String[]{"ова", "ева", "ёва"}, new String[]{"-ой", "-ой", "-у", "-ой", "-ой"}),
                createTypeThree(new String[]{"га", "ка", "ха", "ча", "ща", "жа", "ша"}, new String[]{"-и", "-е", "-у", "-ой", "-е"}),
                createTypeThree(new String[]{"а"}, new String[]{"-ы", "-е", "-у", "-ой", "-е"}),
                createTypeOne(new String[]{"ь"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeThree(new String[]{"ия"}, new String[]{"-и", "-и", "-ю", "-ей", "-и"}),
                createTypeThree(new String[]{"я"}, new String[]{"-и", "-е", "-ю", "-ей", "-е"}),
                createTypeOne(new String[]{"ей"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeOne(new String[]{"ян", "ан", "йн"}, new String[]{"а", "у", "а", "ом", "е"}),
                createTypeOne(new String[]{"мец", "ынец", "обец"}, new String[]{"--ца", "--цу", "--ца", "--цем", "--це"}),
                createTypeOne(new String[]{"онец", "овец"}, new String[]{"--ца", "--цу", "--ца", "--цом", "--це"}),
                createTypeOne(new String[]{"ай"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeOne(new String[]{"кой"}, new String[]{"-го", "-му", "-го", "--им", "-м"}),
                createTypeOne(new String[]{"гой"}, new String[]{"-го", "-му", "-го", "--им", "-м"}),
                createTypeOne(new String[]{"ой"}, new String[]{"-го", "-му", "-го", "--ым", "-м"}),
                createTypeOne(new String[]{"ах", "ав", "ив"}, new String[]{"а", "у", "а", "ом", "е"}),
                createTypeOne(new String[]{"ший", "щий", "жий", "ний", "чий"}, new String[]{"--его", "--ему", "--его", "-м", "--ем"}),
                createTypeOne(new String[]{"ый"}, new String[]{"--ого", "--ому", "--ого", "-м", "--ом"}),
                createTypeOne(new String[]{"кий"}, new String[]{"--ого", "--ому", "--ого", "-м", "--ом"}),
                createTypeOne(new String[]{"ий"}, new String[]{"-я", "-ю", "-я", "-ем", "-и"}),
                createTypeOne(new String[]{"ок"}, new String[]{"--ка", "--ку", "--ка", "--ком", "--ке"}),
                createTypeOne(new String[]{"ец"}, new String[]{"--ца", "--цу", "--ца", "--цом", "--це"}),
                createTypeOne(new String[]{"ц", "ч", "ш", "щ"}, new String[]{"а", "у", "а", "ем", "е"}),
                createTypeOne(new String[]{"ен", "нн", "он", "ун"}, new String[]{"а", "у", "а", "ом", "е"}),
                createTypeOne(new String[]{"в", "н"}, new String[]{"а", "у", "а", "ым", "е"}),
                createTypeOne(new String[]{"б", "г", "д", "ж", "з", "к", "л", "м", "п", "р", "с", "т", "ф", "х"}, new String[]{"а", "у", "а", "ом", "е"})};
        // Five whole first names with their own replacements, or unchanged for 'шота', plus one
        // code-2 entry written with a leading '^'; what that mark means is up to DeclensionRule.
        DeclensionRule[] firstNameExceptions = {
                createTypeOne(new String[]{"лев"}, new String[]{"--ьва", "--ьву", "--ьва", "--ьвом", "--ьве"}),
                createTypeOne(new String[]{"пётр"}, new String[]{"---етра", "---етру", "---етра", "---етром", "---етре"}),
                createTypeOne(new String[]{"павел"}, new String[]{"--ла", "--лу", "--ла", "--лом", "--ле"}),
                createTypeOne(new String[]{"яша"}, new String[]{"-и", "-е", "-у", "-ей", "-е"}),
                createTypeOne(new String[]{"шота"}, unchanged),
                createTwo(new String[]{"^ия"}, new String[]{"-и", "-е", "-ю", "-ей", "-е"})};
        // As with surnames, endings repeat under other codes. 'ь' has one replacement set under
        // code 2 and another under code 1, while 'ль' under code 2 keeps all forms.
        DeclensionRule[] firstNameSuffixes = {
                createTypeThree(new String[]{"е", "ё", "и", "о", "у", "ы", "э", "ю", "уа"}, unchanged),
                createTwo(new String[]{"б", "в", "г", "д", "ж", "з", "й", "к", "л", "м", "н", "п", "р", "с", "т", "ф", "х", "ц", "ч", "ш", "щ", "ъ"}, unchanged),
                createTwo(new String[]{"ль"}, unchanged),
                createTwo(new String[]{"ь"}, new String[]{"-и", "-и", ".", "ю", "-и"}),
                createTypeOne(new String[]{"ь"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeThree(new String[]{"га", "ка", "ха", "ча", "ща", "жа"}, new String[]{"-и", "-е", "-у", "-ой", "-е"}),
                createTypeThree(new String[]{"ша"}, new String[]{"-и", "-е", "-у", "-ей", "-е"}),
                createTypeThree(new String[]{"а"}, new String[]{"-ы", "-е", "-у", "-ой", "-е"}),
                createTwo(new String[]{"ия"}, new String[]{"-и", "-и", "-ю", "-ей", "-и"}),
                createTwo(new String[]{"а"}, new String[]{"-ы", "-е", "-у", "-ой", "-е"}),
                createTwo(new String[]{"я"}, new String[]{"-и", "-е", "-ю", "-ей", "-е"}),
                createTypeOne(new String[]{"ия"}, new String[]{"-и", "-и", "-ю", "-ей", "-и"}),
                createTypeOne(new String[]{"я"}, new String[]{"-и", "-е", "-ю", "-ей", "-е"}),
                createTypeOne(new String[]{"ей"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeOne(new String[]{"ий"}, new String[]{"-я", "-ю", "-я", "-ем", "-и"}),
                createTypeOne(new String[]{"й"}, new String[]{"-я", "-ю", "-я", "-ем", "-е"}),
                createTypeOne(new String[]{"бек"}, new String[]{"-ка", "-ку", "-ка", "-ком", "-ке"}),
                createTypeOne(new String[]{"ек", "ёк"}, new String[]{"--ька", "--ьку", "--ька", "--ьком", "--ьке"}),
                createTypeOne(new String[]{"б", "в", "г", "д", "ж", "з", "к", "л", "м", "н", "п", "р", "с", "т", "ф", "х", "ц", "ч"}, new String[]{"а", "у", "а", "ом", "е"}),
                createTypeThree(new String[]{"ния", "рия", "вия"}, new String[]{"-и", "-и", "-ю", "-ем", "-ем"})};
        // 'ьич' and 'ич' under code 1 differ only in their fourth replacement, 'ом' versus 'ем'.
        // 'на' is the only code-2 entry.
        DeclensionRule[] middleNameSuffixes = {
                createTypeOne(new String[]{"ьич"}, new String[]{"а", "у", "а", "ом", "е"}),
                createTypeOne(new String[]{"ич"}, new String[]{"а", "у", "а", "ем", "е"}),
                createTwo(new String[]{"на"}, new String[]{"-ы", "-е", "-у", "-ой", "-е"})};
        // Each NameRules takes the word table first and the ending table second.
        lastNameRules = new NameRules(lastNameExceptions, lastNameSuffixes);
        firstNameRules = new NameRules(firstNameExceptions, firstNameSuffixes);
        // Middle names have no word table, so an empty array is passed rather than null.
        middleNameRules = new NameRules(new DeclensionRule[0], middleNameSuffixes);
    }

    /**
     * These three factories exist only to fix the code: createTwo passes 2, createTypeOne passes 1
     * and createTypeThree passes 3. The first array holds whole words or endings, depending on the
     * table, and the second holds the five replacements.
     */
    public static DeclensionRule createTwo(String[] exceptions, String[] rules) {
        return new DeclensionRule(2, exceptions, rules);
    }

    public static DeclensionRule createTypeOne(String[] exceptions, String[] rules) {
        return new DeclensionRule(1, exceptions, rules);
    }

    public static DeclensionRule createTypeThree(String[] exceptions, String[] rules) {
        return new DeclensionRule(3, exceptions, rules);
    }
}
