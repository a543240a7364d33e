/*
 * Builds a fixed set of indexed providers around one ComponentModule and offers two factory
 * methods that use them. The constructor creates each provider with ViewInflater.create, passing
 * this component and an index. It places the provider with index 2 into a shared MultiDelegate and
 * wraps index 26 with Lazies.wrap as providerCrashed. getSessionApi builds an EventSerializer from
 * the Gson that provider1 yields, and getSequenceStore builds a SequenceStore over the
 * SharedPreferences that provider4 yields. Every field is final and set only in the constructor,
 * so the set of providers cannot change after construction.
 */
package app.wrapper;

import di.ViewInflater;

import support.SequenceStore;

import kit.EventSerializer;
import kit.KitTypes;

import providers.Provider;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.snap.corekit.metrics.models.KitType;

import app.platform.MultiDelegate;

import factories.Factory;

import lazy.Lazies;

public final class AppComponent {
    public final ComponentModule component;
    /**
     * Each providerN field holds the provider built with index N. Index 2 has no field of its own
     * because it becomes the delegate of sessionEntry.
     */
    public final Provider provider0;
    public final Provider provider1;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider provider13;
    public final Provider provider14;
    public final Provider provider15;
    public final Provider provider16;
    public final Provider provider17;
    public final Provider provider18;
    public final Provider provider19;
    public final Provider provider20;
    public final Provider provider21;
    public final Provider provider23;
    public final Provider provider24;
    public final Provider provider25;
    public final Provider provider27;
    public final Provider provider28;
    public final Provider provider29;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    /**
     * Created before providers 13 to 21 but given its delegate only after them, so anything that
     * reads it in between finds no delegate yet.
     */
    public final MultiDelegate sessionEntry;
    public final Provider providerCrashed;

    public AppComponent(ComponentModule module) {
        this.component = module;
        this.provider0 = ViewInflater.create(this, 0);
        this.provider1 = ViewInflater.create(this, 1);
        this.provider4 = ViewInflater.create(this, 4);
        this.provider3 = ViewInflater.create(this, 3);
        this.provider5 = ViewInflater.create(this, 5);
        this.provider7 = ViewInflater.create(this, 7);
        this.provider6 = ViewInflater.create(this, 6);
        this.provider8 = ViewInflater.create(this, 8);
        this.provider12 = ViewInflater.create(this, 12);
        this.sessionEntry = new MultiDelegate();
        this.provider13 = ViewInflater.create(this, 13);
        this.provider11 = ViewInflater.create(this, 11);
        this.provider10 = ViewInflater.create(this, 10);
        this.provider9 = ViewInflater.create(this, 9);
        this.provider16 = ViewInflater.create(this, 16);
        this.provider15 = ViewInflater.create(this, 15);
        this.provider17 = ViewInflater.create(this, 17);
        this.provider18 = ViewInflater.create(this, 18);
        this.provider14 = ViewInflater.create(this, 14);
        this.provider20 = ViewInflater.create(this, 20);
        this.provider19 = ViewInflater.create(this, 19);
        this.provider21 = ViewInflater.create(this, 21);
        MultiDelegate multiDelegate = this.sessionEntry;
        Provider provider = ViewInflater.create(this, 2);
        // The delegate may be set only once; a second assignment throws IllegalStateException
        // instead of replacing the existing one.
        if (multiDelegate.delegate == null) {
            multiDelegate.delegate = provider;
        } else {
            throw new IllegalStateException();
        }
        Lazies.wrap(new Factory(this, 22, 6));
        // Index 26 goes through a Factory wrapped by Lazies.wrap instead of through
        // ViewInflater.create like the other fields.
        this.providerCrashed = Lazies.wrap(new Factory(this, 26, 6));
        this.provider25 = ViewInflater.create(this, 25);
        this.provider29 = ViewInflater.create(this, 29);
        this.provider28 = ViewInflater.create(this, 28);
        this.provider27 = ViewInflater.create(this, 27);
        this.provider24 = ViewInflater.create(this, 24);
        this.provider23 = ViewInflater.create(this, 23);
    }

    /**
     * Builds a new EventSerializer on every call; the cast throws ClassCastException if provider1
     * yields anything but a Gson.
     */
    public final EventSerializer getSessionApi() {
        Gson gson = (Gson) this.provider1.get();
        return new EventSerializer(gson);
    }

    public final SequenceStore getSequenceStore() {
        // A new SequenceStore is built on every call over the preferences from provider4, so
        // separate calls return separate store objects.
        SharedPreferences sharedPreferences = (SharedPreferences) this.provider4.get();
        KitType kitType = KitTypes.KIT_TYPE;
        SequenceStore sequenceStore = new SequenceStore(sharedPreferences);
        // Loads the highest sequence id saved under sequence_id_max; if the key was never written,
        // the new store starts with maxSequenceId 0.
        sequenceStore.maxSequenceId = sharedPreferences.getLong("sequence_id_max", 0);
        return sequenceStore;
    }
}
