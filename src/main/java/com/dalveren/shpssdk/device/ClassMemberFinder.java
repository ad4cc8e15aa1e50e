/*
 * Uses reflection to tell whether a named class, field or method exists at runtime, and to list
 * declared member names. resolveClass turns a text spec into a Class in one of three ways:
 * one-character codes give primitive types, a marked prefix looks up a system service through a
 * Context constant, and anything else goes to Class.forName after trimming and rewriting.
 * checkMember splits a spec into a class, a member name and parameter types, resolves each part
 * with resolveClass, and then lets hasMember search the class and its superclasses.
 * findMemberNames lists declared names that contain any of the filter keywords. Failures are
 * caught and come back as null, false or an empty list.
 */
package com.dalveren.shpssdk.device;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassMemberFinder {
    // Stack traces are deliberately not printed.
    public static void suppressStackTrace(Throwable e) {
    }

    /**
     * Returns null for an empty spec and for any spec that cannot be resolved.
     */
    public static Class resolveClass(final Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // Single-character names map to primitive types
        if (s.length() == 1) {
            int n;
            // The first switch maps the one-character spec to an index from 0 to 7 by its hash
            // code. It then confirms the match with equals against the expected character, and any
            // other character gives -1.
            switch (s.hashCode()) {
                case 90: {
                    n = s.equals(StringCodec.decryptHex("2F", "uwuvvvwwv")) ? 0 : -1;
                    break;
                }
                case 67: {
                    n = s.equals(StringCodec.decryptHex("35", "vvwvwwvuw")) ? 1 : -1;
                    break;
                }
                case 73: {
                    n = s.equals(StringCodec.decryptHex("3F", "vuvwvvwuv")) ? 2 : -1;
                    break;
                }
                case 83: {
                    n = s.equals(StringCodec.decryptHex("24", "wuwvwvuuu")) ? 3 : -1;
                    break;
                }
                case 74: {
                    n = s.equals(StringCodec.decryptHex("3F", "uuvwwvuvu")) ? 4 : -1;
                    break;
                }
                case 70: {
                    n = s.equals(StringCodec.decryptHex("33", "uwuvwuwvw")) ? 5 : -1;
                    break;
                }
                case 68: {
                    n = s.equals(StringCodec.decryptHex("31", "uwwuvvvuu")) ? 6 : -1;
                    break;
                }
                case 66: {
                    n = s.equals("B") ? 7 : -1;
                    break;
                }
                default: {
                    n = -1;
                    break;
                }
            }
            // The second switch turns the index into the primitive's Class object. The value -1
            // falls to default and yields null, so an unknown one-character spec never reaches
            // Class.forName.
            switch (n) {
                case 0: {
                    return Boolean.TYPE;
                }
                case 1: {
                    return Character.TYPE;
                }
                case 2: {
                    return Integer.TYPE;
                }
                case 3: {
                    return Short.TYPE;
                }
                case 4: {
                    return Long.TYPE;
                }
                case 5: {
                    return Float.TYPE;
                }
                case 6: {
                    return Double.TYPE;
                }
                case 7: {
                    return Byte.TYPE;
                }
                default: {
                    return null;
                }
            }
        }
        // Class of the system service whose name is held by a Context constant
        if (s.startsWith(StringCodec.decryptHex("24", "wuvwvuvvu"))) {
            // Drops the one-character marker; the rest names a static field on Context whose value
            // must be a String service name.
            final String s2 = s.substring(1);
            try {
                final Object serviceName = ReflectionHelper.getStaticFieldValue(Context.class, s2);
                // Needs a non-null context. A non-String field value, a missing service or any
                // reflection error all end in null, and on success the result is the runtime class
                // of the service object.
                if (context != null && serviceName instanceof String) {
                    final Object service = context.getSystemService((String) serviceName);
                    if (service != null) {
                        return service.getClass();
                    }
                }
            }
            catch (Throwable t) {
                suppressStackTrace(t);
            }
            return null;
        }
        // Other specs are normalised for Class.forName. One leading marker character and one
        // trailing marker character are cut off if present, then every match of the regex pattern
        // is replaced.
        if (s.startsWith(StringCodec.decryptHex("3B", "wvuwvuvvv"))) {
            s = s.substring(1);
        }
        if (s.endsWith(StringCodec.decryptHex("4D", "vvuvvuvvu"))) {
            s = s.substring(0, s.length() - 1);
        }
        s = s.replaceAll(StringCodec.decryptHex("5A", "uwvvvvwwu"), StringCodec.decryptHex("5B", "uvwwwwuvw"));
        try {
            // Class.forName also initialises the class it loads. An unknown name or a linkage
            // error is caught and gives null.
            return Class.forName(s);
        }
        catch (Throwable t2) {
            suppressStackTrace(t2);
            return null;
        }
    }
    
    // Looks up a declared field or method, walking up the superclasses.
    private static boolean hasMember(final Class clazz, final String name, final List<Class> list, final boolean isMethod) {
        // Declared lookups see private members but only of this class, so recursion climbs
        // getSuperclass until it returns null above the top class, where the guard yields false.
        // Interfaces are not searched.
        boolean found = false;
        if (clazz != null && !TextUtils.isEmpty((CharSequence)name)) {
            try {
                if (!isMethod) {
                    try {
                        clazz.getDeclaredField(name);
                    }
                    catch (NoSuchFieldException ex) {
                        // Fields pass a null list because the list is only read on the method
                        // branch.
                        return hasMember(clazz.getSuperclass(), name, null, false);
                    }
                }
                else {
                    try {
                        // Parameter types must match exactly, and for methods the list must be
                        // non-null, which checkMember ensures. An empty list matches a method with
                        // no parameters.
                        clazz.getDeclaredMethod(name, list.toArray(new Class[list.size()]));
                    }
                    catch (NoSuchMethodException ex2) {
                        return hasMember(clazz.getSuperclass(), name, list, true);
                    }
                }
                found = true;
            }
            catch (Throwable t) {
                // treated as not found
            }
        }
        return found;
    }
    
    /**
     * Returns an empty list, never null, when the class cannot be resolved, has no declared
     * members of the requested kind, or a lookup fails. Only members declared on the class itself
     * are listed, not inherited ones.
     */
    public static List<String> findMemberNames(final Context context, final String className, final String filter, final boolean methods) {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            final Class clazz = resolveClass(context, className);
            if (clazz == null) {
                return list;
            }
            final AccessibleObject[] members;
            if (methods) {
                members = clazz.getDeclaredMethods();
            }
            else {
                members = clazz.getDeclaredFields();
            }
            if (members.length <= 0) {
                return list;
            }
            String[] array;
            if (TextUtils.isEmpty((CharSequence)filter)) {
                array = null;
            }
            else {
                // The filter is split with the pattern treated as a regex.
                array = filter.split(StringCodec.decryptHex("5A", "vuuvuuuvw"));
            }
            final ArrayList<String> list2 = new ArrayList<String>();
            // Keywords are lowercased and kept once, so the matching below ignores case. Empty
            // pieces, such as those from two separators in a row, are skipped.
            if (array != null && array.length > 0) {
                for (int length = array.length, n = 0; n < length; ++n) {
                    final String s2 = array[n];
                    if (!TextUtils.isEmpty((CharSequence)s2) && !list2.contains(s2.toLowerCase())) {
                        list2.add(s2.toLowerCase());
                    }
                }
            }
            for (int length2 = members.length, j = 0; j < length2; ++j) {
                final String name = ((Member)members[j]).getName();
                if (!TextUtils.isEmpty((CharSequence)name)) {
                    // Without keywords every name matches
                    boolean matches = list2.isEmpty();
                    Label_0572: {
                        // The loop stops at the first keyword contained in the lowercased name,
                        // and running out of keywords breaks out of the labelled block with false.
                        // For example, the keywords get and id match getToken and userId but not
                        // hashCode.
                        if (!matches) {
                            final String lowerCase = name.toLowerCase();
                            final Iterator<String> iterator = list2.iterator();
                            do {
                                matches = iterator.hasNext();
                                if (!matches) {
                                    matches = false;
                                    break Label_0572;
                                }
                            } while (!lowerCase.contains(iterator.next()));
                            matches = true;
                        }
                    }
                    // Overloaded methods share a name, so the contains check keeps each name once.
                    // Order follows what getDeclaredMethods or getDeclaredFields returns.
                    if (matches && !list.contains(name)) {
                        list.add(name);
                    }
                }
            }
            return list;
        }
        catch (Throwable t) {
            suppressStackTrace(t);
            return list;
        }
    }
    
    /**
     * Parts after the class and the member name are parameter type specs, resolved like the class
     * itself, so one-character primitive codes work there too.
     */
    public static boolean checkMember(final Context context, final String spec, final boolean isMethod) {
        final boolean empty = TextUtils.isEmpty((CharSequence)spec);
        if (empty) {
            return false;
        }
        try {
            final String[] split = spec.split(StringCodec.decryptHex("5B", "wuuvvwwww"));
            // Fewer than two parts means there is no member name, so the spec is rejected.
            if (split.length <= 1) {
                return false;
            }
            final Class resolveClass = resolveClass(context, split[0]);
            if (resolveClass == null) {
                return false;
            }
            final String memberName = split[1];
            if (TextUtils.isEmpty((CharSequence)memberName)) {
                return false;
            }
            final ArrayList<Class> list = new ArrayList<Class>();
            // For a field, any parts after the name are ignored.
            if (isMethod) {
                // Remaining parts are the parameter types
                for (int i = 2; i < split.length; ++i) {
                    final Class resolveClass2 = resolveClass(context, split[i]);
                    // One unresolvable parameter type makes the whole check false rather than
                    // matching a different overload.
                    if (resolveClass2 == null) {
                        return false;
                    }
                    list.add(resolveClass2);
                }
            }
            // A method spec with only two parts is looked up as a method with no parameters.
            return hasMember(resolveClass, memberName, list, isMethod);
        }
        catch (Throwable t) {
            suppressStackTrace(t);
            return false;
        }
    }
}
