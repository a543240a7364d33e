/*
 * Text watcher whose kind picks its behaviour. Only kind 0 reacts, in onTextChanged, by enabling
 * the save button of a SavePackFragment target while the text is non-empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braritor.emojiup.emoji.avatar.view.SavePackFragment;

public final class TextChangeListener implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextChangeListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {}
    }

    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.kind) {}
    }

    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        // Any kind but 0 returns here. Kind 0 breaks out to the code below, so the target is cast
        // to SavePackFragment only for kind 0.
        switch (this.kind) {
            default:
                return;
            case 0: 
                
        }
        // A null sequence leaves the button unchanged. Otherwise an enabled button is fully opaque
        // and a disabled one is at half alpha; empty text, for example, gives a disabled button at
        // 0.5.
        if (charSequence != null) {
            SavePackFragment savePackFragment = (SavePackFragment)this.target;
            savePackFragment.getBinding().getSaveButton().setEnabled(charSequence.length() > 0);
            if (savePackFragment.getBinding().getSaveButton().isEnabled()) {
                savePackFragment.getBinding().getSaveButton().setAlpha(1.0f);
            } else {
                savePackFragment.getBinding().getSaveButton().setAlpha(0.5f);
            }
        }
    }
}
