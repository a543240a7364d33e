/*
 * Bundles four unrelated roles, chosen by the constructor and recorded in kind, and each role
 * reuses the untyped fields differently. Kind 0 attaches and detaches a FlutterEngineHost's
 * plugins and platform views to a FlutterActivity. Kind 1 holds two purchase-update broadcast
 * receivers. Kind 2 reads string resources named by SHA-256 hashes and may decrypt them. Kind 3
 * describes an RPC method and parses responses with its marshallers. Each method casts the fields
 * to what its own kind stores, so most methods are only meaningful on their own kind and may throw
 * ClassCastException on others.
 */
package app.platform;

import app.ad.view.ConfigHolder;
import app.ad.view.MessageBuilder;
import app.ad.view.ValueHelpers;
import app.dispatch.Dispatcher;

import billing.SecurityContext;
import binding.PluginBindingData;
import channels.ChannelHandle;
import checks.Preconditions2;
import component.ConfigStore;
import compat.ReceiverCompat;
import keys.KeyInfo;
import marshal.MarshallerHolder;
import marshal.ParsedMessageStream;
import marshal.ParserRegistry;
import plugins.PluginAttachment;
import prefs.AppPrefs;
import rpc.MethodType;
import rpc.ProtoInputStream;
import rpc.StatusCode;
import rpc.StatusException;
import security.Base64Codec;
import security.SecurityReader;
import text.MessageFormat;
import tracing.TraceSection;
import views.PlatformViewConfig;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.facebook.appevents.l_2;
import com.google.android.gms.measurement.internal.v_2;
import com.google.protobuf.C0_2;
import com.google.protobuf.E_2;
import com.google.protobuf.F_2;
import com.google.protobuf.O_2;
import com.google.protobuf.m0_2;
import com.google.protobuf.o_2;
import com.google.protobuf.p_2;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.platform.PlatformViewsController;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.spec.SecretKeySpec;

public final class PluginRegistry implements SecurityReader {

    /**
     * Set once by each constructor (0 engine plugins, 1 receivers, 2 resource reader, 3 method
     * descriptor) and read by toString to pick its format.
     */
    public final int kind;
    public final Object data;
    public final Object source;
    public final Object owner;
    /**
     * Holds the attached activity (kind 0, where non-null means attached), the cache lock (kind
     * 2), the enabled receiver (kind 1), or the request marshaller (kind 3).
     */
    public Object primary;
    /**
     * Holds the plugin binding (kind 0), the KeyInfo with the decryption key (kind 2), the local
     * receiver (kind 1), or the response marshaller used by parseFrom (kind 3).
     */
    public Object secondary;
    /**
     * In kind 2, true means resources are stored encrypted and readSecret decrypts them. In kind 1
     * it records whether the receiver was enabled. In kind 3 it holds sampledToLocalTracing.
     */
    public boolean flag;

    /**
     * Kind 2 reader: source is the Context, owner is the package whose resources are searched,
     * data caches decrypted values, and primary is the lock guarding that cache.
     */
    public PluginRegistry(android.content.Context context, String packageName) {
        this.kind = 2;
        this.source = context;
        this.owner = packageName;
        this.data = new HashMap<>();
        this.primary = new Object();
        this.flag = true;
        try {
            // All four key parts must exist as resources. They are Base64-decoded and passed,
            // together with 5000, to l_2.a to build the key.
            String first = readString("");
            String second = readString("");
            String third = readString("");
            String fourth = readString("");
            // A missing part switches the reader to plaintext mode, where readSecret returns
            // resources unchanged.
            if (first == null || second == null || third == null || fourth == null) {
                this.flag = false;
            } else {
                KeyInfo keyInfo = new KeyInfo();
                keyInfo.key = l_2.a(Base64Codec.decode(first), Base64Codec.decode(second), Base64Codec.decode(third), 5000, Base64Codec.decode(fourth));
                this.secondary = keyInfo;
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("SecurityResourcesReader", "Exception when reading the 'K&I' for 'Config'.");
            this.secondary = null;
        } catch (InvalidKeySpecException e) {
            Log.e("SecurityResourcesReader", "Exception when reading the 'K&I' for 'Config'.");
            this.secondary = null;
        }
    }

    /**
     * Joins the two names with a single slash; for example ("pkg.Svc", "Get") gives "pkg.Svc/Get".
     * Each argument goes through Preconditions2.checkNotNull first.
     */
    public static String fullMethodName(String serviceName, String methodName) {
        Preconditions2.checkNotNull(serviceName, "fullServiceName");
        Preconditions2.checkNotNull(methodName, "methodName");
        return serviceName + '/' + methodName;
    }

    /**
     * The resource name is the Base64 form of the SHA-256 digest of the requested name's UTF-8
     * bytes. It is looked up as a string resource in the owner package.
     */
    public final String readString(String name) {
        String digest;
        Context context = (Context) this.source;
        String empty = "";
        try {
            byte[] bytes = name.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            digest = "" + Base64Codec.encode(messageDigest.digest(bytes));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException ignored) {
            digest = empty;
        }
        // A hashing failure leaves the digest empty, which is treated like a missing resource.
        if (TextUtils.isEmpty(digest)) {
            return null;
        }
        // getIdentifier returns 0 when no such string exists. That case and a NotFoundException
        // both yield null rather than an error.
        int identifier = context.getResources().getIdentifier(digest, "string", (String) this.owner);
        if (identifier == 0) {
            return null;
        }
        try {
            return context.getResources().getString(identifier);
        } catch (Resources.NotFoundException ignored) {
            return null;
        }
    }

    /**
     * Kind 0 only. Stores the activity in primary, which makes isAttachedToActivity true, and a
     * fresh binding with empty sets in secondary. It then binds the platform views controller and
     * every registered plugin to them.
     */
    public final void attachToActivity(FlutterActivity flutterActivity, Lifecycle lifecycle) {
        PluginBindingData binding = new PluginBindingData();
        binding.callbacks = new HashSet<>();
        binding.plugins = new HashSet<>();
        binding.observers = new HashSet<>();
        binding.handlers = new HashSet<>();
        new HashSet<>();
        binding.receivers = new HashSet<>();
        binding.activity = flutterActivity;
        new HiddenLifecycleReference(lifecycle);
        this.primary = flutterActivity;
        this.secondary = binding;
        if (flutterActivity.getIntent() != null) {
            flutterActivity.getIntent().getBooleanExtra("enable-software-rendering", false);
        }
        FlutterEngineHost engine = (FlutterEngineHost) this.owner;
        PlatformViewsController platformViewsController = engine.platformViewsController;
        // A non-null b means an earlier attach was never undone. detachFromActivity must run
        // before another activity is attached, or this throws.
        if (platformViewsController.b != null) {
            throw new AssertionError("A PlatformViewsController can only be attached to a single output target.\nattach was called while the PlatformViewsController was already attached.");
        }
        platformViewsController.b = flutterActivity;
        platformViewsController.d = engine.renderer;
        platformViewsController.f = new ChannelHandle(engine.configHolder, 21);
        platformViewsController.f.handler = platformViewsController.t;
        // In kind 0, source holds the plugin attachments. Each one gets the new binding and is
        // added to its plugin set, a pairing that detachFromActivity reverses.
        for (PluginAttachment plugin : (Collection<PluginAttachment>) ((HashMap) this.source).values()) {
            if (this.flag) {
                plugin.binding = (PluginBindingData) this.secondary;
                ((HashSet) ((PluginBindingData) this.secondary).plugins).add(plugin);
            } else {
                plugin.binding = (PluginBindingData) this.secondary;
                ((HashSet) ((PluginBindingData) this.secondary).plugins).add(plugin);
            }
        }
        this.flag = false;
    }

    /**
     * Undoes attachToActivity. It unlinks every plugin from its binding, clears the channel
     * handler, calls c on the controller and nulls its fields. It then clears primary and
     * secondary so the instance reads as detached.
     */
    public final void detachFromActivity() {
        if (isAttachedToActivity()) {
            TraceSection.begin("");
            try {
                for (PluginAttachment plugin : (Collection<PluginAttachment>) ((HashMap) this.source).values()) {
                    ((HashSet) plugin.binding.plugins).remove(plugin);
                    plugin.binding = null;
                }
                PlatformViewsController platformViewsController = ((FlutterEngineHost) this.owner).platformViewsController;
                ChannelHandle channelHandle = platformViewsController.f;
                if (channelHandle != null) {
                    channelHandle.handler = null;
                }
                platformViewsController.c();
                platformViewsController.f = null;
                platformViewsController.b = null;
                platformViewsController.d = null;
                this.primary = null;
                this.secondary = null;
            } catch (Throwable e) {
                try {
                    Trace.endSection();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            Trace.endSection();
        } else {
            // Detaching when nothing is attached is not fatal; it only logs an error.
            Log.e("FlutterEngineCxnRegstry", "Attempted to detach plugins from an Activity when no Activity was attached.");
        }
    }

    /**
     * Use this where detachment may already have happened, to avoid the error log.
     */
    public final void detachIfAttached() {
        if (isAttachedToActivity()) {
            detachFromActivity();
        }
    }

    /**
     * attachToActivity sets primary and detachFromActivity clears it. For kinds 1 to 3, primary is
     * non-null right after construction, so the result only means attachment for kind 0.
     */
    public final boolean isAttachedToActivity() {
        return this.primary != null;
    }

    /**
     * Kind 3: turns a response stream into a message using the response marshaller in secondary.
     * It tries three ways in order: reuse an already parsed message, read a ProtoInputStream fully
     * into a buffer, or parse from the stream itself.
     */
    public final com.google.protobuf.a_2 parseFrom(InputStream inputStream) {
        MarshallerHolder marshaller = (MarshallerHolder) this.secondary;
        boolean isParsedStream = inputStream instanceof ParsedMessageStream;
        m0_2 parser = marshaller.parser;
        // The shortcut applies only when the stream was built with this same parser. A null
        // message throws and is caught here, so parsing continues below instead.
        if (isParsedStream && ((ParsedMessageStream) inputStream).parser == parser) {
            try {
                com.google.protobuf.a_2 message = ((ParsedMessageStream) inputStream).message;
                if (message == null) {
                    throw new IllegalStateException("message not available");
                }
                return message;
            } catch (IllegalStateException ignored) {
            }
        }
        p_2 codedInputStream = null;
        try {
            if (inputStream instanceof ProtoInputStream) {
                // For a ProtoInputStream, available() is taken as the exact remaining size, and
                // sizes up to 4194304 bytes are read into memory in one piece.
                int availableNoIO = inputStream.available();
                if (availableNoIO > 0 && availableNoIO <= 4194304) {
                    // Reuse a per-thread buffer when it is large enough.
                    ThreadLocal threadLocal = MarshallerHolder.bufferCache;
                    Reference reference = (Reference) threadLocal.get();
                    byte[] buf = reference == null ? null : (byte[]) reference.get();
                    // The cached buffer sits behind a WeakReference, so it may be collected; it is
                    // replaced when gone or too small. For example, 100 available bytes with a
                    // cached 64-byte buffer allocate a new 100-byte one. A cached 200-byte buffer
                    // is reused, with only its first 100 bytes parsed.
                    if (buf == null || buf.length < availableNoIO) {
                        buf = new byte[availableNoIO];
                        threadLocal.set(new WeakReference<>(buf));
                    }
                    int remaining;
                    int n;
                    // read may return fewer bytes than asked, so this loops, writing at offset
                    // availableNoIO - remaining until nothing remains or the stream ends.
                    for (remaining = availableNoIO; remaining > 0; remaining -= n) {
                        n = inputStream.read(buf, availableNoIO - remaining, remaining);
                        if (n == -1) {
                            break;
                        }
                    }
                    // An early end leaves a shortfall; for example, 100 announced but only 80 read
                    // throws "size inaccurate: 100 != 80".
                    if (remaining != 0) {
                        throw new RuntimeException("size inaccurate: " + availableNoIO + " != " + (availableNoIO - remaining));
                    }
                    codedInputStream = p_2.m(buf, 0, availableNoIO, false);
                } else if (availableNoIO == 0) {
                    return marshaller.defaultInstance;
                }
            }
        } catch (IOException e) {
            // I/O errors while buffering are rethrown unchecked.
            throw new RuntimeException(e);
        }
        // Other stream types, sizes above the limit and negative counts fall back to reading
        // directly from the stream.
        if (codedInputStream == null) {
            codedInputStream = new o_2(inputStream);
        }
        // A negative recursionLimit leaves the stream's own default in place.
        int limit = marshaller.recursionLimit;
        if (limit >= 0) {
            if (limit < 0) {
                throw new IllegalArgumentException(MessageFormat.join(limit, "Recursion limit cannot be negative: "));
            }
            codedInputStream.c = limit;
        }
        F_2 result;
        try {
            // A result failing the F_2.k check and an O_2 error from parsing both become a
            // StatusException with INTERNAL and "Invalid protobuf byte sequence", so callers see a
            // single error type.
            result = F_2.q(((E_2) parser).a, codedInputStream, ParserRegistry.extensionRegistry);
            if (!F_2.k(result, true)) {
                String message = new C0_2().getMessage();
                throw new O_2(message);
            }
            codedInputStream.e(0);
        } catch (O_2 e) {
            StatusCode status = StatusCode.INTERNAL.withDescription("Invalid protobuf byte sequence").withCause(e);
            throw new StatusException(status);
        }
        return result;
    }

    /**
     * Kind 3: wraps an outgoing message with the request marshaller's parser. parseFrom given a
     * stream with that same parser can then return the message without reparsing.
     */
    public final ParsedMessageStream wrapMessage(F_2 protoObject) {
        MarshallerHolder marshaller = (MarshallerHolder) this.primary;
        return new ParsedMessageStream(protoObject, marshaller.parser);
    }

    /**
     * Kind 1: always hands the local-broadcast filter to the secondary receiver. It then registers
     * the primary receiver for purchase updates when enabled, or otherwise passes that filter to
     * the primary's a method.
     */
    public final void registerReceivers(boolean enabled) {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter localFilter = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        localFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.flag = enabled;
        ((v_2) this.secondary).a((Context) this.data, localFilter);
        if (this.flag) {
            v_2 receiver = (v_2) this.primary;
            Context context = (Context) this.data;
            synchronized (receiver) {
                // Checked under the receiver's lock and set to true after registering, so repeated
                // enabled calls register the receiver only once.
                if (!receiver.b) {
                    // From API 33, registration goes through ReceiverCompat with a flag chosen by
                    // receiver.c. Older versions register with a broadcast permission that senders
                    // must hold.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ReceiverCompat.registerReceiver(context, receiver, filter, receiver.c ? 2 : 4);
                    } else {
                        context.registerReceiver(receiver, filter,
                                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null);
                    }
                    receiver.b = true;
                    return;
                }
            }
            return;
        }
        ((v_2) this.primary).a((Context) this.data, filter);
    }

    /**
     * Kind 0: source starts as an empty map of plugin attachments, and owner is the host whose
     * platform views controller attachToActivity binds.
     */
    public PluginRegistry(FlutterEngineHost engineHost) {
        this.kind = 0;
        this.data = new HashMap<>();
        this.source = new HashMap<>();
        this.flag = false;
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        this.owner = engineHost;
        ConfigHolder configHolder = engineHost.configHolder;
        PlatformViewConfig platformViewConfig = engineHost.platformViewsController.a;
    }

    /**
     * Kind 1: data is the Context used for registration, and primary and secondary are the two
     * receivers, built with true and false respectively.
     */
    public PluginRegistry(Context context, SecurityContext securityContext, Dispatcher dispatcher) {
        this.kind = 1;
        this.data = context;
        this.source = securityContext;
        this.owner = dispatcher;
        this.primary = new v_2(this, true);
        this.secondary = new v_2(this, false);
    }

    /**
     * Kind 2: in plaintext mode, returns the resource as stored. Otherwise returns the cached or
     * newly decrypted value, or null when the key is unavailable or the resource is missing.
     */
    @Override
    public final String readSecret(String name, String defaultValue) {
        String secret = null;
        if (!this.flag) {
            return readString(name);
        }
        if ((KeyInfo) this.secondary == null) {
            Log.e("SecurityResourcesReader", "KEY is null return def directly");
            return null;
        }
        // The cache lookup, resource read, decryption and store all happen under the lock in
        // primary, so concurrent callers decrypt a given name only once when it succeeds.
        synchronized (this.primary) {
            String cached = (String) ((HashMap) this.data).get(name);
            if (cached != null) {
                return cached;
            }
            String encoded = readString(name);
            if (encoded == null) {
                return null;
            }
            // When KeyInfo exists but holds no key, the stored resource is returned and cached
            // unchanged.
            SecretKeySpec secretKey = (SecretKeySpec) ((KeyInfo) this.secondary).key;
            if (secretKey == null) {
                secret = encoded;
            } else {
                // A decryption or encoding failure leaves secret null. That null is cached but
                // reads as a miss, so the next call tries again.
                try {
                    secret = new String(l_2.c(secretKey, Base64Codec.decode(encoded)), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                } catch (GeneralSecurityException e) {
                }
            }
            ((HashMap) this.data).put(name, secret);
            return secret;
        }
    }

    /**
     * Kind 3: a method descriptor. Every argument except sampledToLocalTracing goes through
     * checkNotNull, and owner is derived from the name.
     */
    public PluginRegistry(MethodType type, String fullMethodName, MarshallerHolder requestMarshaller, MarshallerHolder responseMarshaller, boolean sampledToLocalTracing) {
        this.kind = 3;
        new AtomicReferenceArray<>(2);
        Preconditions2.checkNotNull(type, "type");
        this.data = type;
        Preconditions2.checkNotNull(fullMethodName, "fullMethodName");
        this.source = fullMethodName;
        // 47 is the character code of '/', so "pkg.Svc/Get" gives owner "pkg.Svc". A name without
        // a slash leaves owner null.
        int lastSlash = fullMethodName.lastIndexOf(47);
        this.owner = lastSlash == -1 ? null : fullMethodName.substring(0, lastSlash);
        Preconditions2.checkNotNull(requestMarshaller, "requestMarshaller");
        this.primary = requestMarshaller;
        Preconditions2.checkNotNull(responseMarshaller, "responseMarshaller");
        this.secondary = responseMarshaller;
        this.flag = sampledToLocalTracing;
    }

    /**
     * Kind 2 prints only the encrypt flag, never the key. Kind 3 lists the descriptor fields, and
     * kinds 0 and 1 use Object's default.
     */
    @Override
    public final String toString() {
        MessageBuilder messageBuilder;
        switch (this.kind) {
            case 2:
                return ValueHelpers.appendBoolAndChar(new StringBuilder("SecurityResourcesReader{mKey=, encrypt="), this.flag, '}');
            case 3:
                messageBuilder = AppPrefs.describe(this);
                messageBuilder.addValue((String) this.source, "fullMethodName");
                messageBuilder.addValue((MethodType) this.data, "type");
                // These two flags are always reported as false, and schemaDescriptor as null.
                messageBuilder.addFlag("idempotent", false);
                messageBuilder.addFlag("safe", false);
                messageBuilder.addFlag("sampledToLocalTracing", this.flag);
                messageBuilder.addValue((MarshallerHolder) this.primary, "requestMarshaller");
                messageBuilder.addValue((MarshallerHolder) this.secondary, "responseMarshaller");
                messageBuilder.addValue(null, "schemaDescriptor");
                messageBuilder.compact = true;
                return messageBuilder.toString();
            default:
                return super.toString();
        }
    }
}
