/*
 * Looks for signs of runtime method hooking by reflecting over class loaders and the current call
 * stack, and records what it finds as coded key/value pairs. runDetection clears the shared
 * hookNames and results state. It then runs checkClassLoaders, which scans dex path entries and
 * tries to load and inspect one class for each of four loaders, and falls back to checkStackTrace.
 * On the first positive it copies the findings into the caller's ParamMap through reportResults.
 * Separately, describeMethodJson resolves a JSON method description by reflection and returns its
 * label only when the member is native. The lazily created singleton reuses its state across
 * calls.
 */
package com.dalveren.shpssdk.device;

import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.model.ParamMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HookDetector {
    /**
     * getInstance uses double-checked locking, which relies on this being volatile so other
     * threads see a fully constructed instance.
     */
    private static volatile HookDetector instance = null;
    /**
     * Only TYPE_CONSTRUCTOR is compared in describeNative, and any other type value takes the
     * declared-method branch.
     */
    private static final int TYPE_METHOD = 1;
    private static final int TYPE_FIELD = 2;
    private static final int TYPE_CONSTRUCTOR = 3;
    
    /**
     * Holds the lower-cased map keys gathered by collectMatchingFields, which reportResults joins
     * into one entry; as a set it collapses the same key found in several maps.
     */
    private HashSet<String> hookNames = new HashSet<>();


    /**
     * Maps a finding code to its detail string, so a later put under the same code overwrites an
     * earlier one; it is cleared at the start of each runDetection.
     */
    private HashMap<String, String> results = new HashMap<>();

    /**
     * Reads the loader's declared path-list field and that object's element array, asks each
     * element for its file, and returns true on the first path containing either marker, the
     * second compared lower-cased. A loader that is not a BaseDexClassLoader, null included,
     * returns false at once.
     */
    private boolean scanDexElementsForHook(ClassLoader classLoader) {
        if (!(classLoader instanceof dalvik.system.BaseDexClassLoader)) {
            return false;
        }

        StringCodec.decryptHex("2E061904121235041E121113591D1705", "vvvwwvwvw");
        try {
            Class<?> dexPathListClass = Class.forName(StringCodec.decryptHex("11161B001E1E59040F0603121B5931120F2614031F3A1E0603", "uwwvwuwwv"));
            Class<?> elementClass = Class.forName(StringCodec.decryptHex("13171A001F1E59040F0402131B5831120F2616021E3A1F060353331B131B131801", "wvvvvuwwv"));
            Method getFileMethod = elementClass.getMethod(StringCodec.decryptHex("03192503071E1B12", "wvvwuwuuu"));
            Field dexElementsField = dexPathListClass.getDeclaredField(StringCodec.decryptHex("11120F301B131B121B0104", "uwwuwvvwu"));
            // getDeclaredField can return non-public fields, so access checks are lifted before
            // the fields are read below.
            dexElementsField.setAccessible(true);
            
            Field pathListField = dalvik.system.BaseDexClassLoader.class.getDeclaredField(StringCodec.decryptHex("0617011E3A1C0501", "vvuvvuvuu"));
            pathListField.setAccessible(true);
            
            Object pathList = pathListField.get(classLoader);
            Object[] dexElements = (Object[]) dexElementsField.get(pathList);
            
            if (dexElements != null) {
                for (Object element : dexElements) {
                    // The getter's result is cast to String, and a null path is skipped rather
                    // than matched.
                    String dexPath = (String) getFileMethod.invoke(element);
                    if (dexPath != null && (
                            dexPath.contains(StringCodec.decryptHex("2E061906121134071C1211135B1D1404", "vvvuwuvuu")) || 
                            dexPath.contains(StringCodec.decryptHex("2E061A06131334071E1211105B1C1604", "vvuuvwvuw").toLowerCase())
                    )) {
                        results.put(StringCodec.decryptHex("3A4546", "uwuuvvvwv"), StringCodec.decryptHex("0E0618061311580616021E1B1C0501", "vvwuvuuvw"));
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Reached when no element matches, the array is null, or any reflective step throws, since
        // every Throwable above is swallowed.
        return false;
    }

    /**
     * 方法为原生方法时返回其描述，否则返回空字符串
     */
    private String describeNative(MethodInfo methodInfo, boolean onlyName) {
        if (methodInfo == null) {
            return "";
        }

        try {
            // Every occurrence of one single-character separator in the stored class name is
            // replaced with another before loading, so the JSON may use either form.
            Class<?> clazz = Class.forName(methodInfo.getClassName().replace(StringCodec.decryptHex("5A", "uwwuvwvvv"), StringCodec.decryptHex("5B", "uuuvwwwwu")));
            int descType = methodInfo.getType();
            switch (descType) {
                case TYPE_CONSTRUCTOR:
                    List<String> types = methodInfo.getParameterTypes();
                    // A null or empty parameter list selects the no-argument constructor.
                    // getConstructor finds only public constructors, so a non-public one throws
                    // NoSuchMethodException and ends in the empty string below.
                    Constructor<?> getNativeConstructors = (types==null||types.size()==0) ? clazz.getConstructor():clazz.getConstructor(parseParameterTypes(types));
                    if (Modifier.isNative(getNativeConstructors.getModifiers())) {
                        // With onlyName a fixed suffix follows the class name; otherwise the label
                        // read from the JSON is returned.
                        return onlyName ? clazz.getName() + StringCodec.decryptHex("491F191F0349", "uvwvwwuvw") : MethodInfo.labelOf(methodInfo);
                    }
                    break;
                default:
                    Method method = null;
                    List<String> typeString = methodInfo.getParameterTypes();
                    if (typeString == null || typeString.size() == 0) {
                        // getDeclaredMethod finds members of any access declared on this class
                        // itself, but not inherited ones.
                        method = clazz.getDeclaredMethod(methodInfo.getMethodName());
                    } else {
                        Class<?>[] types2 = parseParameterTypes(typeString);
                        method = clazz.getDeclaredMethod(methodInfo.getMethodName(), types2);
                    }
                    if (Modifier.isNative(method.getModifiers())) {
                        return onlyName ? clazz.getName() + methodInfo.getMethodName() : MethodInfo.labelOf(methodInfo);
                    }
                    break;
            }
        } catch (Exception e) {
            // An unknown class, a missing member or a bad parameter type name is printed and falls
            // through to the same empty string as a non-native member.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads a declared field of obj by name, expects a HashMap with String keys, and scans the
     * keys lower-cased. A field that is missing or inaccessible returns false, as do a null or
     * empty map and a scan with no keyword hit. A value of another type raises ClassCastException,
     * which is left to the caller.
     */
    private boolean collectMatchingFields(Object obj, String fieldName, String... fieldKeyword) {
        Set<String> keys = null;
        try {
            Field mapField = obj.getClass().getDeclaredField(fieldName);
            mapField.setAccessible(true);
            HashMap<String, Object> map = (HashMap<String, Object>) mapField.get(obj);
            if (map != null) {
                keys = map.keySet();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }

            // These three markers drive the recording rules below, and they are computed even when
            // the map turns out to have no keys.
            String jin = StringCodec.decryptHex("14191858111818111912", "wvuvvwwvu");
            String jinio = StringCodec.decryptHex("15191859101A1A101B1358141913071A1E135811180459191A1416021F1A19", "vvuwwuuww");
            String jinioTwo = StringCodec.decryptHex("171B1107191C11581A191614011F1A1B", "vuuuvuuvv");

        if (keys != null && !keys.isEmpty()) {

            for (String key : keys) {
                String keyLower = key.toLowerCase();

                // The eight exclusions run first, so a key containing any of them is never
                // recorded, even if it would match a later marker or keyword.
                if (keyLower.contains(StringCodec.decryptHex("171B11041A1E135B06030505190703", "vuuvuwwuu"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("1F1400160D58", "uuvwuvvvv"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("16191305191C13590212151C1E02", "wwwwvuwwu"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("1D1600145802021E1A", "wwvuvwvwv"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("14181205191E1259021C12111202", "uvvwvwvwu"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("05001B5B", "vuuuwvuvu"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("1D010106", "uuuvvuvwv"))) continue;
                if (keyLower.contains(StringCodec.decryptHex("141811041A1E130E58", "uvuvuwwvv"))) continue;

                // A key containing jin is recorded only if it also contains jinio, and either way
                // it never reaches the jinioTwo or fieldKeyword checks.
                if (keyLower.contains(jin)) {
                    if (keyLower.contains(jinio)) {
                        hookNames.add(keyLower);
                    }
                    continue;
                }

                // There is no continue here, so the same key can be recorded and still end the
                // scan through a fieldKeyword match.
                if (keyLower.contains(jinioTwo)) {
                    hookNames.add(keyLower);
                    // 继续记录
                }

                // With no keywords the method can only record names, and it returns false.
                if (fieldKeyword == null || fieldKeyword.length <= 0) continue;

                for (String s : fieldKeyword) {
                    if (keyLower.contains(s)) {
                        hookNames.add(keyLower);
                        // The first keyword hit stops the scan, so keys later in the map are not
                        // examined and hookNames may hold only part of the matches.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks the captured frames from innermost outward. An exact, case-insensitive class-name
     * match is recorded and returns true. The first frame whose class or method name contains the
     * keyword is recorded under another code, but it returns false and ends the walk.
     */
    private boolean checkStackTrace() {
        Exception e = null;
        try {
            // Throwing and catching here yields a stack trace whose frames cover every caller of
            // this method.
            throw new Exception("");
        } catch (Exception ex) {
            e = ex;
        }
        try {
            String keyword = StringCodec.decryptHex("0D0619051213", "uvvvwwvvv");
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement == null) continue;
                if (stackTraceElement.getClassName().equalsIgnoreCase(StringCodec.decryptHex("131259051A17015B17191305181C11590D06180412135B2D071A05121335051C111010", "wwwwuuwuv"))) {
                    results.put(StringCodec.decryptHex("3A4542", "uwvwuvvuv"), stackTraceElement.getClassName());
                    return true;
                } else if (stackTraceElement.getClassName().contains(keyword)) {
                    results.put(StringCodec.decryptHex("394743", "vuwvwvwvu"), stackTraceElement.getClassName());
                    return false;
                } else if (stackTraceElement.getMethodName().contains(keyword)) {
                    results.put(StringCodec.decryptHex("394442", "vvvvuuwuw"), stackTraceElement.getMethodName());
                    return false;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static HookDetector getInstance() {
        if (instance == null) {
            synchronized (HookDetector.class) {
                if (instance == null) {
                    instance = new HookDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Joins hookNames into one entry under a fixed code, then copies every results entry into
     * reportMap. A null reportMap returns before the joined entry is built. Name order follows
     * HashSet iteration and is unspecified.
     */
    private void reportResults(ParamMap reportMap) {
        if (null == reportMap) {
            return;
        }

        if (hookNames.size() > 0) {
            StringBuilder hookNameString = new StringBuilder();
            for (String hookName : hookNames) {
                // The separator is added only between names, so two names give name, separator,
                // name with nothing trailing.
                if (hookNameString.length() > 0) {
                    hookNameString.append(StringCodec.decryptHex("5A", "vvuvvuwuv"));
                }
                hookNameString.append(hookName);
            }
            if (hookNameString.length() > 0) {
                if (results != null) {
                    results.put(StringCodec.decryptHex("3A4642", "uwuvwwwuw"), hookNameString.toString());
                }
            }
        }

        if (results != null) {
            Set<Map.Entry<String, String>> entrys = results.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                reportMap.putValue(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Maps each name to a Class, giving primitives for eight fixed names and Class.forName for
     * anything else, whose ClassNotFoundException propagates. A null or empty list returns null,
     * and both callers test that case first. For example, a list whose first entry equals the
     * first constant and whose second names a loadable class yields int.class followed by that
     * class.
     */
    private static Class[] parseParameterTypes(List<String> arg) throws ClassNotFoundException {
        if (arg == null || arg.size() == 0) {
            return null;
        }
        List<Class> types = new ArrayList<>();
        for (String str : arg) {
            Class c;
            if (str.equals(StringCodec.decryptHex("1C1803", "uvwwvuwwv"))) {
                c = int.class;
            } else if (str.equals(StringCodec.decryptHex("191A1911", "uuwvuwuuv"))) {
                c = long.class;
            } else if (str.equals(StringCodec.decryptHex("1519181A12161B", "wvwvwwuuw"))) {
                c = boolean.class;
            } else if (str.equals(StringCodec.decryptHex("131802151913", "wwwwuvuvv"))) {
                c = double.class;
            } else if (str.equals(StringCodec.decryptHex("101A181402", "vvwuvvwwv"))) {
                c = float.class;
            } else if (str.equals(StringCodec.decryptHex("151F1707", "vwvuvwvwv"))) {
                c = char.class;
            } else if (str.equals(StringCodec.decryptHex("150E0212", "wwvwvwvvu"))) {
                c = byte.class;
            } else if (str.equals(StringCodec.decryptHex("041D190503", "wuvwwuuvw"))) {
                c = short.class;
            } else {
                c = Class.forName(str);
            }
            types.add(c);
        }
        Class[] parameterTypes = new Class[types.size()];
        types.toArray(parameterTypes);
        return parameterTypes;
    }

    /**
     * A holder filled by fromJson, whose getters return the stored references, including the
     * parameter list itself.
     */
    public static class MethodInfo {
        /**
         * 反射所需的方法的类型：3代表构造函数，其他代表类成员方法
         */
        private int type;
        /**
         * 类名
         */
        private String className;
        /**
         * 方法名
         */
        private String methodName;
        /**
         * 参数的类型
         */
        private List<String> parameterTypes;

        /**
         * 方法标签
         */
        private String label;
        /**
         * labelOf returns the same value as getLabel and needs a non-null argument, which
         * describeNative checks before calling it.
         */
        public static String labelOf(MethodInfo methodInfo) {
            return methodInfo.label;
        }

        public int getType() {
            return type;
        }

        public String getClassName() {
            return className;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public void setParameterTypes(List<String> parameterTypes) {
            this.parameterTypes = parameterTypes;
        }

        public List<String> getParameterTypes() {
            return parameterTypes;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    /**
     * Loads one class through the given loader, creates it through its no-argument constructor,
     * and checks three of its map fields for two keywords. Once the instance exists the method
     * returns true either way, with one code when a key matched and another when none did.
     * Reflection failures after loading also return true, recording the exception's simple name.
     */
    private boolean tryLoadHookClass(ClassLoader classLoader) {
        if (!(classLoader instanceof dalvik.system.BaseDexClassLoader)) {
            return false;
        }
        StringCodec.decryptHex("1213580718170359141812041A1E115B0F0519051311592D051806131234071E111212", "vvvuwuuwu");

        try {
            Class<?> hookClass = classLoader.loadClass(StringCodec.decryptHex("12135B051814005B17181207181E12580D0619051013592E061A05131237051E121110", "vvuwwvvuv"));
            Constructor<?> constructor = hookClass.getDeclaredConstructor();
            // The constructor may be non-public, so access checks are lifted before newInstance.
            constructor.setAccessible(true);
            Object finalPar = constructor.newInstance();

            String firstKeyword = StringCodec.decryptHex("051F19051013", "vwvuuvwvu");
            String secondKeyword = StringCodec.decryptHex("111604121917", "vwvwwvvvv");
            String[] fieldKeywords = new String[]{firstKeyword, secondKeyword};
            // The three maps are checked in order and the first hit wins, while hookNames keeps
            // the names gathered from every map scanned up to that point.
            if (collectMatchingFields(finalPar, StringCodec.decryptHex("111C121B133616151D12", "wuwwwuwvu"), fieldKeywords)) {
                results.put(StringCodec.decryptHex("384545", "wwvwuvvvw"), StringCodec.decryptHex("0F05180512125B1E121B051204", "wuwvwvvvw"));
                return true;
            }
            if (collectMatchingFields(finalPar, StringCodec.decryptHex("1812021D18133416151D12", "uwvuwwwwv"), fieldKeywords)) {
                results.put(StringCodec.decryptHex("384545", "wwvwuvvvw"), StringCodec.decryptHex("0F05180512125B1E121B051204", "wuwvwvvvw"));
                return true;
            }
            if (collectMatchingFields(finalPar, StringCodec.decryptHex("141A1805010402150218073517161E12", "wuvvuvwvv"), fieldKeywords)) {
                results.put(StringCodec.decryptHex("384545", "wwvwuvvvw"), StringCodec.decryptHex("0F05180512125B1E121B051204", "wuwvwvvvw"));
                return true;
            }

            results.put(StringCodec.decryptHex("384744", "wuwvuwvvw"), StringCodec.decryptHex("0E05180413135B1F121A051205", "vuwwvwvww"));
            return true;
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
            results.put(StringCodec.decryptHex("384445", "wvvvvuuww"), e.getClass().getSimpleName());
            return true;
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException is read from its message. An empty message, one containing
            // the given text, one with no quoted name, or one naming the given class returns
            // false. Otherwise the first quoted name is recorded, so a message ending in "a.B"
            // yields a.B.
            String msg = e.getMessage();
            if (TextUtils.isEmpty(msg)) {
                return false;
            }
            if (msg.contains(StringCodec.decryptHex("111059041817035B171B1105191E115B0D061A061212592D051A05101135041E111210", "uuwvwuuuv"))) {
                return false;
            }
            int start = msg.indexOf('"');
            if (start < 0) {
                return false;
            }
            start++;
            int end = msg.indexOf('"', start);
            // With no closing quote end is -1 and below start, so the method returns false. Two
            // adjacent quotes give start == end and an empty name, which passes on to be recorded.
            if (start > end) {
                return false;
            }
            String clsName = msg.substring(start, end);
            if (TextUtils.equals(StringCodec.decryptHex("111258041A170059141B1304191C11580F051A0413125B2D061806101334041C111112", "uwvvuuvwu"), clsName)) {
                return false;
            }
            results.put(StringCodec.decryptHex("3A444C", "uvuvvwuuv"), clsName);
            return true;
        }
    }

    /**
     * Tries four loaders in order: the system loader, its parent, this class's loader and that
     * loader's parent. A null loader fails both instanceof checks and returns false. An exception
     * at any step ends the sequence with false.
     */
    private boolean checkClassLoaders() {
        try {
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            // The || short-circuits, so the class-load attempt runs only when the dex scan finds
            // nothing.
            if (scanDexElementsForHook(systemClassLoader) || tryLoadHookClass(systemClassLoader)) {
                return true;
            }

            ClassLoader systemClassLoaderParent = systemClassLoader.getParent();
            if (scanDexElementsForHook(systemClassLoaderParent) || tryLoadHookClass(systemClassLoaderParent)) {
                return true;
            }

            ClassLoader defaultImpl = HookDetector.class.getClassLoader();
            if (scanDexElementsForHook(defaultImpl) || tryLoadHookClass(defaultImpl)) {
                return true;
            }
            ClassLoader defaultImplParent = null;
            if (defaultImpl != null) {
                defaultImplParent = defaultImpl.getParent();
            }
            if (scanDexElementsForHook(defaultImplParent) || tryLoadHookClass(defaultImplParent)) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Returns null for an empty string, malformed JSON or an object that fromJson cannot read.
     */
    private MethodInfo parseMethodInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        MethodInfo methodInfo = null;
        try {
            JSONObject jobj = new JSONObject(json);
            methodInfo = fromJson(jobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methodInfo;
    }

    /**
     * Five keys are read before the object is built, so a missing or mistyped key throws and null
     * is returned. If an array entry fails to read, the object is returned with no parameter list,
     * which describeNative treats as no parameters.
     */
    private MethodInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        MethodInfo methodInfo = null;
        try {
            String label = json.getString(StringCodec.decryptHex("1C130E", "wvwuwuwvw"));
            String className = json.getString(StringCodec.decryptHex("151A170D0D", "vvvwwuuuw"));
            String methodName = json.getString(StringCodec.decryptHex("1A13031D1911", "wvwuvuvvu"));
            JSONArray jsonArray = json.getJSONArray(StringCodec.decryptHex("061404141A", "vuvuwvuuv"));
            int type = json.getInt(StringCodec.decryptHex("010C0712", "uuwwvuuvw"));

            methodInfo = new MethodInfo();
            methodInfo.setLabel(label);
            methodInfo.setClassName(className);
            methodInfo.setMethodName(methodName);
            methodInfo.setType(type);
            List<String> paramTypes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                paramTypes.add(jsonArray.getString(i));
            }
            methodInfo.setParameterTypes(paramTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methodInfo;
    }

    public String describeMethodJson(String json) {
        // Returns the label only when the described member resolves and is native; empty input,
        // parse failure, lookup failure and non-native members all give "".
        return TextUtils.isEmpty(json) ? "" : describeNative(parseMethodInfo(json), false);
    }

    /**
     * Clearing first keeps findings from earlier runs out of this report, and checkStackTrace runs
     * only when the loader checks find nothing. reportMap is filled only on a true result, so
     * entries that checkStackTrace records while returning false are not copied. Any Throwable is
     * printed and turned into false.
     */
    public boolean runDetection(ParamMap reportMap) {
        try {
            hookNames.clear();
            results.clear();
            if (checkClassLoaders() || checkStackTrace()) {
                reportResults(reportMap);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
