/*
 * Click handler for the second tutorial step. Kind 0 navigates to the third step through its
 * navigation action, and any other kind pops the back stack.
 */
package app.ui;

import android.view.View;

import com.braritor.emojiup.emoji.avatar.R;
import com.braritor.emojiup.emoji.avatar.view.TutorialStep2Fragment;

import androidx.navigation.fragment.NavHostFragment;

public final class TutorialStep2ClickListener implements View.OnClickListener {
    public final int kind;
    public final TutorialStep2Fragment fragment;

    public TutorialStep2ClickListener(TutorialStep2Fragment tutorialStep2Fragment, int n) {
        this.kind = n;
        this.fragment = tutorialStep2Fragment;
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
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_tutorialStep2_to_tutorialStep3, null, null);
    }
}
