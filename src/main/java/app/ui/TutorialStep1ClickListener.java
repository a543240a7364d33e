/*
 * Click handler for the first tutorial step. Kind 0 navigates to the second step through its
 * navigation action, and any other kind pops the back stack.
 */
package app.ui;

import android.view.View;

import com.braritor.emojiup.emoji.avatar.R;
import com.braritor.emojiup.emoji.avatar.view.TutorialStep1Fragment;

import androidx.navigation.fragment.NavHostFragment;

public final class TutorialStep1ClickListener implements View.OnClickListener {
    public final int kind;
    public final TutorialStep1Fragment fragment;

    public TutorialStep1ClickListener(TutorialStep1Fragment tutorialStep1Fragment, int n) {
        this.kind = n;
        this.fragment = tutorialStep1Fragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            // The default branch covers every nonzero kind, so an unexpected value goes back
            // rather than forward.
            default:
                NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            case 0: 
                
        }
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_tutorialStep1_to_tutorialStep2, null, null);
    }
}
