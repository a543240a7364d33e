package app.ui;

import android.os.Bundle;
import android.view.View;

import com.braritor.emojiup.emoji.avatar.view.HomeTutorialFragment;

import ca.v_2;
import q2.i_2;
import app.sticker.PackType;

public final class HomeTutorialClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeTutorialFragment fragment;

    public HomeTutorialClickListener(HomeTutorialFragment homeTutorialFragment, int n) {
        this.kind = n;
        this.fragment = homeTutorialFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 5: 
                v_2[] kPropertyArray2 = HomeTutorialFragment.delegatedProperties;
                PackType packType = PackType.WHATSAPP;
                Bundle bundle5 = X0.a_2.d(new J9.k("tutorialTypeArg", "TIKTOK_PACK"), new J9.k("exportTypeArg", null));
                i_2.d(this.fragment).m(2131361882, bundle5, null);
                return;
            case 4: 
                v_2[] kPropertyArray3 = HomeTutorialFragment.delegatedProperties;
                if (this.fragment.getBinding4().secondDetails.getVisibility() == 0) {
                    this.fragment.getBinding4().secondDetails.setVisibility(8);
                    this.fragment.getBinding4().secondArrow.setImageResource(2131231440);
                    return;
                }
                V0.y_2.a(this.fragment.getBinding4().secondCard, new V0.a_2());
                this.fragment.getBinding4().secondDetails.setVisibility(0);
                this.fragment.getBinding4().secondArrow.setImageResource(2131231439);
                return;
            case 3: 
                v_2[] kPropertyArray4 = HomeTutorialFragment.delegatedProperties;
                PackType packType2 = PackType.WHATSAPP;
                Bundle bundle6 = X0.a_2.d(new J9.k("tutorialTypeArg", "SNAPCHAT"), new J9.k("exportTypeArg", null));
                i_2.d(this.fragment).m(2131361882, bundle6, null);
                return;
            case 2: 
                v_2[] kPropertyArray5 = HomeTutorialFragment.delegatedProperties;
                PackType packType3 = PackType.WHATSAPP;
                Bundle bundle7 = X0.a_2.d(new J9.k("tutorialTypeArg", "TIKTOK_STICKER"), new J9.k("exportTypeArg", null));
                i_2.d(this.fragment).m(2131361882, bundle7, null);
                return;
            case 1: 
                v_2[] kPropertyArray6 = HomeTutorialFragment.delegatedProperties;
                if (this.fragment.getBinding4().firstDetails.getVisibility() == 0) {
                    this.fragment.getBinding4().firstDetails.setVisibility(8);
                    this.fragment.getBinding4().firstArrow.setImageResource(2131231440);
                    return;
                }
                V0.y_2.a(this.fragment.getBinding4().firstCard, new V0.a_2());
                this.fragment.getBinding4().firstDetails.setVisibility(0);
                this.fragment.getBinding4().firstArrow.setImageResource(2131231439);
                return;
            case 0: 
                v_2[] kPropertyArray7 = HomeTutorialFragment.delegatedProperties;
                i_2.d(this.fragment).p();
                return;
            default: 
                
        }
        v_2[] kPropertyArray8 = HomeTutorialFragment.delegatedProperties;
        PackType packType = PackType.WHATSAPP;
        Bundle bundle8 = X0.a_2.d(new J9.k("tutorialTypeArg", "WHATSAPP"), new J9.k("exportTypeArg", null));
        i_2.d(this.fragment).m(2131361882, bundle8, null);
    }
}
