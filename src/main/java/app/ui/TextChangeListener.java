package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import com.braritor.emojiup.emoji.avatar.view.SavePackFragment;

import ca.v_2;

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
        boolean bl = false;
        switch (this.kind) {
            default:
                SearchView searchView = (SearchView)this.target;
                searchView.c0 = searchView.r.getText();
                boolean bl2 = !TextUtils.isEmpty((CharSequence)searchView.c0);
                searchView.x(bl2);
                bl = !searchView.a0 || searchView.Q || bl2 ? false : true;
                if (bl) {
                    searchView.w.setVisibility(8);
                }
                searchView.y.setVisibility(bl ? 0 : 8);
                searchView.t();
                searchView.w();
                if (searchView.M != null && !TextUtils.equals(charSequence, searchView.b0)) {
                    searchView.M.h(charSequence.toString());
                }
                searchView.b0 = charSequence.toString();
                return;
            case 0: 
                
        }
        if (charSequence != null) {
            v_2[] kPropertyArray = SavePackFragment.bindingProperties;
            SavePackFragment savePackFragment = (SavePackFragment)this.target;
            savePackFragment.getBinding8().saveButton.setEnabled(charSequence.length() > 0);
            if (savePackFragment.getBinding8().saveButton.isEnabled()) {
                savePackFragment.getBinding8().saveButton.setAlpha(1.0f);
            } else {
                savePackFragment.getBinding8().saveButton.setAlpha(0.5f);
            }
        }
    }
}
