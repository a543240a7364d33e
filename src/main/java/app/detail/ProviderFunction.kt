/*
 * One Function0 class serves many small provider lambdas: the caseIndex given at construction
 * picks a branch of invoke, which casts target to the type that branch expects and returns it or a
 * value built from it. Several branches hold another ProviderFunction, FragmentProvider or
 * DialogProviderFunction as target and call it, so providers nest, the outer one casting the inner
 * result to ViewModelStoreOwner. A target of the wrong type fails with ClassCastException only
 * when invoke runs.
 */
package app.detail

import androidx.lifecycle.ViewModelStoreOwner
import app.callbacks.FragmentProvider
import app.dialogs.DialogProviderFunction
import ca.H_2
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment
import com.braritor.emojiup.emoji.avatar.view.dialogs.GoldenTicketPaywallDialog
import com.braritor.emojiup.emoji.avatar.view.dialogs.SpecialGiftEditorPaywallDialog
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiEditorFragment
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiPackFragment
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallSurveyFragment
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallTutorialFragment
import com.braritor.emojiup.emoji.avatar.view.paywalls.SubscriptionFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import oa.S_2
import app.jvm.B_2

// Provider lambdas sharing one class: caseIndex selects what invoke() produces from target.
class ProviderFunction(val target: Any?, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            // Cases 0, 2, 7, 9, 13, 15 and 17 return target unchanged after checking its type.
            0 -> return target as DetailFragment
            // Example: ProviderFunction(ProviderFunction(detailFragment, 0), 1).invoke() runs case
            // 0 on the inner one and returns the same fragment typed as ViewModelStoreOwner.
            1 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            2 -> return target as GoldenTicketPaywallDialog
            3 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            4 -> {
                val dialog = target as SpecialGiftEditorPaywallDialog
                // Null arguments throw rather than returning null, naming the dialog in the
                // message.
                return dialog.arguments ?: throw IllegalStateException("Fragment $dialog has null arguments")
            }
            5 -> return (target as DialogProviderFunction).invoke() as ViewModelStoreOwner
            6 -> return (target as S_2).o.value as List<*>
            7 -> return target as PaywallEmojiEditorFragment
            8 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            9 -> return target as PaywallEmojiPackFragment
            10 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            11 -> return (target as FragmentProvider).invoke() as ViewModelStoreOwner
            12 -> return (target as FragmentProvider).invoke() as ViewModelStoreOwner
            13 -> return target as PaywallSurveyFragment
            14 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            15 -> return target as PaywallTutorialFragment
            16 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            17 -> return target as SubscriptionFragment
            18 -> return (target as ProviderFunction).invoke() as ViewModelStoreOwner
            // Returns an array of nulls as long as the target array, so a target of size 3 gives
            // three null slots.
            19 -> return arrayOfNulls<u1.c_2>((target as Array<qb.g_2>).size)
            20 -> {
                val settings = target as ua.v_2
                // Order of the strings: settings.a.b first, then an under-migration entry only
                // when settings.b is non-null, then one "@key:value" entry per pair in settings.c;
                // the list is returned as an array.
                return buildList<String> {
                    add(settings.a.b)
                    val migrationLevel: B_2? = settings.b
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.b)
                    }
                    for ((key, value) in settings.c) {
                        add("@" + key + ":" + (value as B_2).b)
                    }
                }.toTypedArray()
            }
            21 -> {
                val argument = (target as va.i_2).d
                val enumArgument = argument as? ra.t_2
                // Each step can yield null, and any null ends in an empty map rather than a null
                // result.
                val retention = if (enumArgument != null) {
                    (va.e_2.b as Map<*, *>)[Ja.f_2.e(enumArgument.b.name).b()] as ma.m_2?
                } else {
                    null
                }
                val enumValue = if (retention != null) {
                    Oa.i_2(Ja.b_2.j(ia.n_2.v), Ja.f_2.e(retention.name))
                } else {
                    null
                }
                val map = if (enumValue != null) mapOf(va.c_2.c to enumValue) else null
                return map ?: emptyMap<Any?, Any?>()
            }
            22 -> {
                val argument = (target as va.j_2).d
                // Only these two argument types produce a map; a single ra.t_2 is wrapped in a
                // one-element list so both go through the same va.e_2.a call.
                val targets = if (argument is ra.g_2) {
                    va.e_2.a(argument.a())
                } else if (argument is ra.t_2) {
                    va.e_2.a(listOf(argument))
                } else {
                    null
                }
                val map = if (targets != null) mapOf(va.c_2.b to targets) else null
                return map ?: emptyMap<Any?, Any?>()
            }
            23 -> {
                val packageScope = target as ya.d_2
                val binaryClasses = (com.facebook.appevents.h_2.m(packageScope.c.l, ya.p_2.p[0]) as Map<*, *>).values
                val scopes = ArrayList<Ya.q_2>()
                // Entries whose lookup returns null are skipped, so the result may be shorter than
                // binaryClasses.
                for (partClass in binaryClasses as Iterable<qa.b_2>) {
                    val resolver = packageScope.b.d as xa.a_2
                    val scope = resolver.d.a(packageScope.c, partClass)
                    if (scope != null) {
                        scopes.add(scope)
                    }
                }
                return w2.f_2.T(scopes).toTypedArray<Ta.n_2>()
            }
            else -> {
                // Fallback for every other caseIndex, negative ones included: builds a descriptor
                // named kotlinx.serialization.Polymorphic and returns an Ab.b_2 made from it and
                // serializer.a.
                val serializer = target as yb.d_2
                val descriptor = H_2.j(
                    "kotlinx.serialization.Polymorphic",
                    Ab.c_2.f,
                    arrayOf<Ab.g_2>(),
                    ra.m_2(serializer, 8)
                )
                return Ab.b_2(descriptor, serializer.a)
            }
        }
    }
}
