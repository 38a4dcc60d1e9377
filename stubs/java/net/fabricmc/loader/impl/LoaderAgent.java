// Fabric Loader replacement: the Java agent that weaves the mods' mixins into the game's classes with the real Mixin library.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class LoaderAgent {
	public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
		MixinBootstrap.init();
		FabricLoader.getInstance().getMixinConfigs().forEach(Mixins::addConfiguration);
		// The game is past its start-up before its classes load; Mixin keeps that phase change private.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = LoaderMixinService.transformerFactory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only net/minecraft classes are transformed here; Fabric Loader also applies
				// mixins to mod classes.
				if (name == null || !name.startsWith("net/minecraft/")) {
					return null;
				}

				try {
					return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				} catch (Throwable e) {
					// The JVM drops what a transformer throws without a word.
					e.printStackTrace();
					return null;
				}
			}
		});
	}
}
