/*
 * Turns an event title into a birthday title. In English it appends "'s birthday"; in Russian it
 * declines each word of the name and puts it after "День рождения ". formatTitle first checks that
 * the title matches the shared pattern, ends in "'s birthday", or holds only letters, spaces and
 * hyphens. Each word is first looked up in the kinship map; failing that, a Cyrillic word gets a
 * gender and a name kind and is declined by a suffix rule from the declension repository. Words
 * that began with a capital get a titlecased first character, and so does the joined name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BirthdayTitle {
    /**
     * Rule sets for first, last and middle names; formatTitle picks one by the nameKind it
     * computes for each word (1, 2 and 3 in that order).
     */
    public static final EventRepository declension = new EventRepository(17);
    /**
     * Holds the pattern that formatTitle tests titles against; its first match is removed from
     * Russian titles before the name is declined.
     */
    public static final BirthdayPatterns patterns = new BirthdayPatterns();
    // Kinship words with their genitive forms.
    public static final Map genitiveKinship = MapFactory.mapOf(new RulePair("мама", "мамы"),
            new RulePair("папа", "папы"),
            new RulePair("брат", "брата"),
            new RulePair("сестра", "сестры"),
            new RulePair("дедушка", "дедушки"),
            new RulePair("бабушка", "бабушки"),
            new RulePair("тётя", "тёти"),
            new RulePair("тетя", "тети"),
            new RulePair("дядя", "дяди"),
            new RulePair("жена", "жены"),
            new RulePair("муж", "мужа"),
            new RulePair("дочь", "дочери"),
            new RulePair("сын", "сына"));
    // Female names ending in a soft sign.
    public static final Set femaleSoftNames = SetFactory.setOf(new String[]{"любовь", "нинель", "ассоль", "гузель"});

    /**
     * Titles that fail all three eligibility checks come back unchanged, so one with digits, like
     * "Call 10:00", is left alone unless the pattern finds a match; an empty title passes. For any
     * language but "ru", "'s birthday" is appended unless already present, so "Anna" gives "Anna's
     * birthday". A Russian title that already starts with the prefix and has no pattern match is
     * returned as is. A null title or language throws NullPointerException.
     */
    public static String formatTitle(String title, String language) {
        boolean allLetters;
        title.getClass();
        BirthdayPatterns birthdayPatterns = patterns;
        birthdayPatterns.getClass();
        Pattern pattern = birthdayPatterns.pattern;
        if (!pattern.matcher(title).find() && !title.endsWith("'s birthday")) {
            int index = 0;
            while (true) {
                if (index >= title.length()) {
                    allLetters = true;
                    break;
                }
                char ch = title.charAt(index);
                if (Character.isLetter(ch) || ch == ' ' || ch == '-') {
                    index++;
                } else {
                    allLetters = false;
                    break;
                }
            }
            if (!allLetters) {
                return title;
            }
        }
        if (!language.equals("ru")) {
            return !title.endsWith("'s birthday") ? title.concat("'s birthday") : title;
        }
        if (!StringMatching.startsWith(title, "День рождения ", true) || pattern.matcher(title).find()) {
            // Only the first pattern match is removed; "'s birthday" is then cut from the end and
            // the rest trimmed, so "Anna's birthday" leaves "Anna".
            String stripped = pattern.matcher(title).replaceFirst("");
            stripped.getClass();
            String name = StringExtensions.trim(StringExtensions.removeSuffix(stripped, "'s birthday")).toString();
            if (StringExtensions.isBlank(name)) {
                return "День рождения";
            }
            Pattern whitespace = Pattern.compile("\\s+");
            Matcher matcher = whitespace.matcher(name);
            Iterable words;
            // Splits on runs of whitespace: with no match the whole name is one word, otherwise
            // the text between matches becomes the words, so "Анна  Петрова" gives two words.
            if (!matcher.find()) {
                words = CollectionFactory.listOf(name.toString());
            } else {
                ArrayList parts = new ArrayList(10);
                int start = 0;
                do {
                    parts.add(name.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                parts.add(name.subSequence(start, name.length()).toString());
                words = parts;
            }
            ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(words, 10));
            // position counts words from 0; only words after the first can be treated as surnames.
            int position = 0;
            for (Object obj : words) {
                int next = position + 1;
                Character first = null;
                if (position < 0) {
                    CollectionFactory.throwIndexOverflow();
                    throw null;
                }
                String word = (String) obj;
                Locale locale = Locale.ROOT;
                locale.getClass();
                String lowerCase = word.toLowerCase(locale);
                lowerCase.getClass();
                // Kinship words take their lower-case form from the map whatever the input's case;
                // capitalization is restored further down.
                String declined = (String) genitiveKinship.get(lowerCase);
                decline:
                {
                    if (declined == null) {
                        // One-letter words and words with anything but letters or hyphens stay as
                        // written, as does a word that passes the letter check but holds no
                        // Cyrillic letter.
                        if (word.length() > 1) {
                            int letterIndex = 0;
                            while (true) {
                                if (letterIndex >= word.length()) {
                                    for (int charIndex = 0; charIndex < word.length(); charIndex++) {
                                        char ch = word.charAt(charIndex);
                                        // Only Cyrillic words are declined.
                                        if (('А' <= ch && ch < '\u0450') || StringExtensions.contains("Ёё", ch)) {
                                            int gender;
                                            // Gender 2 for words ending in а or я or listed as
                                            // female soft-sign names, e.g. Мария or Любовь; gender
                                            // 1 otherwise, e.g. Иван.
                                            if (!lowerCase.endsWith("а") && !lowerCase.endsWith("я") && !femaleSoftNames.contains(lowerCase)) {
                                                gender = 1;
                                            } else {
                                                gender = 2;
                                            }
                                            int nameKind;
                                            // Patronymic endings give kind 3 at any position;
                                            // otherwise a word after the first that ends like
                                            // Петрова or Крутицкий gets kind 2, and everything
                                            // else, including the first word, gets kind 1.
                                            if (!lowerCase.endsWith("ович")
                                                    && !lowerCase.endsWith("евич")
                                                    && !lowerCase.endsWith("овна")
                                                    && !lowerCase.endsWith("евна")) {
                                                if (position > 0) {
                                                    Pattern surnamePattern = Pattern.compile(".*(?:ова|ева|ина|ский|цкий|ская|цкая)$");
                                                    if (surnamePattern.matcher(lowerCase).matches()) {
                                                        nameKind = 2;
                                                    } else {
                                                        nameKind = 1;
                                                    }
                                                } else {
                                                    nameKind = 1;
                                                }
                                            } else {
                                                nameKind = 3;
                                            }
                                            EventRepository rules = declension;
                                            rules.getClass();
                                            if (word.isEmpty()) {
                                                declined = null;
                                                break decline;
                                            }
                                            NameRules nameRules = (NameRules) (nameKind == 1 ? rules.firstNames : nameKind == 2 ? rules.lastNames : rules.middleNames);
                                            DeclensionRule rule = EventRepository.findMatchingRule((DeclensionRule[]) nameRules.primary, gender, word);
                                            DeclensionRule otherRule = EventRepository.findMatchingRule((DeclensionRule[]) nameRules.secondary, gender, word);
                                            // The primary rule stays unless it is missing or has
                                            // the wrong gender; then the secondary replaces it if
                                            // it has the word's gender or if there is no primary.
                                            // E.g. primary gender 1, secondary gender 2, word
                                            // gender 2: the secondary wins; with a null secondary
                                            // the wrong-gender primary stays.
                                            if ((rule == null || rule.gender != gender) && (otherRule != null && otherRule.gender == gender || rule == null)) {
                                                rule = otherRule;
                                            }
                                            // With no rule, or when the rule's first mod equals
                                            // the separator, both loops are left and the word is
                                            // kept unchanged.
                                            if (rule == null) {
                                                break;
                                            }
                                            String suffix = rule.mods[0];
                                            if (suffix.equals(RussianDeclensionRules.separator)) {
                                                break;
                                            }
                                            if (suffix.indexOf(45) >= 0) {
                                                // Each leading '-' drops one trailing letter before the rest is appended.
                                                declined = word;
                                                // Example: Анна with "-ы" loses its last letter to
                                                // Анн and becomes Анны; a suffix with no hyphen
                                                // skips this and is appended whole, so Иван with "а"
                                                // gives Ивана.
                                                for (int suffixIndex = 0; suffixIndex < suffix.length(); suffixIndex++) {
                                                    if (suffix.charAt(suffixIndex) != '-') {
                                                        declined = declined.concat(suffix.substring(suffixIndex));
                                                        break;
                                                    }
                                                    declined = declined.substring(0, declined.length() - 1);
                                                }
                                                break decline;
                                            }
                                            declined = word.concat(suffix);
                                            break decline;
                                        }
                                    }
                                    break;
                                }
                                char ch = word.charAt(letterIndex);
                                if (!Character.isLetter(ch) && ch != '-') {
                                    break;
                                }
                                letterIndex++;
                            }
                        }
                        declined = word;
                    }
                }
                // The declined form's first character is titlecased only when the original word
                // began in upper case, so "Мама" gives "Мамы" while "мама" stays "мамы" here.
                if (word.length() != 0) {
                    first = word.charAt(0);
                }
                if (first != null && Character.isUpperCase(first.charValue())) {
                    declined.getClass();
                    if (declined.length() > 0) {
                        char firstChar = declined.charAt(0);
                        Locale rootLocale = Locale.ROOT;
                        rootLocale.getClass();
                        declined = CoroutineBuilders.titlecase(firstChar, rootLocale) + declined.substring(1);
                    }
                }
                arrayList.add(declined);
                position = next;
            }
            // After joining with spaces, the first character of the whole name is titlecased, so a
            // lower-case "мама" still yields "День рождения Мамы".
            String joined = ListUtils.joinToString(arrayList, " ", null, null, null, 62);
            if (joined.length() > 0) {
                char firstChar = joined.charAt(0);
                Locale rootLocale = Locale.ROOT;
                rootLocale.getClass();
                joined = CoroutineBuilders.titlecase(firstChar, rootLocale) + joined.substring(1);
            }
            return "День рождения ".concat(joined);
        }
        return title;
    }
}
