// Stand-in for Fabric Loader: loads the mod with the real Mixin, then starts the game.
package net.fabricmc.loader;

import com.google.gson.Gson;
import java.io.*;
import java.net.URL;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Knot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	static final Map<IPropertyKey, Object> properties = new HashMap<>();
	static final ClassLoader parent = Knot.class.getClassLoader();
	static IMixinTransformer transformer;
	static final ClassLoader game = new ClassLoader(null) {
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			// Only net.minecraft classes go through the mixin transformer here; other classes come
			// unchanged from the parent loader. Fabric's own Knot loader also applies mixins to
			// classes outside the game.
			if (!name.startsWith("net.minecraft.")) return parent.loadClass(name);
			byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
			return defineClass(name, bytes, 0, bytes.length);
		}
	};

	record Key(String name) implements IPropertyKey {}

	static class Mod {
		Map<String, List<String>> entrypoints;
		List<String> mixins;
	}

	public static void main(String[] args) throws Exception {
		MixinBootstrap.init();
		Mod mod = new Gson().fromJson(new InputStreamReader(parent.getResourceAsStream("fabric.mod.json")), Mod.class);
		mod.mixins.forEach(Mixins::addConfiguration);
		var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = ((Knot) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		// Only the "main" entrypoints run here, and they run before the game class loads. Fabric
		// also runs "client" or "server" entrypoints, depending on the side.
		for (String entrypoint : mod.entrypoints.get("main")) ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
		game.loadClass("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	static byte[] bytes(String name) throws ClassNotFoundException {
		try {
			return parent.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
		} catch (Exception e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	public String getName() { return "Knot"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return parent.getResourceAsStream(name); }

	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, game); }
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

	public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(bytes(name)).accept(node, readerFlags);
		return node;
	}

	public IPropertyKey resolveKey(String name) { return new Key(name); }
	public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
	public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
	public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
	public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
