/*
 * Stands in for a Google map: a GoogleMap and the CameraUpdateFactory delegate are both backed by
 * dynamic proxies that route to invoke. Every map call is logged in calls as the method name plus
 * its first argument. Camera-update factory calls come back wrapped as their name and arguments,
 * so a later moveCamera or animateCamera can log which factory built the update and keep that
 * update's arguments in cameraArgs. Tests set position to steer what the map reports as its
 * camera.
 */
package com.garlara.app.trees;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A GoogleMap whose calls are recorded: under Robolectric no Play services map ever becomes ready,
 * so tests hand this one to the screens' onMapReady. Camera updates are kept as
 * "moveCamera newLatLngZoom" with the factory's arguments.
 */
final class FakeMap implements InvocationHandler {
    final List<String> calls = new ArrayList<>();
    final List<Object[]> cameraArgs = new ArrayList<>();
    /**
     * Returned for every method whose return type is CameraPosition, so replacing it changes what
     * the screen reads back.
     */
    CameraPosition position = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    final GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class));

    FakeMap() {
        // Installs the proxy as CameraUpdateFactory's delegate through zza, so the static factory
        // methods return wrappers made by invoke.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
    }

    private <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public Object invoke(Object self, Method m, Object[] args) {
        Class<?> r = m.getReturnType();
        // Object methods get identity behaviour, so proxies work as map keys and in equality
        // checks.
        if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? self == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(self) : "FakeMap";
        // For example, newLatLngZoom(latLng, 15) returns a wrapper of {"newLatLngZoom", [latLng,
        // 15]}. When moveCamera receives it, the log gets "moveCamera newLatLngZoom" and
        // cameraArgs gets [latLng, 15].
        if (m.getDeclaringClass() == ICameraUpdateFactoryDelegate.class) return ObjectWrapper.wrap(new Object[]{m.getName(), args});
        String call = m.getName();
        if (args != null && args.length > 0 && args[0] instanceof IObjectWrapper) {
            Object[] update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            call += " " + update[0];
            cameraArgs.add((Object[]) update[1]);
        } else if (args != null && args.length > 0) {
            // Plain first arguments go into the name as text, so setMapType(2) is logged as
            // "setMapType 2".
            call += " " + args[0];
        }
        calls.add(call);
        if (r == CameraPosition.class) return position;
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        // Interface results become new proxies, so calls chained on returned objects are logged
        // too. asBinder gets null.
        if (r.isInterface() && !call.equals("asBinder")) return proxy(r);
        return null;
    }
}
