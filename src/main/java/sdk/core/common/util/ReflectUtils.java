/*
 * Calls static methods by reflection, picking the target by name and by argument types. Each
 * argument's type is its runtime class, or the declared type of a TypedArg wrapper. findMethod
 * searches the class and then each superclass, and parameterTypesMatch accepts a parameter when it
 * is assignable from the argument's type or both map to the same primitive in primitiveTypes.
 * invokeStaticByName loads the class by name and discards every exception, and the invoked
 * method's return value is dropped.
 */
package sdk.core.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReflectUtils
{
	/**
	 * Maps each wrapper and each primitive to the primitive, so Integer and int both map to int.
	 */
	private static final Map<Class<?>, Class<?>> primitiveTypes = new HashMap<Class<?>, Class<?>>();

	static
	{
		primitiveTypes.put(Boolean.class, Boolean.TYPE);
		primitiveTypes.put(Byte.class, Byte.TYPE);
		primitiveTypes.put(Character.class, Character.TYPE);
		primitiveTypes.put(Short.class, Short.TYPE);
		primitiveTypes.put(Integer.class, Integer.TYPE);
		primitiveTypes.put(Float.class, Float.TYPE);
		primitiveTypes.put(Long.class, Long.TYPE);
		primitiveTypes.put(Double.class, Double.TYPE);

		primitiveTypes.put(Boolean.TYPE, Boolean.TYPE);
		primitiveTypes.put(Byte.TYPE, Byte.TYPE);
		primitiveTypes.put(Character.TYPE, Character.TYPE);
		primitiveTypes.put(Short.TYPE, Short.TYPE);
		primitiveTypes.put(Integer.TYPE, Integer.TYPE);
		primitiveTypes.put(Float.TYPE, Float.TYPE);
		primitiveTypes.put(Long.TYPE, Long.TYPE);
		primitiveTypes.put(Double.TYPE, Double.TYPE);
        
	}
	
	/**
	 * Returns the first candidate with the name and matching types; getDeclaredMethods has no
	 * defined order, so when two overloads both match, either may be picked.
	 */
	private static Method matchMethod(Method[] candidates, String name, Class<?>[] parameterTypes) {
        Objects.requireNonNull(name, "Method name must not be null.");
        for (Method candidate : candidates) {
            if (candidate.getName().equals(name)
                    && parameterTypesMatch(candidate.getParameterTypes(), parameterTypes)) {
                return candidate;
            }
        }
        return null;
    }
    
	// Searches the class first, then its superclasses
	private static Method findMethod(Class<?> reflectClass,
			String name, Class<?>... parameterTypes) throws NoSuchMethodException
	{
		Method m = matchMethod(reflectClass.getDeclaredMethods(), name, parameterTypes);
		if (m == null)
		{
			Class<?> superClass = reflectClass.getSuperclass();
			if(superClass == null)
			{
				throw new NoSuchMethodException();
			}
			return findMethod(superClass, name, parameterTypes);
		}
		else
		{
			// setAccessible lets private and hidden methods be invoked as well.
			m.setAccessible(true);
			return m;
		}
	}
    
	/**
	 * Wraps an argument with an explicit type, for example to pass null or to match a parameter of
	 * a supertype.
	 */
	public static class TypedArg<T>
	{
		public T value;
		public Class<? extends T> type;
	}
    
	private static boolean parameterTypesMatch(Class<?>[] methodParameterTypes,
											   Class<?>[] actualParameterTypes) 
	{
		if (methodParameterTypes == null) 
		{
			return actualParameterTypes == null || actualParameterTypes.length == 0;
		}
		if (actualParameterTypes == null) 
		{
			return methodParameterTypes.length == 0;
		}
		if (methodParameterTypes.length != actualParameterTypes.length) 
		{
			return false;
		}
		for (int i = 0; i < methodParameterTypes.length; i++) 
		{
			final Class<?> mpt = methodParameterTypes[i];
			final Class<?> apt = actualParameterTypes[i];
			// Example: an int parameter and an Integer argument fail isAssignableFrom but both map
			// to int, so they match; a long parameter with an Integer argument does not, as no
			// widening is done.
			if (!mpt.isAssignableFrom(apt)) 
			{
				if (!(primitiveTypes.containsKey(mpt)
					&& primitiveTypes.get(mpt).equals(
					primitiveTypes.get(apt)))) 
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 通过typedArgs传递调用参数的运行类型信息
	 */
	@SuppressWarnings("rawtypes")
	private static Class[] toClasses(Object... typedArgs)
	{
		final Class[] ret;
		if(typedArgs == null || typedArgs.length <=0)
		{
			ret = null;
		}
		else
		{
			ret = new Class[typedArgs.length];
			for(int i=0; i< typedArgs.length; i++)
			{
				Object obj = typedArgs[i];
				if(obj == null || !(obj instanceof TypedArg))
				{
					// A plain null argument gets a null type; wrap it in a TypedArg to give it
					// one.
					ret[i] = obj == null ? null : obj.getClass();
				}
				else
				{
					ret[i] = ((TypedArg)obj).type;
				}
			}
		}
		return ret;
	}
	
	private static Object[] unwrapArgs(Object... typedArgs)
	{
		final Object[] ret;
		if(typedArgs == null || typedArgs.length <=0)
		{
			ret = null;
		}
		else
		{
			ret = new Object[typedArgs.length];
			for(int i=0; i< typedArgs.length; i++)
			{
				Object obj = typedArgs[i];
				if(obj == null || !(obj instanceof TypedArg))
				{
					ret[i] = obj;
				}
				else
				{
					ret[i] = ((TypedArg)obj).value;
				}
			}
		}
		return ret;
	}
	
	public static void invokeStatic(Class<?> clazz,
			String methodName,
			Object... typedArgs)
					throws IllegalAccessException, NoSuchMethodException,
					InvocationTargetException
	{
		Method m = findMethod(clazz, methodName, toClasses(typedArgs));
		// A null receiver is passed because the target is static, and a null argument array means
		// no arguments.
		m.invoke(null, unwrapArgs(typedArgs));
	}

	public static void invokeStaticByName(String className,
			String methodName,
			Object... typedArgs)
	{
		try
		{
			Class<?> clazz = Class.forName(className);
			invokeStatic(clazz, methodName, typedArgs);
		}
		catch(Exception e)
		{
			
		}
	}
    
}
