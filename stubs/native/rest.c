/*
 * Stand-in for the native library "rest" that com.rest.WebServices loads: each native method
 * returns the stand-in server's endpoint for that call. The server's address comes from the
 * system property "rest.server" (default http://localhost:8080), so a run or a test points it at
 * this machine.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring endpoint(JNIEnv *env, const char *path) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "rest.server");
    jstring fallback = (*env)->NewStringUTF(env, "http://localhost:8080");
    jstring base = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, fallback);
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    char url[1024];
    size_t len = strlen(chars);
    /* A trailing slash on the setting is dropped so that paths join with one slash. */
    snprintf(url, sizeof url, "%.*s/api/%s", (int) (len > 0 && chars[len - 1] == '/' ? len - 1 : len), chars, path);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    return (*env)->NewStringUTF(env, url);
}

#define ENDPOINT(name, path) \
    JNIEXPORT jstring JNICALL Java_com_rest_WebServices_##name(JNIEnv *env, jclass cls) { \
        return endpoint(env, path); \
    }

ENDPOINT(UpdateDeviceToken, "update_device_token")
ENDPOINT(Login, "login")
ENDPOINT(Logout, "logout")
ENDPOINT(GetOrders, "orders")
ENDPOINT(GetOrderDetail, "order_detail")
ENDPOINT(ChangeStatus, "change_status")
ENDPOINT(ChangePassword, "change_password")
ENDPOINT(BranchMenus, "branch_menus")
ENDPOINT(UpdateMenuAvailability, "update_menu_availability")
ENDPOINT(DashboardData, "dashboard_data")
ENDPOINT(GetReviews, "reviews")
