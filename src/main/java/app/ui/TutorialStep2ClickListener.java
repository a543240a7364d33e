package app.ui;

import android.view.View;

import com.braritor.emojiup.emoji.avatar.view.TutorialStep2Fragment;

import ca.v_2;
import q2.i_2;

public final class TutorialStep2ClickListener implements View.OnClickListener {
    public final int kind;
    public final TutorialStep2Fragment fragment;

    public TutorialStep2ClickListener(TutorialStep2Fragment tutorialStep2Fragment, int n) {
        this.kind = n;
        this.fragment = tutorialStep2Fragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            default:
                v_2[] kPropertyArray = TutorialStep2Fragment.delegatedProperties;
                i_2.d(this.fragment).p();
                return;
            case 0: 
                
        }
        v_2[] kPropertyArray = TutorialStep2Fragment.delegatedProperties;
        i_2.d(this.fragment).m(2131361934, null, null);
    }
}
