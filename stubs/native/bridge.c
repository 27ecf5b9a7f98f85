/*
 * Stand-in for the game's native side (the Unity/C++ host) behind
 * com.quaderia.sdk.XplodeNativeListener. Each callback prints "native: <call>"
 * to stdout and appends "<call>\n" to the Java system property
 * "xplode.native.calls", so a Java test can read what arrived.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define CALLS_PROPERTY "xplode.native.calls"

/* Appends line + "\n" to the system property, all through JNI. */
static void append_call(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        return;
    }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, CALLS_PROPERTY);
    if (get == NULL || set == NULL || key == NULL) {
        return;
    }
    /* Lock on java.lang.System so calls from several threads don't lose lines. */
    (*env)->MonitorEnter(env, system);

    jstring old = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    const char *old_chars = old != NULL ? (*env)->GetStringUTFChars(env, old, NULL) : NULL;
    const char *prefix = old_chars != NULL ? old_chars : "";

    size_t size = strlen(prefix) + strlen(line) + 2;
    char *joined = malloc(size);
    if (joined != NULL) {
        snprintf(joined, size, "%s%s\n", prefix, line);
        jstring value = (*env)->NewStringUTF(env, joined);
        if (value != NULL) {
            (*env)->CallStaticObjectMethod(env, system, set, key, value);
            (*env)->DeleteLocalRef(env, value);
        }
        free(joined);
    }

    if (old_chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, old, old_chars);
    }
    (*env)->MonitorExit(env, system);
    (*env)->DeleteLocalRef(env, old);
    (*env)->DeleteLocalRef(env, key);
    (*env)->DeleteLocalRef(env, system);
}

/* Prints "native: <line>" and records <line>. */
static void report(JNIEnv *env, const char *line)
{
    printf("native: %s\n", line);
    fflush(stdout);
    append_call(env, line);
}

/* Reports "<name>(<promoId>)" with extra text after the id (may be ""). */
static void report_promo(JNIEnv *env, const char *name, jstring promoId, const char *extra)
{
    const char *id = promoId != NULL ? (*env)->GetStringUTFChars(env, promoId, NULL) : NULL;
    char line[1024];
    snprintf(line, sizeof line, "%s(%s%s)", name, id != NULL ? id : "null", extra);
    if (id != NULL) {
        (*env)->ReleaseStringUTFChars(env, promoId, id);
    }
    report(env, line);
}

JNIEXPORT void JNICALL
Java_com_quaderia_sdk_XplodeNativeListener_promotionNativeEvent(JNIEnv *env, jclass cls,
        jstring promoId, jint eventType)
{
    char extra[32];
    snprintf(extra, sizeof extra, ", %d", (int) eventType);
    report_promo(env, "promotionNativeEvent", promoId, extra);
}

JNIEXPORT void JNICALL
Java_com_quaderia_sdk_XplodeNativeListener_promotionClosed(JNIEnv *env, jclass cls, jstring promoId)
{
    report_promo(env, "promotionClosed", promoId, "");
}

JNIEXPORT jboolean JNICALL
Java_com_quaderia_sdk_XplodeNativeListener_promotionPresent(JNIEnv *env, jclass cls, jstring promoId)
{
    report_promo(env, "promotionPresent", promoId, "");
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_quaderia_sdk_XplodeNativeListener_promotionFailed(JNIEnv *env, jclass cls, jstring promoId)
{
    report_promo(env, "promotionFailed", promoId, "");
}

JNIEXPORT void JNICALL
Java_com_quaderia_sdk_XplodeNativeListener_promotionCancelled(JNIEnv *env, jclass cls, jstring promoId)
{
    report_promo(env, "promotionCancelled", promoId, "");
}

JNIEXPORT void JNICALL
Java_com_quaderia_sdk_XplodeNativeListener_sdkInitialized(JNIEnv *env, jclass cls, jboolean cacheAvailable)
{
    report(env, cacheAvailable ? "sdkInitialized(true)" : "sdkInitialized(false)");
}
