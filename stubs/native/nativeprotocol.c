/*
 * Stand-in for the band SDK's native protocol library (com.solmeza.multi.nativeprotocol.Protocol),
 * which is not to be had: the framing that Protocol.java describes, a queue of commands, each
 * command's packets sent one at a time as the band answers, and the answer to the last one (or
 * the first refusal) handed back through Protocol.callBackReply. Packets go out through
 * Protocol.callBackWrite.
 */
#include <jni.h>
#include <string.h>

#define PKT 20
#define REC 16
#define MAXREC 16
#define MAXQ 8

typedef struct { int cmd, count, size, next; unsigned char data[MAXREC * REC]; } command;

static command queue[MAXQ];
static int queued; /* queue[0] is the command under way */

static unsigned char checksum(const unsigned char *p) {
    unsigned s = 0;
    for (int i = 0; i < PKT - 1; i++) s += p[i];
    return (unsigned char) s;
}


/* Sends the next packet of the command under way. */
static void send_next(JNIEnv *e, jobject self) {
    command *c = &queue[0];
    unsigned char p[PKT] = {0};
    p[0] = (unsigned char) c->cmd;
    p[1] = (unsigned char) c->next;
    p[2] = (unsigned char) c->count;
    if (c->count) memcpy(p + 3, c->data + c->next * c->size, c->size);
    p[PKT - 1] = checksum(p);
    jbyteArray a = (*e)->NewByteArray(e, PKT);
    (*e)->SetByteArrayRegion(e, a, 0, PKT, (jbyte *) p);
    jclass k = (*e)->GetObjectClass(e, self);
    (*e)->CallVoidMethod(e, self, (*e)->GetMethodID(e, k, "callBackWrite", "([B)V"), a);
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_WriteData(JNIEnv *e, jobject self,
        jint cmd, jbyteArray data, jint size) {
    jsize len = data ? (*e)->GetArrayLength(e, data) : 0;
    if (queued == MAXQ || size < 1 || size > REC || len % size || len / size > MAXREC) return -1;
    command *c = &queue[queued++];
    c->cmd = cmd;
    c->size = size;
    c->count = len / size;
    c->next = 0;
    if (len) (*e)->GetByteArrayRegion(e, data, 0, len, (jbyte *) c->data);
    if (queued == 1) send_next(e, self);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_ReceiveDatafromBle(JNIEnv *e, jobject self,
        jbyteArray data) {
    unsigned char p[PKT];
    if (!data || (*e)->GetArrayLength(e, data) < PKT) return -1;
    (*e)->GetByteArrayRegion(e, data, 0, PKT, (jbyte *) p);
    if (p[PKT - 1] != checksum(p)) return -1;
    if (!queued || p[0] != queue[0].cmd || p[1] != queue[0].next) return 1;
    int status = p[2];
    if (status == 0 && ++queue[0].next < queue[0].count) {
        send_next(e, self);
        return 0;
    }
    int cmd = queue[0].cmd;
    memmove(queue, queue + 1, --queued * sizeof(command));
    if (queued) send_next(e, self);
    jbyteArray body = (*e)->NewByteArray(e, REC);
    (*e)->SetByteArrayRegion(e, body, 0, REC, (jbyte *) p + 3);
    jclass k = (*e)->GetObjectClass(e, self);
    (*e)->CallVoidMethod(e, self, (*e)->GetMethodID(e, k, "callBackReply", "(II[B)V"), cmd, status, body);
    return 0;
}

JNIEXPORT void JNICALL Java_com_solmeza_multi_nativeprotocol_Protocol_Reset(JNIEnv *e, jobject self) {
    queued = 0;
}
