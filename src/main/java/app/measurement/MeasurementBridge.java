/*
 * Implements MeasurementApi by delegating every call to one f2_2 that is held for the object's
 * lifetime. The five setters build an object from the service and their arguments and hand it to
 * service.b. getUserProperties, getConditionalUserProperties, getTimestamp and
 * getMaxUserProperties return the matching service call directly.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d1;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.w1_2;

import java.util.List;
import java.util.Map;

import analytics.MeasurementApi;

/**
 * Forwards measurement calls to the wrapped {@link f2_2} client.
 */
public final class MeasurementBridge implements MeasurementApi {
    public final f2_2 service;

    public MeasurementBridge(
            f2_2 service) {
        this.service = service;
    }

    @Override
    public final void resetUserData(String str) {
        service.b(new k1_2(service, str));
    }

    @Override
    public final void setConsentDefaults(Bundle bundle) {
        service.b(new d1(service, bundle));
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        service.b(new w1_2(service, origin, name, params));
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle params) {
        service.b(new e1_2(service, origin, name, params));
    }

    @Override
    public final void setUserId(String str) {
        service.b(new j1_2(service, str));
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        // Unlike the setters, this read and the other three direct reads call the service without
        // building an object.
        return service.g(origin, name, includeInternal);
    }

    @Override
    public final String getGmpAppId() {
        // Each of the four string getters makes a fresh o0_2 receiver and passes it inside the
        // object sent to service.b. It then returns what receiver.e1 yields, so no two calls share
        // a receiver.
        o0_2 receiver = new o0_2();
        service.b(new l1_2(service, receiver));
        return receiver.e1(500L);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return service.f(origin, name);
    }

    @Override
    public final long getTimestamp() {
        return service.d();
    }

    @Override
    public final String getAppInstanceId() {
        o0_2 receiver = new o0_2();
        service.b(new m1_2(service, receiver));
        // getAppInstanceId passes 50L to e1, while the other three string getters pass 500L.
        return receiver.e1(50L);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return service.c(str);
    }

    @Override
    public final String getCurrentScreenClass() {
        o0_2 receiver = new o0_2();
        service.b(new o1_2(service, receiver));
        return receiver.e1(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        o0_2 receiver = new o0_2();
        service.b(new p1_2(service, receiver));
        return receiver.e1(500L);
    }
}
