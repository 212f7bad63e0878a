/*
 * Keeps a single process-wide registry, from getInstance, that maps a class to a binding holding
 * either an instance or a factory. find and findWith return null for an unknown class, while get
 * and getWith throw IllegalArgumentException. Registering a class again replaces its earlier
 * binding.
 */
package com.anchorfree.sdk.services;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {

	private static ServiceLocator instance;
	/**
	 * Keyed by the exact class given at registration, so a lookup by a superclass or interface not
	 * registered finds nothing.
	 */
	private final Map<Class, Binding> bindings = new HashMap<>();

	public static synchronized ServiceLocator getInstance() {
		if (instance == null) {
			instance = new ServiceLocator();
		}
		return instance;
	}

	public <T> T find(Class<T> interfaceClass) {
		return findWith(interfaceClass, null);
	}

	public <T> T findWith(Class<T> interfaceClass, Map<String, Object> args) {
		Binding binding = bindings.get(interfaceClass);

		if (binding == null) {
			return null;
		} else if (binding.instance != null) {
			return (T) binding.instance;
		} else if (binding.factory != null) {
			// The factory is called on each lookup with the given args, which are null when called
			// through find.
			return (T) binding.factory.create(args);
		} else {
			return null;
		}
	}

	public <T> T get(Class<T> interfaceClass) {
		return getWith(interfaceClass, null);
	}

	public <T> void registerFactory(Class<T> interfaceClass, Factory<T> factory) {
		bindings.put(interfaceClass, new Binding<>(null, factory));
	}

	public <T> T getWith(Class<T> interfaceClass, Map<String, Object> args) {
		// A factory that returns null also leads to the exception below.
		T result = findWith(interfaceClass, args);
		if (result != null) {
			return result;
		} else {
			throw new IllegalArgumentException("Cannot find instance/factory for " + interfaceClass.getCanonicalName());
		}
	}

	public void registerInstance(Class interfaceClass, Object instance) {
		bindings.put(interfaceClass, new Binding<>(instance, null));
	}

	// Registers the given instance, or the fallback when the instance is null
	public <T> T registerWithFallback(Class<T> interfaceClass, T instance, T fallback) {
		if (instance == null) {
			// Storing the fallback means later lookups return it as well; a null fallback is
			// stored as a binding with neither instance nor factory, so lookups return null.
			bindings.put(interfaceClass, new Binding<>(fallback, null));
			return fallback;
		} else {
			bindings.put(interfaceClass, new Binding<>(instance, null));
			return instance;
		}
	}

	static class Binding<T> {
		public Binding(T instance, Factory factory) {
			this.instance = instance;
			this.factory = factory;
		}

		final T instance;
		final Factory factory;
	}

	public interface Factory<T> {
		T create(Map<String, Object> args);
	}

}
