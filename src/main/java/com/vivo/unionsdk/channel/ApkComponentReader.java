package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.ApkComponents;
import com.vivo.unionsdk.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ApkComponentReader {
    private static Field getAccessibleField(Object target, String fieldName) throws NoSuchFieldException {
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    // Reads the components declared in the app's own APK through a reflectively created object.
    public static ApkComponents readComponents(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ApkComponents apkComponents = new ApkComponents();
            // Before API 21 the APK path goes to the constructor and the read call takes extra arguments
            boolean legacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            String readerClassName = StringDecoder.decode("", "");
            Class[] constructorTypes = new Class[]{String.class};
            Object[] constructorArgs = new Object[]{applicationInfo.sourceDir};
            if (!legacyApi) {
                constructorTypes = null;
                constructorArgs = null;
            }
            Object reader = createInstance(readerClassName, constructorTypes, constructorArgs);
            Method readMethod = legacyApi ? findDeclaredMethod(reader,
                    StringDecoder.decode("", ""), new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE})
                    : findDeclaredMethod(reader,
                            StringDecoder.decode("", ""),
                            new Class[]{File.class, Integer.TYPE});
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object parsed = readMethod.invoke(reader,
                    legacyApi ? new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir,
                            displayMetrics, 0}
                            : new Object[]{new File(applicationInfo.sourceDir), 0});
            addActivities(apkComponents, findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed), false);
            addActivities(apkComponents, findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed), true);
            addServices(apkComponents, findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed));
            addComponentNames(apkComponents, (ArrayList) findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed));
            addMetaData(apkComponents, (Bundle) findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed));
            return apkComponents;
        } catch (Exception e) {
            Logger.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), e);
            return null;
        }
    }

    private static Object createInstance(String className, Class[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(className);
        if (parameterTypes == null) {
            parameterTypes = new Class[0];
        }
        Constructor declaredConstructor = cls.getDeclaredConstructor(parameterTypes);
        return args == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(args);
    }

    private static Field findDeclaredField(Object target, String fieldName) throws NoSuchFieldException {
        Field declaredField = target.getClass().getDeclaredField(fieldName);
        if (declaredField == null) {
            declaredField = target.getClass().getField(fieldName);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    private static Method findDeclaredMethod(Object target, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = target.getClass().getDeclaredMethod(methodName, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addMetaData(ApkComponents apkComponents, Bundle bundle) {
        if (bundle != null) {
            apkComponents.setMetaData(bundle);
        }
    }

    private static void addServices(ApkComponents apkComponents, Object value) throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) value;
        if (services != null) {
            Iterator it = services.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(next, StringDecoder.decode("", "")).get(next);
                apkComponents.addService(new ComponentEntry(serviceInfo.name));
            }
        }
    }

    private static void addActivities(ApkComponents apkComponents, Object value, boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) value;
        if (activities != null) {
            for (Object next : activities) {
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringDecoder.decode("", "")).get(next);
                ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
                activityEntry.setTheme(activityInfo.theme);
                ArrayList<IntentFilter> intentFilters = (ArrayList) getAccessibleField(next, StringDecoder.decode("", "")).get(next);
                if (intentFilters != null) {
                    for (IntentFilter intentFilter : intentFilters) {
                        activityEntry.addIntentFilter(intentFilter);
                    }
                }
                if (isReceiver) {
                    apkComponents.addReceiver(activityEntry);
                } else {
                    apkComponents.addActivity(activityEntry);
                }
            }
        }
    }

    private static void addComponentNames(ApkComponents apkComponents, ArrayList providerNames) {
        if (providerNames != null) {
            Iterator it = providerNames.iterator();
            while (it.hasNext()) {
                ComponentEntry componentEntry = new ComponentEntry((String) it.next());
                apkComponents.addProvider(componentEntry);
            }
        }
    }
}
