/*
 * Stand-in for the app's native "api_keys" library, which is not part of this source tree.
 * It answers ConstantsClass's eight native getters from settings (a Java system property, else an
 * environment variable, of the same name), whose defaults point at the backend stand-in on this
 * machine (stubs/backend) at APP_HOST (127.0.0.1:8765 unless set). The values are plain text:
 * UrlDecryptor.decrypt hands them back unchanged.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *name, const char *path) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring property = (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, name));
    if (property != NULL && (*env)->GetStringUTFLength(env, property) > 0) {
        return property;
    }
    const char *value = getenv(name);
    if (value != NULL && *value) {
        return (*env)->NewStringUTF(env, value);
    }
    if (path[0] != '/') {
        return (*env)->NewStringUTF(env, path);
    }
    char url[512];
    const char *host = getenv("APP_HOST");
    jstring hostProperty = (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "APP_HOST"));
    const char *hostChars = hostProperty != NULL ? (*env)->GetStringUTFChars(env, hostProperty, NULL) : NULL;
    snprintf(url, sizeof url, "http://%s%s", hostChars && *hostChars ? hostChars : (host && *host ? host : "127.0.0.1:8765"), path);
    if (hostChars != NULL) {
        (*env)->ReleaseStringUTFChars(env, hostProperty, hostChars);
    }
    return (*env)->NewStringUTF(env, url);
}

/* A default that starts with '/' is a path on APP_HOST; any other default is the value itself. */
#define GETTER(method, name, fallback) \
    JNIEXPORT jstring JNICALL \
    Java_com_welrelin_mining_network_btc_mine_bitcoin_miner_app_common_ConstantsClass_##method( \
            JNIEnv *env, jclass cls) { return setting(env, name, fallback); }

GETTER(getBaseUrl, "APP_BASE_URL", "/api/")
GETTER(getSocketBaseUrl, "APP_SOCKET_URL", "/")
GETTER(getAdApiUrl, "APP_AD_API_URL", "/config/")
GETTER(getTermsCondition, "APP_TERMS_URL", "/pages/terms.html")
GETTER(getPrivacyPolicy, "APP_PRIVACY_URL", "/pages/privacy.html")
GETTER(getHeaderKey, "APP_HEADER_KEY", "local-header-key")
GETTER(getAdHeaderKey, "APP_AD_HEADER_KEY", "local-ad-header-key")
GETTER(getEncryptionKey, "APP_ENCRYPTION_KEY", "local-key")
