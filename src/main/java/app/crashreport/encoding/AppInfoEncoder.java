/*
 * Turns an ApplicationInfo into named fields. encode casts its two untyped arguments to the record
 * and to the oa.e_2 context. It then passes the package name, version name, app build version and
 * device manufacturer, in that order, to the context's e method. Each field goes under a key that
 * is built once as a static constant.
 */
package app.crashreport.encoding;

import java.io.IOException;

/**
 * Encodes {@link ApplicationInfo} using given {@link
 * oa.e_2}.
 */
public final class AppInfoEncoder implements oa.d_2 {
    public static final AppInfoEncoder INSTANCE = new AppInfoEncoder();

    public static final oa.c_2 PACKAGE_NAME =
            oa.c_2.a("packageName");
    public static final oa.c_2 VERSION_NAME =
            oa.c_2.a("versionName");
    public static final oa.c_2 APP_BUILD_VERSION =
            oa.c_2.a("appBuildVersion");
    public static final oa.c_2 DEVICE_MANUFACTURER =
            oa.c_2.a("deviceManufacturer");

    @Override
    public final void encode(Object obj, Object o1) throws IOException {
        ApplicationInfo applicationInfo = (ApplicationInfo)obj;
        oa.e_2 encoderContext = (oa.e_2)o1;

        encoderContext.e(PACKAGE_NAME, applicationInfo.packageName);
        encoderContext.e(VERSION_NAME, applicationInfo.versionName);
        encoderContext.e(APP_BUILD_VERSION, applicationInfo.appBuildVersion);
        encoderContext.e(DEVICE_MANUFACTURER, applicationInfo.deviceManufacturer);
    }
}
