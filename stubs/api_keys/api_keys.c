/*
 * Stand-in for the app's native "api_keys" library, which is not part of this source tree.
 * It answers ConstantsClass's eight native getters from settings (environment variables),
 * whose defaults point at the backend stand-in on this machine (stubs/backend). The values
 * are plain text: UrlDecryptor.decrypt hands them back unchanged.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value && *value ? value : fallback);
}

#define GETTER(method, name, fallback) \
    JNIEXPORT jstring JNICALL \
    Java_com_welrelin_mining_network_btc_mine_bitcoin_miner_app_common_ConstantsClass_##method( \
            JNIEnv *env, jclass cls) { return setting(env, name, fallback); }

GETTER(getBaseUrl, "APP_BASE_URL", "http://127.0.0.1:8765/api/")
GETTER(getSocketBaseUrl, "APP_SOCKET_URL", "http://127.0.0.1:8765/")
GETTER(getAdApiUrl, "APP_AD_API_URL", "http://127.0.0.1:8765/config/")
GETTER(getTermsCondition, "APP_TERMS_URL", "http://127.0.0.1:8765/pages/terms.html")
GETTER(getPrivacyPolicy, "APP_PRIVACY_URL", "http://127.0.0.1:8765/pages/privacy.html")
GETTER(getHeaderKey, "APP_HEADER_KEY", "local-header-key")
GETTER(getAdHeaderKey, "APP_AD_HEADER_KEY", "local-ad-header-key")
GETTER(getEncryptionKey, "APP_ENCRYPTION_KEY", "local-key")
