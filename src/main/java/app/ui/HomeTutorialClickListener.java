/*
 * Handles clicks on the home tutorial screen according to the kind number fixed at construction.
 * Depending on kind, it pops the back stack, expands or collapses one of two detail sections, or
 * navigates through action_mark_tutorial. The navigation bundle carries a tutorialTypeArg string
 * and a null exportTypeArg.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.braritor.emojiup.emoji.avatar.view.HomeTutorialFragment;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import kotlin.Pair;
import app.sticker.PackType;
import com.braritor.emojiup.emoji.avatar.R;

public final class HomeTutorialClickListener implements View.OnClickListener {
    /**
     * Kind 0 goes back, and 1 and 4 toggle the first and second sections. Kinds 2, 3 and 5 each
     * pass their own tutorialTypeArg string, and any other value falls through to the default
     * type.
     */
    public final int kind;
    public final HomeTutorialFragment fragment;

    public HomeTutorialClickListener(HomeTutorialFragment homeTutorialFragment, int n) {
        this.kind = n;
        this.fragment = homeTutorialFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 5: 
                PackType packType = PackType.WHATSAPP;
                // exportTypeArg is put into the bundle with a null value, so the destination
                // receives the key with nothing in it.
                Bundle bundle5 = BundleKt.bundleOf(new Pair("tutorialTypeArg", "TIKTOK_PACK"), new Pair("exportTypeArg", null));
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_mark_tutorial, bundle5, null);
                return;
            case 4: 
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. A visible section collapses at
                // once, with no transition, and its arrow turns down.
                if (this.fragment.getBinding().secondDetails.getVisibility() == 0) {
                    this.fragment.getBinding().secondDetails.setVisibility(8);
                    this.fragment.getBinding().secondArrow.setImageResource(R.drawable.editor_arrow_down);
                    return;
                }
                // The delayed transition must begin before the visibility change so AutoTransition
                // animates the card growing; the arrow then turns up.
                TransitionManager.beginDelayedTransition(this.fragment.getBinding().secondCard, new AutoTransition());
                this.fragment.getBinding().secondDetails.setVisibility(0);
                this.fragment.getBinding().secondArrow.setImageResource(R.drawable.editor_arrow_up);
                return;
            case 3: 
                PackType packType2 = PackType.WHATSAPP;
                Bundle bundle6 = BundleKt.bundleOf(new Pair("tutorialTypeArg", "SNAPCHAT"), new Pair("exportTypeArg", null));
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_mark_tutorial, bundle6, null);
                return;
            case 2: 
                PackType packType3 = PackType.WHATSAPP;
                Bundle bundle7 = BundleKt.bundleOf(new Pair("tutorialTypeArg", "TIKTOK_STICKER"), new Pair("exportTypeArg", null));
                NavHostFragment.findNavController(this.fragment).navigate(R.id.action_mark_tutorial, bundle7, null);
                return;
            case 1: 
                // Same toggle as kind 4, applied to the first card, details and arrow.
                if (this.fragment.getBinding().firstDetails.getVisibility() == 0) {
                    this.fragment.getBinding().firstDetails.setVisibility(8);
                    this.fragment.getBinding().firstArrow.setImageResource(R.drawable.editor_arrow_down);
                    return;
                }
                TransitionManager.beginDelayedTransition(this.fragment.getBinding().firstCard, new AutoTransition());
                this.fragment.getBinding().firstDetails.setVisibility(0);
                this.fragment.getBinding().firstArrow.setImageResource(R.drawable.editor_arrow_up);
                return;
            case 0: 
                NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            default: 
                
        }
        // Kinds outside 0 to 5 leave the switch here and open the tutorial with the default type
        // string.
        PackType packType = PackType.WHATSAPP;
        Bundle bundle8 = BundleKt.bundleOf(new Pair("tutorialTypeArg", "WHATSAPP"), new Pair("exportTypeArg", null));
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_mark_tutorial, bundle8, null);
    }
}
