/*
 * Value object holding a transcript, the items understood from it, a follow-up question and an
 * optional position. equals, hashCode and toString work over those fields.
 */
package unnamed;

import java.util.List;

public final class Question implements QuestionContract {

    public final String transcript;
    public final List understood;
    public final String question;
    public final String position;

    public Question(String transcript, List understood, String question, String position) {
        // Only transcript is null-checked here. equals and hashCode call methods on question
        // directly, and equals does the same on understood.
        transcript.getClass();
        this.transcript = transcript;
        this.understood = understood;
        this.question = question;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Question) {
            Question question = (Question) other;
            // transcript and position are compared null-aware, while understood and question use
            // their own equals.
            if (Equality.areEqual(transcript, question.transcript)) {
                List list = this.understood;
                List list2 = question.understood;
                if (list.equals(list2) && this.question.equals(question.question)) {
                    SharedStringsEither answers = SharedStringsEither.INSTANCE;
                    if (answers.equals(answers) && Equality.areEqual(position, question.position)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = ObjectHelpers.hashAppend(transcript.hashCode() * 31, 31, understood);
        // Folds in each field with a multiplier of 31, with a null position adding 0.
        int result2 = ((question.hashCode() + result) * 31 + 1) * 31;
        return result2 + (position != null ? position.hashCode() : 0);
    }

    @Override
    public String toString() {
        String str;
        String tmp = transcript;
        List list = understood;
        String str2 = question;
        StringBuilder builder = new StringBuilder("Question(transcript=");
        builder.append(tmp);
        builder.append(", understood=");
        builder.append(list);
        builder.append(", question=");
        builder.append(str2);
        builder.append(", answers=");
        // answers always prints the shared SharedStringsEither instance, not a per-object value.
        builder.append(SharedStringsEither.INSTANCE);
        builder.append(", position=");
        str = position;
        return HashCombiner.appendSuffix(builder, str, ")");
    }
}
