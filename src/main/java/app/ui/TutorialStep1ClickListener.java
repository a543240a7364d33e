package app.ui;

import android.view.View;

import com.braritor.emojiup.emoji.avatar.view.TutorialStep1Fragment;

import ca.v_2;
import q2.i_2;

public final class TutorialStep1ClickListener implements View.OnClickListener {
    public final int kind;
    public final TutorialStep1Fragment fragment;

    public TutorialStep1ClickListener(TutorialStep1Fragment tutorialStep1Fragment, int n) {
        this.kind = n;
        this.fragment = tutorialStep1Fragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            default:
                v_2[] kPropertyArray = TutorialStep1Fragment.delegatedProperties;
                i_2.d(this.fragment).p();
                return;
            case 0: 
                
        }
        v_2[] kPropertyArray = TutorialStep1Fragment.delegatedProperties;
        i_2.d(this.fragment).m(2131361933, null, null);
    }
}
