/*
 * Keeps two registries: a static map of component lifecycle objects built by reflection from class
 * names, and a map of service objects keyed by string on the singleton. Components get onCreate
 * when registered and onStop when removed, while services are plain put, get and remove.
 */
package com.luojilab.component.componentlib.router;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;

import java.util.HashMap;

public class Router {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built Router.
     */
    private static volatile Router instance;
    private static HashMap<String, IApplicationLike> components = new HashMap<>();
    private HashMap<String, Object> services;
    public static Router getInstance(){
        if( null == instance){
            synchronized (Router.class){
                if( null == instance){
                    instance = new Router();
                }
            }
        }
        return instance;
    }
    private Router(){
        services = new HashMap<>();
    }

    public static void registerComponent(@Nullable String applicationLike){
        if (TextUtils.isEmpty(applicationLike)) return;
        // A name already present returns here, so onCreate runs once per name. If the class lacks
        // a public no-argument constructor, or onCreate throws, the exception is printed and the
        // put is skipped, so a later call tries again.
        if (components.keySet().contains(applicationLike)) return;
        try {
            Class<?> clazz = Class.forName(applicationLike);
            IApplicationLike app = (IApplicationLike) clazz.newInstance();
            app.onCreate();
            components.put(applicationLike, app);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void unregisterComponent(@Nullable String applicationLike) {
        if (TextUtils.isEmpty(applicationLike)) return;
        if (components.keySet().contains(applicationLike)) {
            components.get(applicationLike).onStop();
            components.remove(applicationLike);
            return;
        }
        // For a name that was never registered, a fresh instance is built only to receive onStop,
        // and the remove then finds nothing.
        try {
            Class<?> clazz = Class.forName(applicationLike);
            IApplicationLike app = (IApplicationLike) clazz.newInstance();
            app.onStop();
            components.remove(applicationLike);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Null keys or values are ignored, and a second add under the same key replaces the first.
     */
    public synchronized void addService(String service, Object action) {
        if( null != service && null != action) {
            services.put(service, action);
        }
    }
    public synchronized Object getService(String service) {
        if( null == service) {
            return null;
        }
        return services.get(service);
    }
    public synchronized void removeService(String service) {
        if( null == service) {
            return;
        }
        services.remove(service);

    }
}
