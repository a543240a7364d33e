/*
 * Lazily gets the runtime module data for the container's Java class through a soft-referenced
 * reflect property, which recomputes it if the cached value is collected.
 */
package app.reflect

import org.jetbrains.kotlin.descriptors.runtime.components.RuntimeModuleData
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.ReflectProperties
import kotlin.reflect.jvm.internal.getOrCreateModule

abstract class ModuleDataHolder(container: KDeclarationContainerImpl) {
    private val moduleData: RuntimeModuleData by ReflectProperties.lazySoft(null) {
        container.jClass.getOrCreateModule()
    }
}
