package net.runelite.client.updater;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the game client's own classes (com.fenrobex) from the downloaded jar before asking the
 * parent, so the jar's version wins over any copy on the launcher's class path. Every other class
 * comes from the parent as usual.
 */
public class ClientJarClassLoader extends URLClassLoader {
	private static final String CLIENT_PACKAGE = "com.fenrobex.";

	public ClientJarClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!name.startsWith(CLIENT_PACKAGE)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException notInJar) {
					loaded = super.loadClass(name, false);
				}
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}
}
