/* Stand-in for the app's native library "native-lib", whose source is not in the project.
 * It decodes nothing: decrypt returns, for any input, the server address that the system
 * property "standin.server" names (empty when unset); getdummy gives no key. */
#include <jni.h>

static jstring server_address(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "standin.server"), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL
Java_com_welvoria_class10ncertbooks_MyApplication_getdummy(JNIEnv *env, jobject app, jobject context) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL
Java_com_welvoria_class10ncertbooks_MyApplication_setAESKey(JNIEnv *env, jclass cls, jstring key) {
}

JNIEXPORT jstring JNICALL
Java_com_welvoria_class10ncertbooks_MyApplication_decrypt(JNIEnv *env, jclass cls, jstring encstr) {
    return server_address(env);
}
