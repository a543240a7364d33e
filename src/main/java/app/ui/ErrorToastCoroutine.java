/*
 * Coroutine body that shows a long "Error" toast in the fragment's context and returns J9.A_2.a.
 */
package app.ui;

import android.widget.Toast;

import com.braritor.emojiup.emoji.avatar.view.TutorialFragment;

import a.a_2;

public final class ErrorToastCoroutine extends P9.j_2
implements W9.b_2 {
    public final TutorialFragment fragment;

    public ErrorToastCoroutine(TutorialFragment tutorialFragment, N9.e_2 continuation) {
        super(2, continuation);
        this.fragment = tutorialFragment;
    }

    /**
     * create builds a new copy around the given continuation, and invoke runs that copy's
     * invokeSuspend, so each call starts from fresh state.
     */
    public final N9.e_2 create(Object object, N9.e_2 continuation) {
        return new ErrorToastCoroutine(this.fragment, continuation);
    }

    public final Object invoke(Object object, Object object2) {
        return ((ErrorToastCoroutine)this.create((nb.B_2)object, (N9.e_2)object2)).invokeSuspend(J9.A_2.a);
    }

    public final Object invokeSuspend(Object object) {
        O9.a_2 coroutineSingletons = O9.a_2.COROUTINE_SUSPENDED;
        a_2.z(object);
        // Duration 1 is Toast.LENGTH_LONG. The context is read from the fragment when the body
        // runs.
        Toast.makeText(this.fragment.getContext(), "Error", 1).show();
        return J9.A_2.a;
    }
}
