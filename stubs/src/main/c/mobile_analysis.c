/*
 * Stand-in for the analytics SDK's native library libmobile_analysis (MobileAnalysisNative), which the
 * first commit doesn't hold: method1 turns the event JSON into the bytes the SDK stores and uploads
 * (base64 is added by the caller) and method2 turns them back. The maker's cipher is not known here,
 * so the bytes are the text's own UTF-8; the server stand-in's collector reads them as such.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jbyteArray JNICALL
Java_com_netease_tech_analysis_MobileAnalysisNative_method1(JNIEnv *env, jclass cls, jstring content, jstring key)
{
    const char *text = (*env)->GetStringUTFChars(env, content, NULL);
    jsize length = (jsize) strlen(text);
    jbyteArray bytes = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, bytes, 0, length, (const jbyte *) text);
    (*env)->ReleaseStringUTFChars(env, content, text);
    return bytes;
}

JNIEXPORT jstring JNICALL
Java_com_netease_tech_analysis_MobileAnalysisNative_method2(JNIEnv *env, jclass cls, jbyteArray content, jstring key)
{
    jsize length = (*env)->GetArrayLength(env, content);
    char *text = malloc(length + 1);
    jstring result;
    (*env)->GetByteArrayRegion(env, content, 0, length, (jbyte *) text);
    text[length] = '\0';
    result = (*env)->NewStringUTF(env, text);
    free(text);
    return result;
}
