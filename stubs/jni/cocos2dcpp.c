/*
 * Stand-in for the game's native side (the cocos2d-x engine, its renderer and the game's rules in
 * C++): the six JNI functions that FlowKingActivity declares. Each prints one line through Java's
 * System.out: the function's name, then its arguments separated by spaces; byte arrays that hold
 * text as that text, and setGooPlayMessage as the letter of its first byte, then each other byte
 * as a number.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LINE_MAX_LEN 1024

static void println(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass stream = (*env)->GetObjectClass(env, out);
	jmethodID printlnMethod = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallVoidMethod(env, out, printlnMethod, text);
	(*env)->DeleteLocalRef(env, text);
}

/* Appends " " and the array's bytes as text to line, which holds size bytes. */
static void appendText(JNIEnv *env, char *line, size_t size, jbyteArray bytes)
{
	size_t used = strlen(line);
	jsize length = bytes == NULL ? 0 : (*env)->GetArrayLength(env, bytes);
	if (used + 1 + (size_t)length >= size)
		length = (jsize)(size - used - 2);
	line[used++] = ' ';
	if (length > 0)
		(*env)->GetByteArrayRegion(env, bytes, 0, length, (jbyte *)(line + used));
	line[used + (length > 0 ? length : 0)] = '\0';
}

JNIEXPORT void JNICALL Java_com_evvolia_flowking_FlowKingActivity_setCountryLang(JNIEnv *env, jclass cls,
		jbyteArray country, jbyteArray lang)
{
	char line[LINE_MAX_LEN] = "setCountryLang";
	appendText(env, line, sizeof line, country);
	appendText(env, line, sizeof line, lang);
	println(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_flowking_FlowKingActivity_setGooPlayMessage(JNIEnv *env, jclass cls,
		jbyteArray data)
{
	char line[LINE_MAX_LEN] = "setGooPlayMessage";
	jsize length = (*env)->GetArrayLength(env, data);
	jbyte bytes[256];
	size_t used;
	jsize i;
	if (length > (jsize)sizeof bytes)
		length = sizeof bytes;
	(*env)->GetByteArrayRegion(env, data, 0, length, bytes);
	used = strlen(line);
	for (i = 0; i < length && used < sizeof line - 8; i++)
		used += snprintf(line + used, sizeof line - used, i == 0 ? " %c" : " %d", i == 0 ? (char)bytes[0] : (int)bytes[i]);
	println(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_flowking_FlowKingActivity_setGooPlayOppScore(JNIEnv *env, jclass cls,
		jbyteArray country, jint win, jint lose, jint map1, jint map2, jint map3)
{
	char line[LINE_MAX_LEN] = "setGooPlayOppScore";
	size_t used;
	appendText(env, line, sizeof line, country);
	used = strlen(line);
	snprintf(line + used, sizeof line - used, " %d %d %d %d %d", win, lose, map1, map2, map3);
	println(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_flowking_FlowKingActivity_setGooPlayOppName(JNIEnv *env, jclass cls,
		jbyteArray name)
{
	char line[LINE_MAX_LEN] = "setGooPlayOppName";
	appendText(env, line, sizeof line, name);
	println(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_flowking_FlowKingActivity_setGooPlayCloudData(JNIEnv *env, jclass cls,
		jint win, jint lose)
{
	char line[LINE_MAX_LEN];
	snprintf(line, sizeof line, "setGooPlayCloudData %d %d", win, lose);
	println(env, line);
}

JNIEXPORT void JNICALL Java_com_evvolia_flowking_FlowKingActivity_setGooPlayReStart(JNIEnv *env, jclass cls,
		jint map1, jint map2, jint map3)
{
	char line[LINE_MAX_LEN];
	snprintf(line, sizeof line, "setGooPlayReStart %d %d %d", map1, map2, map3);
	println(env, line);
}
