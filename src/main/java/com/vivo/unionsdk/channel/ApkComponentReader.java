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
    private static Field getAccessibleField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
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
            boolean legacyApi = Build.VERSION.SDK_INT < 21;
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
                            displayMetrics, Integer.valueOf(0)}
                            : new Object[]{new File(applicationInfo.sourceDir), Integer.valueOf(0)});
            addActivities(apkComponents, findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed), Boolean.valueOf(false));
            addActivities(apkComponents, findDeclaredField(parsed, StringDecoder.decode("", "")).get(parsed), Boolean.valueOf(true));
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

    private static Object createInstance(String str, Class[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(str);
        if (clsArr == null) {
            clsArr = new Class[0];
        }
        Constructor declaredConstructor = cls.getDeclaredConstructor(clsArr);
        return objArr == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(objArr);
    }

    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }

    private static Method findDeclaredMethod(Object obj, String str, Class... clsArr) throws NoSuchMethodException {
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static void addMetaData(ApkComponents apkComponents, Bundle bundle) {
        if (bundle != null) {
            apkComponents.setMetaData(bundle);
        }
    }

    private static void addServices(ApkComponents apkComponents, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(next, StringDecoder.decode("", "")).get(next);
                apkComponents.addService(new ComponentEntry(serviceInfo.name));
            }
        }
    }

    private static void addActivities(ApkComponents apkComponents, Object obj, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            for (Object next : arrayList) {
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringDecoder.decode("", "")).get(next);
                ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
                activityEntry.setTheme(activityInfo.theme);
                ArrayList<IntentFilter> intentFilters = (ArrayList) getAccessibleField(next, StringDecoder.decode("", "")).get(next);
                if (intentFilters != null) {
                    for (IntentFilter intentFilter : intentFilters) {
                        activityEntry.addIntentFilter(intentFilter);
                    }
                }
                if (isReceiver.booleanValue()) {
                    apkComponents.addReceiver(activityEntry);
                } else {
                    apkComponents.addActivity(activityEntry);
                }
            }
        }
    }

    private static void addComponentNames(ApkComponents apkComponents, ArrayList arrayList) {
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ComponentEntry componentEntry = new ComponentEntry((String) it.next());
                apkComponents.addProvider(componentEntry);
            }
        }
    }
}
