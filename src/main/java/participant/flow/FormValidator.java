/*
 * Checks that the supplied form fields are non-empty and reports the result only through
 * ParticipantViewModel.events, not through its return value.
 */
package participant.flow;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function3;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Combines form fields. Two fields check name and phone, three also check email. The outcome goes
 * to events, and Unit is returned.
 */
public final class FormValidator implements Function3, BiFunction {
    public final ParticipantViewModel viewModel;

    public FormValidator(ParticipantViewModel participantViewModel) {
        this.viewModel = participantViewModel;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        CharSequence name = (CharSequence) obj;
        CharSequence phone = (CharSequence) obj2;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Only length is tested, so whitespace passes. Name " " with phone "5" posts Valid, while
        // name "Ann" with phone "" posts Invalid.
        if (name.length() == 0 || phone.length() == 0) {
            this.viewModel.events.postValue(Invalid.INSTANCE);
        } else {
            this.viewModel.events.postValue(Valid.INSTANCE);
        }
        // Unit carries no data, so callers must observe events rather than the returned value.
        return Unit.INSTANCE;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        CharSequence name = (CharSequence) obj;
        CharSequence phone = (CharSequence) obj2;
        CharSequence email = (CharSequence) obj3;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(email, "email");
        // Email gets the same length-only test, and any one empty field of the three posts
        // Invalid.
        if (name.length() == 0 || phone.length() == 0 || email.length() == 0) {
            this.viewModel.events.postValue(Invalid.INSTANCE);
        } else {
            this.viewModel.events.postValue(Valid.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
